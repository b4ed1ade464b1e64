package com.pritania.entity;

/**
 * New-user welfare state (app/getNewcomerWelfareStatus, app/getNewcomerWelfare): status -1 not
 * claimed, 0 running (countDown milliseconds left), other values no longer new.
 */
public class NewUserBean {

    private int status;
    /**
     * An int of milliseconds. It only has meaning while status is 0.
     */
    private int countDown;

    public int getStatus() {
        return status;
    }

    public int getCountDown() {
        return countDown;
    }
}
