package com.pritania.entity;

/**
 * Result of one fragment draw (user_exchange/drawFragment): the pieces won and the flags that
 * pick the result animation.
 */
public class DrawResultBean {

    private boolean fragmentTimeOut;
    private boolean exchange;
    private boolean hasSpringCard;
    /**
     * Same fields as DrawRecordBean.Item without the date, plus fragmentTimeOut.
     */
    private int[] fragments;

    public boolean isFragmentTimeOut() {
        return fragmentTimeOut;
    }

    public boolean isExchange() {
        return exchange;
    }

    public boolean isHasSpringCard() {
        return hasSpringCard;
    }

    public int[] getFragments() {
        return fragments;
    }
}
