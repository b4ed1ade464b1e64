package com.pritania.model.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The card being collected: a count for each of the nine pieces, the charge progress (percent)
 * toward a wild card, the chosen product and the end of the event. Stored as JSON by UserInfo.
 */
public class UserCard {
    private static final int PIECES = 9;
    /**
     * Seven days in milliseconds: 604,800,000.
     */
    private static final long DURATION = 7 * 24 * 60 * 60 * 1000L;

    private List<Integer> cards;
    private float progress;
    private CardBean.Data prod;
    private long expireTime;

    /**
     * A fresh card: no pieces, no charge, ending seven days from now.
     */
    public void init() {
        // Replaces any earlier counts with nine zeros. prod is left as it was.
        cards = new ArrayList<>();
        for (int i = 0; i < PIECES; i++) {
            cards.add(0);
        }
        progress = 0f;
        // The end is measured from the moment init runs.
        expireTime = System.currentTimeMillis() + DURATION;
    }

    public List<Integer> getCards() {
        return cards;
    }

    /**
     * All pieces held, e.g. pieces 2 and 7 at 4 and 1 give 5.
     */
    public int getCount() {
        // Needs cards to be set, either by init or by the stored JSON.
        int count = 0;
        for (int num : cards) {
            count += num;
        }
        return count;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public CardBean.Data getProd() {
        return prod;
    }

    public void setProd(CardBean.Data prod) {
        this.prod = prod;
    }

    public Date getExpireDate() {
        // Returns a new Date on each call, so changing it does not move expireTime.
        return new Date(expireTime);
    }
}
