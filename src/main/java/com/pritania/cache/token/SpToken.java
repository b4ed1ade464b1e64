/*
 * Stores and reads one token string in the sp_token preferences file through static methods.
 */
package com.pritania.cache.token;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;

/**
 * The sign-in token sent with requests; "" when signed out.
 */
public class SpToken {

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_token", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void saveToken(String token) {
        // Stores the value as given, so saving an empty string makes getToken return the same as
        // when nothing was saved.
        sp().edit().putString("token", token).apply();
    }
}
