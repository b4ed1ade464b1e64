// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the sign-in platforms.
package com.sw.basiclib.enums;

public enum LoginPlatform {
    Tourist, QQ, Wechat
}
