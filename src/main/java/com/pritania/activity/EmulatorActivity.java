/*
 * Static notice screen: the layout holds all of it, and initLayout has nothing to set up.
 */
package com.pritania.activity;

import com.pritania.BaseActivity;
import com.pritania.R;

/**
 * 模拟器上启动时显示的提示页（SplashActivity 跳来）。
 */
public class EmulatorActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_emulator;
    }

    @Override
    protected void initLayout() {
    }
}
