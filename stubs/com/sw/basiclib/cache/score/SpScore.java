// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the cached score.
package com.sw.basiclib.cache.score;

import com.sw.basiclib.utils.SPUtils;

import java.math.BigDecimal;

public class SpScore {

    private static final String KEY_SCORE = "sp_score";

    public static double getScore() {
        return Double.parseDouble((String) SPUtils.get(KEY_SCORE, "0"));
    }

    public static void saveScore(double score) {
        SPUtils.put(KEY_SCORE, String.valueOf(score));
    }

    /** The score without a trailing ".0": 1200.0 gives "1200", 12.5 gives "12.5". */
    public static String getNoZeroScoreStr() {
        return BigDecimal.valueOf(getScore()).stripTrailingZeros().toPlainString();
    }
}
