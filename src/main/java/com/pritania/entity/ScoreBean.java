package com.pritania.entity;

/**
 * Answer to app/takeIntegral: the score just added and the user's new total.
 */
public class ScoreBean {

    /**
     * rewardScore is the increment and allScore the new total. Do not add them together again.
     */
    private double rewardScore;
    private double allScore;

    public double getRewardScore() {
        return rewardScore;
    }

    public double getAllScore() {
        return allScore;
    }
}
