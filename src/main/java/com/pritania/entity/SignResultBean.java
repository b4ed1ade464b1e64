package com.pritania.entity;

/**
 * Reward of a sign-in (app/newSign, app/supNewSign).
 */
public class SignResultBean {

    private double getIntegral;
    private int activity;

    public double getGetIntegral() {
        return getIntegral;
    }

    public int getActivity() {
        return activity;
    }
}
