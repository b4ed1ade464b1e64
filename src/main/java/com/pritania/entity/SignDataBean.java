/*
 * Read-only sign-in state: a sign count plus two flags for make-up sign-in and today's sign-in.
 */
package com.pritania.entity;

/**
 * Sign-in state (app/getNewSigns).
 */
public class SignDataBean {

    private int sign;
    private boolean supSign;
    private boolean todaySign;

    public int getSign() {
        return sign;
    }

    public boolean getSupSign() {
        return supSign;
    }

    public boolean getTodaySign() {
        return todaySign;
    }
}
