/*
 * Collects game account details for claiming a skin product and submits the claim. start() packs
 * the exchange type, product, new-user flag and session number into the intent. initLayout reads
 * them back, shows the product and a fresh order number, and wires the rule link and confirm
 * button. confirm() validates the form and picks one of two ExchangeModel calls; both success
 * paths meet in onExchanged(), which updates the cached score, posts events, does per-type local
 * bookkeeping and opens RankingActivity before closing this screen.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.lanrotro.umeng.statistics.StatisticsValue;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.common.SignInManager;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.ExchangeEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.util.ImageUtils;
import com.pritania.util.OrderUtils;
import com.sw.basiclib.cache.score.SpScore;

/**
 * 皮肤领取信息补充页（同 EntityExchangeInfoActivity，收货地址换成游戏信息）：
 * type 1 用迷你点兑换（新人福利另走新人兑换），其他类型（4 打卡、5 暴击、6 排行奖品）免费领取；
 * 成功后进入新一轮排队（RankingActivity）。
 */
public class SkinExchangeInfoActivity extends BaseActivity {

    /**
     * Extra keys read back in initLayout; going through start() sets all four together.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_PRODUCT = "key_product";
    public static final String KEY_NEW_USER = "key_new_user";
    public static final String KEY_SESSION = "key_session";

    private Product mProduct;
    private int mType;
    private boolean isNewUser;
    private String sessionNum;
    private String order;

    private RadioGroup rgLoginType;
    private RadioGroup rgPlatform;
    private EditText etServiceArea;
    private EditText etGameId;
    private EditText etContact;
    private EditText etRemark;
    private CheckBox cbAgree;

    public static void start(Context context, int type, Product product, boolean isNewUser, String sessionNum) {
        context.startActivity(new Intent(context, SkinExchangeInfoActivity.class)
                .putExtra(KEY_TYPE, type)
                .putExtra(KEY_PRODUCT, product)
                .putExtra(KEY_NEW_USER, isNewUser)
                .putExtra(KEY_SESSION, sessionNum));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_skin_exchange_info;
    }

    @Override
    protected void initLayout() {
        // The product extra is required: its name and image are read right away, so a missing
        // product fails here.
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        // A missing type defaults to 1, which confirm() sends down the paid route unless the user
        // is new.
        mType = getIntent().getIntExtra(KEY_TYPE, 1);
        isNewUser = getIntent().getBooleanExtra(KEY_NEW_USER, false);
        // The session number is only used for type 6, when onExchanged records the prize with it.
        sessionNum = getIntent().getStringExtra(KEY_SESSION);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("信息确认");
        ((TextView) findViewById(R.id.tv_info_goods_name)).setText(mProduct.getName());
        ImageUtils.loadImg((ImageView) findViewById(R.id.iv_good), mProduct.getImg());
        // 每次进入生成新的订单号，随兑换一起提交
        order = OrderUtils.getCode(10);
        ((TextView) findViewById(R.id.tv_info_order_num)).setText("兑换订单号：" + order);

        rgLoginType = findViewById(R.id.rg_login_type);
        rgPlatform = findViewById(R.id.rg_platform);
        etServiceArea = findViewById(R.id.et_service_area);
        etGameId = findViewById(R.id.et_game_id);
        etContact = findViewById(R.id.et_contact);
        // The remark is optional and is submitted only by the paid route in confirm().
        etRemark = findViewById(R.id.et_exchange_info_user_account);
        cbAgree = findViewById(R.id.cb_info_agree);

        findViewById(R.id.tv_exchange_rule).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(android.view.View view) {
                startActivity(new Intent(SkinExchangeInfoActivity.this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, "http://www.welfare-site.example/static/html/ranking_rule_mnd_game.html"));
            }
        });
        findViewById(R.id.tv_exchange_info_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(android.view.View view) {
                confirm();
            }
        });
    }

    private void confirm() {
        // Checks run in order: the agreement box first, then the three required text fields; the
        // remark is never validated.
        if (!cbAgree.isChecked()) {
            ToastUtil.show("请先阅读并同意《兑换规则》");
            return;
        }
        String serviceArea = etServiceArea.getText().toString().trim();
        String gameId = etGameId.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
        // Each required field is trimmed, so whitespace alone counts as empty.
        if (TextUtils.isEmpty(serviceArea) || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(contact)) {
            ToastUtil.show("请填写完整的游戏信息");
            return;
        }
        String gameType = String.valueOf(mProduct.getTypeId());
        // Each group tests only its first option's id, so any other checked button, or none
        // checked (-1), sends the second value.
        String loginType = rgLoginType.getCheckedRadioButtonId() == R.id.rb_wechat ? "微信" : "QQ";
        String platform = rgPlatform.getCheckedRadioButtonId() == R.id.rb_ios ? "苹果" : "安卓";
        // Only type 1 for a user who is not new takes the paid route. For example, type 1 with
        // isNewUser true goes below with mode 1, while type 4 or 6 goes below with mode 2 whatever
        // the flag.
        if (mType == 1 && !isNewUser) {
            ExchangeModel.getInstance().exchangeSkin(this, mProduct.getPid(), gameType, loginType, platform, serviceArea,
                    gameId, contact, etRemark.getText().toString(), order, mType, new CommonCallBackErrorMsg<ExchangeBean>() {
                        @Override
                        public void onCallBack(ExchangeBean bean) {
                            onExchanged(bean);
                        }

                        @Override
                        public void onError(String msg) {
                            // The paid route shows the server's error message as given.
                            ToastUtil.show(msg);
                        }
                    });
        } else {
            // 新人福利用迷你点（1），奖品免费（2）；订单类型放在 mode
            ExchangeModel.getInstance().exchangeNewUserWelfare(this, mProduct.getPid(), mType == 1 ? 1 : 2, gameType,
                    loginType, platform, serviceArea, gameId, order, mType, new CommonCallBack<ExchangeBean>() {
                        @Override
                        public void onCallBack(ExchangeBean bean) {
                            onExchanged(bean);
                        }

                        @Override
                        public void onError() {
                            // This route's error carries no message, so one fixed text is shown
                            // for every failure.
                            ToastUtil.show("兑换失败，请您检查您的迷你点是否足够");
                        }
                    });
        }
    }

    private void onExchanged(ExchangeBean bean) {
        // The balance in the reply replaces the locally cached score before the app-wide score
        // update and the status event run.
        SpScore.saveScore(bean.getIntegral());
        MyApplication.updateScore();
        EventBusHelper.post(new WelfareStatusEvent());
        StatisticsHelper.onEvent(this, StatisticsValue.EXCHANGE_GOODS, mProduct.getName());
        // Per-type cleanup: 3 sets the seven-day sign-in status to 2, 4 clears the cached clock-in
        // data, and 6 stores the session number through SpRanking. Types 1 and 5 need none.
        switch (mType) {
            case 3:
                //7日签到
                SignInManager.getInstance().setStatusReceive7Days(2);
                break;
            case 4:
                SpClockIn.clear();
                break;
            case 6:
                SpRanking.setPrize(sessionNum);
                break;
        }
        ToastUtil.show("兑换成功");
        EventBusHelper.post(new ExchangeEvent());
        // The new queue round is keyed by the exchange id from the reply and the product id, and
        // finish() takes the filled form off the back stack.
        RankingActivity.start(this, bean.getId(), mProduct.getPid());
        finish();
    }
}
