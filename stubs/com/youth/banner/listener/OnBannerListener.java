/*
 * Stand-in for youth banner 1.4's click listener (library not served here): Banner reports the
 * tapped page's position.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
