package com.pritania.core.card_compose.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;

/**
 * Card compose: how many times the draw-card reward has been shown (more than two opens the
 * compose entrance; each is a card drawn), how many prizes were composed and whether the compose
 * guide dialog was opened.
 */
public class SpCardCompose {

    /**
     * All values live in one private preferences file. Each getter falls back to 0 or false when
     * its key is absent.
     */
    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_card_compose", Context.MODE_PRIVATE);
    }

    public static int getDrawCardShowTimes() {
        return sp().getInt("draw_card_show_times", 0);
    }

    /**
     * Each call adds exactly one. Nothing here ever lowers or resets these counts.
     */
    public static void addDrawCardShowTimes() {
        sp().edit().putInt("draw_card_show_times", getDrawCardShowTimes() + 1).apply();
    }

    public static int getComposeTimes() {
        return sp().getInt("compose_times", 0);
    }

    public static void addComposeTimes() {
        sp().edit().putInt("compose_times", getComposeTimes() + 1).apply();
    }

    public static boolean getOpenCardComposeDialog() {
        return sp().getBoolean("open_card_compose_dialog", false);
    }

    public static void setOpenCardComposeDialog(boolean open) {
        sp().edit().putBoolean("open_card_compose_dialog", open).apply();
    }
}
