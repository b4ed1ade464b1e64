package com.lanrotro.umeng.statistics;

import android.content.Context;
import android.util.Log;

/**
 * Usage events. The analytics SDK is not part of this build, so events are only logged.
 */
public class StatisticsHelper {
    private static final String TAG = "StatisticsHelper";

    /**
     * The context is unused, and the event goes only to the debug log under TAG.
     */
    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, eventId);
    }

    /**
     * The label follows a single space: id "a" with label "b" logs as "a b".
     */
    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, eventId + " " + label);
    }

    public static void onEventObject(Context context, String eventId) {
        Log.d(TAG, eventId);
    }
}
