package com.pritania.entity;

/**
 * Reward of a sign-in (app/newSign, app/supNewSign).
 */
public class SignResultBean {

    private int getIntegral;
    private int activity;

    public int getGetIntegral() {
        return getIntegral;
    }

    public int getActivity() {
        return activity;
    }
}
