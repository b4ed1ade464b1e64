/*
 * Keeps, in the sp_user_info preferences file, one card stored as Gson JSON and a set of per-day
 * task marks and counters. The private helpers build every task key as a base name plus today's
 * yyyyMMdd string, then read or write a boolean (isToday, markToday) or an int (getToday,
 * addToday); each public task method only picks a base name. The card stays until removeCard,
 * while marks and counts lapse once the date changes.
 */
package com.pritania.cache.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pritania.MyApplication;
import com.pritania.model.bean.UserCard;
import com.pritania.util.DateUtil;

import java.util.Date;

/**
 * The user's card (kept until removed) and the daily task marks of the card-collect and mine
 * screens. Task keys carry today's date, so every task opens again the next day.
 */
public class UserInfo {
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_user_info", Context.MODE_PRIVATE);
    }

    /**
     * With base card_share the key is card_share followed by the date digits, so each date gets a
     * fresh entry.
     */
    private static String today(String key) {
        return key + DateUtil.format("yyyyMMdd", new Date());
    }

    private static boolean isToday(String key) {
        return sp().getBoolean(today(key), false);
    }

    private static void markToday(String key) {
        sp().edit().putBoolean(today(key), true).apply();
    }

    private static int getToday(String key) {
        return sp().getInt(today(key), 0);
    }

    /**
     * Reads today's count through getToday and writes it back plus one; three calls on one day
     * leave 3.
     */
    private static void addToday(String key) {
        sp().edit().putInt(today(key), getToday(key) + 1).apply();
    }

    /**
     * Null when no card is kept.
     */
    public static UserCard getCard() {
        // With no stored string Gson is given null and returns null, which is where the null
        // result comes from.
        return GSON.fromJson(sp().getString("card", null), UserCard.class);
    }

    public static void setCard(UserCard card) {
        // Serializes the whole card to JSON and replaces any card stored earlier.
        sp().edit().putString("card", GSON.toJson(card)).apply();
    }

    public static void removeCard() {
        sp().edit().remove("card").apply();
    }

    public static int getCardVideoTimes() {
        return getToday("card_video_times");
    }

    public static void addCardVideoTimes() {
        addToday("card_video_times");
    }

    public static boolean isRewardCardVideo() {
        return isToday("reward_card_video");
    }

    public static void rewardCardVideo() {
        markToday("reward_card_video");
    }

    public static boolean isRewardCardSign() {
        return isToday("reward_card_sign");
    }

    public static void rewardCardSign() {
        markToday("reward_card_sign");
    }

    public static boolean isCardShared() {
        return isToday("card_share");
    }

    public static void shareCard() {
        markToday("card_share");
    }

    public static boolean isRewardCardShare() {
        return isToday("reward_card_share");
    }

    public static void rewardCardShare() {
        markToday("reward_card_share");
    }

    public static boolean isRewardMineVideo() {
        return isToday("reward_mine_video");
    }

    public static void rewardMineVideo() {
        markToday("reward_mine_video");
    }

    public static int getMineVideoTimes() {
        return getToday("mine_video_times");
    }

    public static void addMineVideoTimes() {
        addToday("mine_video_times");
    }

    public static boolean isRewardMineSignIns() {
        return isToday("reward_mine_sign_ins");
    }

    public static void rewardMineSignIns() {
        markToday("reward_mine_sign_ins");
    }
}
