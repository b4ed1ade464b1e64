package com.lanrotro.umeng;

import android.content.Context;

/**
 * The device's advertising id (OAID). Reading it needs a vendor SDK this build doesn't have, so
 * it is always "" here.
 */
public class OaidHelper {

    /**
     * The context is ignored, and callers always get an empty string, never null.
     */
    public static String getOaid(Context context) {
        return "";
    }
}
