/*
 * Edits the game details of a skin order: server area, game id, contact and remark. Game, login
 * type and platform are shown but cannot be edited. initLayout loads the order by the id in the
 * intent and copies its values into the four inputs. Confirm checks that the order has loaded and
 * that the first three inputs are filled, then calls updateOrder, either directly or after a
 * rewarded video when ads are on. updateOrder reads all four inputs again when it runs and closes
 * the page on success.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.entity.SkinOrderBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * 皮肤订单修改：区服、游戏ID、联系方式与备注（游戏、登录方式、系统只显示）。做法同 ModifyEntityOrderInfoActivity。
 */
public class ModifySkinOrderInfoActivity extends BaseActivity {

    public static final String KEY_ID = "key_id";

    private int mId;
    /**
     * Set only by a successful load, and confirm refuses to submit while it is null.
     */
    private SkinOrderBean orderBean;
    private EditText etServiceArea;
    private EditText etGameId;
    private EditText etContact;
    /**
     * Remark is the only input that may be left empty, because confirm does not check it.
     */
    private EditText etRemark;

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_skin_order_info;
    }

    @Override
    protected void initLayout() {
        mId = getIntent().getIntExtra(KEY_ID, 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) toolbar.findViewById(R.id.tv_title_name)).setText("订单修改");
        etServiceArea = findViewById(R.id.et_service_area);
        etGameId = findViewById(R.id.et_game_id);
        etContact = findViewById(R.id.et_contact);
        etRemark = findViewById(R.id.et_remark);
        findViewById(R.id.rl_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                if (orderBean == null) {
                    ToastUtil.show("信息获取失败，请稍后重试");
                    return;
                }
                // Inputs are trimmed by text(), so a field that holds only spaces counts as empty.
                // For example, "  " fails this check.
                if (TextUtils.isEmpty(text(etServiceArea)) || TextUtils.isEmpty(text(etGameId)) || TextUtils.isEmpty(text(etContact))) {
                    ToastUtil.show("请填写区服、游戏ID和联系方式");
                    return;
                }
                // 与实物订单一样：开着广告时看完激励视频才提交，提交的是那时的输入
                if (AdConfig.OPEN_AD) {
                    AdManage.getInstance().showRewardVideoAd(ModifySkinOrderInfoActivity.this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            updateOrder();
                        }
                    });
                } else {
                    updateOrder();
                }
            }
        });
        ExchangeModel.getInstance().getSkinOrderData(this, mId, new CommonCallBack<SkinOrderBean>() {
            @Override
            public void onCallBack(SkinOrderBean bean) {
                if (bean == null) {
                    onError();
                    return;
                }
                orderBean = bean;
                ((TextView) findViewById(R.id.tv_info_order_num)).setText("兑换订单号：" + orDash(bean.getNum()));
                ((TextView) findViewById(R.id.tv_info_game)).setText("游戏：" + orDash(bean.getGameType())
                        + "  登录：" + orDash(bean.getLoginType()) + "  系统：" + orDash(bean.getPlatform()));
                // The bean values go into the inputs untouched; trimming happens only when the
                // inputs are read for checking or sending.
                etServiceArea.setText(bean.getServiceArea());
                etGameId.setText(bean.getGameId());
                etContact.setText(bean.getContact());
                etRemark.setText(bean.getRemark());
            }

            @Override
            public void onError() {
                finish();
                ToastUtil.show("订单信息获取失败，请稍后重试");
            }
        });
    }

    private void updateOrder() {
        // Only the id and the four editable fields are sent. The read-only game, login and
        // platform values are not part of the update.
        ExchangeModel.getInstance().updateSkinOrder(this, String.valueOf(mId), text(etServiceArea), text(etGameId),
                text(etContact), text(etRemark), new NormalCallBack() {
                    @Override
                    public void onCall() {
                        ToastUtil.show("修改成功");
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On failure the page stays open and the inputs keep what the user typed.
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    /**
     * Returns the trimmed text of an input. The empty checks and updateOrder both call it, so they
     * judge and send the same string.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Placeholder for blank read-only values: null or "" gives "-", and any other string is
     * returned unchanged.
     */
    private static String orDash(String s) {
        return TextUtils.isEmpty(s) ? "-" : s;
    }

    public static void start(Context context, int id) {
        // The new-task flag lets this be started from a context that is not an activity.
        context.startActivity(new Intent(context, ModifySkinOrderInfoActivity.class)
                .putExtra(KEY_ID, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
