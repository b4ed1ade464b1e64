/*
 * Read-only reward of an ended round: the final ranking, the integral gained, whether a sprint
 * card came with it, and the number of draws.
 */
package com.pritania.entity;

/**
 * Reward of an ended round (user_exchange/receiveNew).
 */
public class RankingResultBean {

    private int ranking;
    private double getIntegral;
    private boolean hasSpringCard;
    private int drawCount;

    public int getRanking() {
        return ranking;
    }

    public double getGetIntegral() {
        return getIntegral;
    }

    /**
     * Named get rather than is, but it returns the boolean hasSpringCard field.
     */
    public boolean getHasSpringCard() {
        return hasSpringCard;
    }

    public int getDrawCount() {
        return drawCount;
    }
}
