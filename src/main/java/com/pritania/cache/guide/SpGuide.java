/*
 * Records in the sp_guide preferences file which guide walkthroughs are done: a general one, the
 * exchange screen, exchange bidding, ranking and the fragment draw limit. Each getter reads its
 * own boolean key and falls back to false when nothing was stored, and each setter writes the same
 * key as the getter it pairs with.
 */
package com.pritania.cache.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;

/**
 * Which guides the user has been through.
 */
public class SpGuide {

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_guide", Context.MODE_PRIVATE);
    }

    public static boolean isGuide() {
        return sp().getBoolean("guide", false);
    }

    public static void setGuide(boolean done) {
        // apply() writes to disk in the background, but the in-memory copy changes at once, so an
        // isGuide call right after this already sees the new value.
        sp().edit().putBoolean("guide", done).apply();
    }

    public static boolean isGuideExchange() {
        return sp().getBoolean("guide_exchange", false);
    }

    public static void setGuideExchange(boolean done) {
        sp().edit().putBoolean("guide_exchange", done).apply();
    }

    public static boolean isGuideExchangeBidding() {
        return sp().getBoolean("guide_exchange_bidding", false);
    }

    public static void setGuideExchangeBidding(boolean done) {
        sp().edit().putBoolean("guide_exchange_bidding", done).apply();
    }

    public static boolean isGuideRanking() {
        return sp().getBoolean("guide_ranking", false);
    }

    public static void setGuideRanking(boolean done) {
        sp().edit().putBoolean("guide_ranking", done).apply();
    }

    public static boolean isGuideFragmentDrawLimit() {
        return sp().getBoolean("guide_fragment_draw_limit", false);
    }
}
