// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: binds the user's token to the ad platform's device info.
// It would report to an outside attribution service; this stand-in sends nothing.
package com.sw.basiclib.analysis.bind_platform_info;

import android.content.Context;

public class BindPlatformInfoHelper {
    public static void bindInfo(Context context, String token) {
    }
}
