/*
 * Stand-in for the Umeng analytics SDK, which no registry here serves. Analytics are not collected:
 * the one call the app makes does nothing.
 */
package com.umeng.analytics;

public class MobclickAgent {

    public static void setPageCollectionMode(PageMode mode) {
    }

    public enum PageMode {
        AUTO
    }
}
