/*
 * Feedback form: submit trims the text, refuses an empty one with a toast, and otherwise sends it
 * through MineModel; success toasts thanks and closes the screen, failure toasts the given message
 * and keeps the text for another try.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.model.MineModel;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.cache.user.SpUser;

/**
 * 我的反馈：提交一段意见；右上角查看反馈记录（H5）。
 */
public class FeedbackActivity extends BaseActivity {

    private EditText etContent;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_edit;
    }

    @Override
    protected void initLayout() {
        // The record URL is built when the button is tapped, by appending the current user's uid
        // to Constant.URL_FEEDBACK_RECORD.
        initToolBar("我的反馈", "反馈记录", v -> startActivity(new Intent(this, H5Activity.class)
                .putExtra(H5Activity.KEY_URL, Constant.URL_FEEDBACK_RECORD + SpUser.getUserInfo().getUid())));
        etContent = findViewById(R.id.et_content);
        etContent.setHint("请写下你的意见或遇到的问题");
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming first means input made only of spaces counts as empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请填写反馈内容");
            return;
        }
        MineModel.getInstance().feedback(content, new NormalCallBack() {
            @Override
            public void onCall() {
                ToastUtil.show("提交成功，感谢你的反馈");
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
