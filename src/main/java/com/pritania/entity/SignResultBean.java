/*
 * Read-only sign-in reward of integral and activity, Serializable so it can travel in a Bundle or
 * Intent extras.
 */
package com.pritania.entity;

import java.io.Serializable;

/**
 * Reward of a sign-in (app/newSign, app/supNewSign).
 */
public class SignResultBean implements Serializable {

    private int getIntegral;
    private int activity;

    public int getGetIntegral() {
        return getIntegral;
    }

    public int getActivity() {
        return activity;
    }
}
