package com.pritania.plugs.share;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Base share listener handed to UmSharePlug.share: every method does nothing, so screens override
 * only what they react to (and may call super).
 */
public class UmShareListener implements UMShareListener {

    /**
     * The activity is accepted but not stored, so a subclass that needs it must keep its own
     * reference.
     */
    public UmShareListener(Activity activity) {
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
