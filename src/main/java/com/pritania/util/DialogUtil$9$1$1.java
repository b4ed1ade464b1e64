package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.entity.ScoreBean;

/**
 * Double-reward offer of the plain flow: confirming plays another video, whose reward doubles the
 * score just received.
 */
class DialogUtil$9$1$1 implements ScoreChangeTipDialog.Listener {
    final DialogUtil$9$1 this$1;
    final BaseActivity val$activity;
    final ScoreBean val$scoreBean;

    DialogUtil$9$1$1(DialogUtil$9$1 dialogUtil$9$1, BaseActivity baseActivity, ScoreBean scoreBean) {
        this.this$1 = dialogUtil$9$1;
        this.val$activity = baseActivity;
        this.val$scoreBean = scoreBean;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(this.val$activity, new DialogUtil$9$1$1$1(this));
    }

    @Override
    public void onCancel() {
    }
}
