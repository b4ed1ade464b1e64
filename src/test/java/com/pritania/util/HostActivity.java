package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.R;

/** A plain screen of the app to show dialogs on. */
public class HostActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        // The layout only gives the screen content; initLayout is empty, as the screen only hosts
        // dialogs.
        return R.layout.activity_splash;
    }

    @Override
    protected void initLayout() {
    }
}
