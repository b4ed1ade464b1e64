/*
 * Confirms the free 60-coupon reward and submits it together with a recharge account. initLayout
 * uses the skin flag from ConfigManager to choose the wording and the rule page, shows an order
 * code from OrderUtils.getCode(10), and wires up the rule link and the confirm button. confirm
 * requires the agreement box to be ticked and the account to be non-empty, then exchanges product
 * PID using that code. On success it stores the returned score, posts an ExchangeEvent, opens
 * RankingActivity for the new exchange and closes this page.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.entity.ExchangeBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.ExchangeEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ImageUtils;
import com.pritania.util.OrderUtils;
import com.sw.basiclib.cache.score.SpScore;

/**
 * 签到第 6 天的 60 点券（福券）领取页（同 EntityExchangeInfoActivity，收货地址换成充值账号）：
 * 免费兑换（商品 2），成功后进入新一轮排队（RankingActivity）。
 */
public class MoneyExchangeInfoActivity extends BaseActivity {

    /**
     * Product id for this exchange. It is passed both to the exchange call and to RankingActivity.
     */
    private static final int PID = 2;

    /**
     * Generated once per page. The code that is shown is the same one sent with the exchange, so a
     * retry after a failure reuses it.
     */
    private String order;
    private EditText etAccount;
    private CheckBox cbAgree;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MoneyExchangeInfoActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_money_exchange_info;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("信息确认");
        // Read once here; the goods name and the rule link both follow this flag.
        boolean isSkin = ConfigManager.getInstance().getIS_SKIN();
        ((TextView) findViewById(R.id.tv_info_goods_name)).setText(isSkin ? "60点券" : "60福券");
        ImageUtils.loadImg((ImageView) findViewById(R.id.iv_good), R.mipmap.ic_money);
        order = OrderUtils.getCode(10);
        ((TextView) findViewById(R.id.tv_info_order_num)).setText("兑换订单号：" + order);
        etAccount = findViewById(R.id.et_exchange_info_user_account);
        cbAgree = findViewById(R.id.cb_info_agree);

        findViewById(R.id.tv_exchange_rule).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Chooses one of two rule pages with the same skin flag that set the goods name.
                String url = isSkin ? "http://www.welfare-site.example/static/html/ranking_rule_mnd_game.html"
                        : "http://www.welfare-site.example/static/html/ranking_rule_mnd_phone.html";
                startActivity(new Intent(MoneyExchangeInfoActivity.this, H5Activity.class).putExtra(H5Activity.KEY_URL, url));
            }
        });
        findViewById(R.id.tv_exchange_info_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                confirm();
            }
        });
    }

    private void confirm() {
        String account = etAccount.getText().toString().trim();
        // The agreement is checked first, so with an empty account and the box unticked, only the
        // agreement message appears.
        if (!cbAgree.isChecked()) {
            ToastUtil.show("请先阅读并同意《兑换规则》");
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show("请填写充值账号");
            return;
        }
        ExchangeModel.getInstance().exchangeOtherSixtyMoney(this, PID, "2", account, order, new CommonCallBack<ExchangeBean>() {
            @Override
            public void onCallBack(ExchangeBean bean) {
                // The score in the response replaces the cached one through SpScore before
                // MyApplication.updateScore is called.
                SpScore.saveScore(bean.getIntegral());
                MyApplication.updateScore();
                ToastUtil.show("兑换成功");
                EventBusHelper.post(new ExchangeEvent());
                // RankingActivity opens with the new exchange id and the same product id. finish
                // then takes this form off the back stack.
                RankingActivity.start(MoneyExchangeInfoActivity.this, bean.getId(), PID);
                finish();
            }

            @Override
            public void onError() {
                // After a failure the page stays open with the same order code and the same
                // inputs.
                ToastUtil.show("兑换失败，请稍后再试");
            }
        });
    }
}
