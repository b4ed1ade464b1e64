// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: a no-op splash ad callback to override in part.
package com.sw.basiclib.advertisement.callback.impl;

public class SplashAdCallBackImpls {
    public void onAdShow() {
    }

    public void onAdDismissed() {
    }

    public void onError(String msg) {
    }
}
