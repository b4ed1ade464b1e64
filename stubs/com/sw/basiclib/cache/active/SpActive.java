// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the cached activity points.
package com.sw.basiclib.cache.active;

import com.sw.basiclib.utils.SPUtils;

public class SpActive {

    private static final String KEY_ACTIVE = "sp_active";

    public static int getActive() {
        return (int) SPUtils.get(KEY_ACTIVE, 0);
    }

    public static void saveActive(int active) {
        SPUtils.put(KEY_ACTIVE, active);
    }
}
