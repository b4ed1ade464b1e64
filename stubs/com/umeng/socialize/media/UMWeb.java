/*
 * Stand-in for the Umeng share SDK's web link (SDK not served here): a link with a title and a
 * description. Nothing is sent to a platform, so they are not kept.
 */
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }
}
