package com.pritania.plugs.login;

import com.sw.basiclib.enums.LoginPlatform;

/**
 * Who signs in: the account id and name on the platform (a device id and generated uid for a
 * tourist), the avatar, and the platform.
 */
public class ThreePlatformUserInfoEntity {
    private String id;
    private String name;
    private String iconUrl;
    private LoginPlatform loginPlatform;

    /**
     * There are no setters, so the values are fixed when the object is built.
     */
    public ThreePlatformUserInfoEntity(String id, String name, String iconUrl, LoginPlatform loginPlatform) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
    }

    /**
     * For a tourist this is the device id, as the class comment says.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public LoginPlatform getLoginPlatform() {
        return loginPlatform;
    }
}
