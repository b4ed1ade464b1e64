package com.pritania.cache.new_user;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;

/**
 * Whether the new-user welfare is still open to this user, as the server last said.
 */
public class SpNewUser {

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_new_user", Context.MODE_PRIVATE);
    }

    public static void saveNewUserWelfare(boolean open) {
        // Each save overwrites the last one, so only the latest server answer is kept.
        sp().edit().putBoolean("new_user_welfare", open).apply();
    }
}
