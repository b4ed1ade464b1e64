/*
 * Lets the user change the receiving account on an existing cash order. initLayout reads the order
 * id from the intent and loads the order through ExchangeModel, then fills in the order number and
 * the account field. The confirm button sends the id and the trimmed account through updateOrder;
 * when ads are on, it does this only after a rewarded video. orderBean stays null until the load
 * returns, and confirm refuses to submit while it is null. The page closes when the load fails or
 * when the update succeeds.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * 现金订单修改：收款账号。同 ModifyEntityOrderInfoActivity 的布局，不用收货地址。
 */
public class ModifyMoneyOrderInfoActivity extends BaseActivity {

    /**
     * Intent extra that holds the order id. start writes it and initLayout reads it, with 0 used
     * when it is absent.
     */
    public static final String KEY_ID = "key_id";

    private int mId;
    /**
     * Set only by a load that returns a non-null order. The confirm button uses it just to tell
     * whether the order has loaded.
     */
    private FragmentOrderBean orderBean;
    private EditText etAccount;

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_entity_order_info;
    }

    @Override
    protected void initLayout() {
        mId = getIntent().getIntExtra(KEY_ID, 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) toolbar.findViewById(R.id.tv_title_name)).setText("订单修改");
        // The shared layout has an address row, and hiding it leaves the account input as the only
        // field for a cash order.
        findViewById(R.id.rl_info_location).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.iv_good)).setImageResource(R.mipmap.ic_money);
        ((TextView) findViewById(R.id.tv_info_goods_name)).setText("60元现金");
        etAccount = findViewById(R.id.et_exchange_info_user_account);
        etAccount.setHint("收款账号");
        findViewById(R.id.rl_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                String account = etAccount.getText().toString().trim();
                // The load is checked first, so with no order yet the toast asks the user to retry
                // even if an account was typed.
                if (orderBean == null || TextUtils.isEmpty(account)) {
                    ToastUtil.show(orderBean == null ? "信息获取失败，请稍后重试" : "请填写收款账号");
                    return;
                }
                // 与实物订单一样：开着广告时看完激励视频才提交
                if (AdConfig.OPEN_AD) {
                    AdManage.getInstance().showRewardVideoAd(ModifyMoneyOrderInfoActivity.this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            updateOrder(account);
                        }
                    });
                } else {
                    updateOrder(account);
                }
            }
        });
        ExchangeModel.getInstance().getFragmentOrderData(this, mId, new CommonCallBack<FragmentOrderBean>() {
            @Override
            public void onCallBack(FragmentOrderBean bean) {
                // A null result goes through the same path as a failed load, so the page closes
                // instead of showing empty fields.
                if (bean == null) {
                    onError();
                    return;
                }
                orderBean = bean;
                ((TextView) findViewById(R.id.tv_info_order_num)).setText("兑换订单号：" + (TextUtils.isEmpty(bean.getNum()) ? "" : bean.getNum()));
                etAccount.setText(TextUtils.isEmpty(bean.getAccount()) ? "" : bean.getAccount());
            }

            @Override
            public void onError() {
                finish();
                ToastUtil.show("订单信息获取失败，请稍后重试");
            }
        });
    }

    private void updateOrder(String account) {
        // The id is sent as a string. Only success closes the form; an error just shows a toast
        // and leaves the typed account in place for another try.
        ExchangeModel.getInstance().updateFragmentOrder(this, String.valueOf(mId), account, new NormalCallBack() {
            @Override
            public void onCall() {
                ToastUtil.show("修改成功");
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an activity.
     */
    public static void start(Context context, int id) {
        context.startActivity(new Intent(context, ModifyMoneyOrderInfoActivity.class)
                .putExtra(KEY_ID, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
