/*
 * Stand-in for the Umeng share SDK's platform keys (SDK not served here). No platform is contacted,
 * so the keys are not needed and the setters do nothing.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }
}
