/*
 * Settings screen with two rows that open H5Activity, one on the agreement URL and one on the
 * ad-management URL, plus a version line filled from AppUtils.getVersionCode.
 */
package com.pritania.activity;

import android.content.Intent;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.config.Constant;
import com.pritania.util.AppUtils;

/**
 * 设置：用户协议、个性化广告管理（H5），当前版本。
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initLayout() {
        initToolBar("设置", null, null);
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> openH5(Constant.URL_USER_AGREEMENT));
        // The token is read inside the click handler and appended raw to the URL, so each tap uses
        // the token cached at that moment.
        findViewById(R.id.tv_ad_manager).setOnClickListener(v -> openH5(Constant.URL_PERSONAL_AD_MANAGER + SpToken.getToken()));
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本：" + AppUtils.getVersionCode(this));
    }

    private void openH5(String url) {
        startActivity(new Intent(this, H5Activity.class).putExtra(H5Activity.KEY_URL, url));
    }
}
