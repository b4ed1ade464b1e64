package com.pritania.config;

import com.pritania.R;

/**
 * Per-app settings: which app this build is, whether it deals in game skins (else real goods),
 * and the app's ids and keys for outside services. The ids and keys are placeholders here.
 */
public class ConfigManager {
    public static APP app = APP.WelfareCat;
    /**
     * This line comes after app, so the constructor sees app's value at class load. IS_SKIN is
     * fixed then and does not follow later changes to app.
     */
    public static ConfigManager instance = new ConfigManager();

    /**
     * True only for SkinChangeKing; WelfareCat builds deal in real goods.
     */
    public boolean IS_SKIN = app == APP.SkinChangeKing;

    public static ConfigManager getInstance() {
        return instance;
    }

    public boolean getIS_SKIN() {
        return IS_SKIN;
    }

    public String getAD_ID() {
        return "ad-app-id";
    }

    public String getPLATFORM_ID() {
        return "platform-app-id";
    }

    public String getFIR_URL() {
        return "http://www.rewardapp.example/download";
    }

    public String getBUGLY_ID() {
        return "bugly-app-id";
    }

    public String getUMENG_ID() {
        return "umeng-app-key";
    }

    public String getWECHAT_APP_ID() {
        return "wechat-app-id";
    }

    public String getWECHAT_APP_SECRET() {
        return "wechat-app-secret";
    }

    public String getQQ_APP_ID() {
        return "qq-app-id";
    }

    public String getQQ_APP_KEY() {
        return "qq-app-key";
    }

    public int getSHARE_PIC_RES_ID() {
        return R.drawable.share_pic;
    }
}
