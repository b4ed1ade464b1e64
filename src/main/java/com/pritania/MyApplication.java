package com.pritania;

import android.app.Application;
import android.content.Context;

/**
 * Minimal application class: holds the application context for code that has no other.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
