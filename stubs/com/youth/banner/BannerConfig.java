/*
 * Stand-in for youth banner 1.4's style constants (library not served here): only the one the app
 * passes to Banner.setBannerStyle.
 */
package com.youth.banner;

public class BannerConfig {

    public static final int NOT_INDICATOR = 0;
}
