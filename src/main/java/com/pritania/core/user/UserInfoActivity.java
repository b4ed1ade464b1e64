/*
 * Shows the signed-in user's profile and offers binding and recovery of other accounts on this
 * device. initLayout finds the views and connects UserViewModel's lost-account result to a text
 * view and a picker dialog. onResume refills the profile fields from SpUser each time the screen
 * comes back. Choosing an account in the picker runs migrate, which chains a score migration and
 * then an activity migration for that uid.
 */
package com.pritania.core.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.login.LoginActivity;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.enums.LoginPlatform;

/**
 * 个人信息：头像、昵称、ID、登录方式；游客可绑定 QQ / 微信；找回本设备上的其他账号，选一个一键迁移到当前账号
 * （绑定后原来的游客账号也在其中）。
 */
public class UserInfoActivity extends BaseActivity {

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvId;
    private TextView tvPlatform;
    private TextView tvBind;
    private TextView tvLostAccounts;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initLayout() {
        initToolBar("个人信息", null, null);
        ivHead = findViewById(R.id.iv_user_head);
        tvName = findViewById(R.id.tv_user_name);
        tvId = findViewById(R.id.tv_user_id);
        tvPlatform = findViewById(R.id.tv_login_platform);
        tvBind = findViewById(R.id.tv_bind_account);
        tvLostAccounts = findViewById(R.id.tv_lost_accounts);

        tvBind.setOnClickListener(v -> LoginActivity.start(this));

        UserViewModel viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Observed with the activity as owner, so a result that arrives after the screen is
        // destroyed is not delivered.
        viewModel.getGetLostInfoResult().observe(this, list -> {
            if (list == null) {
                ToastUtil.show("查询失败，请稍后重试");
            } else if (list.isEmpty()) {
                tvLostAccounts.setText("本设备上没有其他账号");
            } else {
                // For IDs 12 and 34, the text shows the header followed by ID 12 and ID 34 on
                // separate lines.
                tvLostAccounts.setText("本设备上的其他账号：\nID " + TextUtils.join("\nID ", list));
                // The picker opens on every non-empty result, and the chosen row's ID is passed to
                // migrate.
                new AlertDialog.Builder(this)
                        .setTitle("一键迁移到当前账号")
                        .setItems(list.toArray(new String[0]), (d, which) -> migrate(list.get(which)))
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        findViewById(R.id.tv_find_account).setOnClickListener(v -> viewModel.queryLostInfo(this));
    }

    /** 把那个账号的迷你点和活跃度并入当前账号（它的清零），我的页随之显示合计 */
    private void migrate(String uid) {
        // The activity migration starts only from the score migration's success callback. The
        // toast reads the score from SpScore and takes the activity value from the second
        // callback.
        ScoreModel.getInstance().migrateAccount(uid, bean -> ActiveModel.getInstance().migrateActivity(uid, active ->
                ToastUtil.show("迁移成功，迷你点 " + SpScore.getNoZeroScoreStr() + "，活跃度 " + active)));
    }

    /** 登录或绑定回来后刷新 */
    @Override
    protected void onResume() {
        super.onResume();
        initUserInfo();
    }

    private void initUserInfo() {
        // Read before the login check but used only once the check passes.
        UserInfoEntity user = SpUser.getUserInfo();
        if (!SpUser.checkLogin()) {
            tvName.setText("未登录");
            tvId.setText("");
            tvPlatform.setText("");
            tvBind.setText("去登录");
            tvBind.setVisibility(View.VISIBLE);
            return;
        }
        ImageUtils.loadRoundHead(ivHead, user.getIconUrl());
        tvName.setText(user.getName());
        tvId.setText("ID：" + user.getUid());
        // Any platform other than QQ or WeChat is shown as a guest login.
        if (user.getLoginPlatform() == LoginPlatform.QQ) {
            tvPlatform.setText("QQ登录");
        } else if (user.getLoginPlatform() == LoginPlatform.Wechat) {
            tvPlatform.setText("微信登录");
        } else {
            tvPlatform.setText("游客登录");
        }
        // 已用 QQ / 微信登录的不再绑定
        tvBind.setText("绑定QQ/微信");
        tvBind.setVisibility(user.getLoginPlatform() == LoginPlatform.QQ || user.getLoginPlatform() == LoginPlatform.Wechat
                ? View.GONE : View.VISIBLE);
    }
}
