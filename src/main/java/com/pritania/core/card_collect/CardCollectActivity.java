/*
 * Runs a fragment-collecting reward screen with two modes. Before a prize is chosen, it loads a
 * product grid through CardCollectViewModel. Once a UserCard exists, it shows nine piece slots, a
 * charge percentage, a countdown to the card's expiry and three task rows (sign-in, share, video).
 * Clicks go through onclick, where digging, charging and tasks may first play a rewarded video and
 * then call addCard, addProgress or a random score award. Every piece change passes through
 * addCard, which updates userCard, saves it with UserInfo.setCard and redraws through
 * initUserInfo. mHandler reposts itself each second while tv_time and userCard are set, and
 * onDestroy clears it.
 */
package com.pritania.core.card_collect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.lanrotro.umeng.statistics.StatisticsValue;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.adapter.CardAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.card.SpCardCollectTimes;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.common.SignInManager;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.dialog.BaoXiangDialog;
import com.pritania.dialog.CardCancelDialog;
import com.pritania.dialog.GetCardDialog;
import com.pritania.dialog.LoadingDialog;
import com.pritania.dialog.TipDialog;
import com.pritania.event.EventBusHelper;
import com.pritania.event.SignInEvent;
import com.pritania.model.ScoreModel;
import com.pritania.model.bean.CardBean;
import com.pritania.model.bean.UserCard;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MarqueeHelper;
import com.pritania.util.SignHelper;
import com.pritania.util.StringUtil;
import com.pritania.util.decoration.CardDecoration;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.SPUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardCollectActivity extends BaseActivity {

    /**
     * Obtained in initLayout; its LiveData result is what fills dataList for the product grid.
     */
    private CardCollectViewModel mCardCollectViewModel;

    @BindView(R.id.tv_goto_video)
    TextView tv_goto_video;
    @BindView(R.id.tv_goto_sign)
    TextView tv_goto_sign;
    @BindView(R.id.tv_goto_share)
    TextView tv_goto_share;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_sign)
    RelativeLayout mRlSignIn;
    @BindView(R.id.ll_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.ll_share)
    RelativeLayout mLlShare;

    @BindView(R.id.marqueeView)
    MyMarqueeView mMarqueeView;

    @BindView(R.id.iv_logo_1)
    ImageView iv_logo_1;
    @BindView(R.id.tv_logo_1)
    TextView tv_logo_1;
    @BindView(R.id.iv_logo_2)
    ImageView iv_logo_2;
    @BindView(R.id.tv_logo_2)
    TextView tv_logo_2;
    @BindView(R.id.iv_logo_3)
    ImageView iv_logo_3;
    @BindView(R.id.tv_logo_3)
    TextView tv_logo_3;
    @BindView(R.id.iv_logo_4)
    ImageView iv_logo_4;
    @BindView(R.id.tv_logo_4)
    TextView tv_logo_4;
    @BindView(R.id.iv_logo_5)
    ImageView iv_logo_5;
    @BindView(R.id.tv_logo_5)
    TextView tv_logo_5;
    @BindView(R.id.iv_logo_6)
    ImageView iv_logo_6;
    @BindView(R.id.tv_logo_6)
    TextView tv_logo_6;
    @BindView(R.id.iv_logo_7)
    ImageView iv_logo_7;
    @BindView(R.id.tv_logo_7)
    TextView tv_logo_7;
    @BindView(R.id.iv_logo_8)
    ImageView iv_logo_8;
    @BindView(R.id.tv_logo_8)
    TextView tv_logo_8;
    @BindView(R.id.iv_logo_9)
    ImageView iv_logo_9;
    @BindView(R.id.tv_logo_9)
    TextView tv_logo_9;

    @BindView(R.id.tv_my_card)
    TextView tv_my_card;
    @BindView(R.id.tv_power_num)
    TextView tv_power_num;

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @BindView(R.id.tv_compose)
    TextView tv_compose;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.ll_detail)
    NestedScrollView ll_detail;

    @BindView(R.id.ll_select)
    RelativeLayout ll_select;

    @BindView(R.id.tv_title_share)
    TextView tv_title_share;

    @BindView(R.id.tv_title_video)
    TextView tv_title_video;

    @BindView(R.id.tv_title_sign)
    TextView tv_title_sign;

    @BindView(R.id.rl_my_card)
    RelativeLayout rl_my_card;

    @BindView(R.id.iv_card_collect_title)
    ImageView ivCardCollectTitle;

    @BindView(R.id.tv_dig_tip)
    TextView tvDigTip;

    /**
     * Lines for the marquee; onResume restarts the marquee with this list whenever it is not
     * flipping.
     */
    private List<String> marList = new ArrayList<>();
    /**
     * Shows dataList; its getProd() is the product picked in the grid, read by the select button
     * and by addCard when it creates a card.
     */
    CardAdapter adapter;
    /**
     * Single random source for the charge, dig and piece draws.
     */
    Random random = new Random();

    @Override
    protected int getLayout() {
        return R.layout.activity_free_card_collect;
    }

    private UserCard userCard;

    /**
     * The same list instance is handed to the adapter, so the observer clears and refills it in
     * place rather than replacing it.
     */
    private List<CardBean.Data> dataList = new ArrayList<>();

    /**
     * Row i holds the images for piece i, one row for each of the nine pieces. The column is the
     * owned count from 0 to 4. initUserInfo clamps counts above 4 to column 4, and addCard uses
     * its count argument as the column, so that argument must stay within 0 to 4.
     */
    private int[][] card = {
            {R.mipmap.ic_patch_1_0, R.mipmap.ic_patch_1_1, R.mipmap.ic_patch_1_2, R.mipmap.ic_patch_1_3, R.mipmap.ic_patch_1_4},
            {R.mipmap.ic_patch_2_0, R.mipmap.ic_patch_2_1, R.mipmap.ic_patch_2_2, R.mipmap.ic_patch_2_3, R.mipmap.ic_patch_2_4},
            {R.mipmap.ic_patch_3_0, R.mipmap.ic_patch_3_1, R.mipmap.ic_patch_3_2, R.mipmap.ic_patch_3_3, R.mipmap.ic_patch_3_4},
            {R.mipmap.ic_patch_4_0, R.mipmap.ic_patch_4_1, R.mipmap.ic_patch_4_2, R.mipmap.ic_patch_4_3, R.mipmap.ic_patch_4_4},
            {R.mipmap.ic_patch_5_0, R.mipmap.ic_patch_5_1, R.mipmap.ic_patch_5_2, R.mipmap.ic_patch_5_3, R.mipmap.ic_patch_5_4},
            {R.mipmap.ic_patch_6_0, R.mipmap.ic_patch_6_1, R.mipmap.ic_patch_6_2, R.mipmap.ic_patch_6_3, R.mipmap.ic_patch_6_4},
            {R.mipmap.ic_patch_7_0, R.mipmap.ic_patch_7_1, R.mipmap.ic_patch_7_2, R.mipmap.ic_patch_7_3, R.mipmap.ic_patch_7_4},
            {R.mipmap.ic_patch_8_0, R.mipmap.ic_patch_8_1, R.mipmap.ic_patch_8_2, R.mipmap.ic_patch_8_3, R.mipmap.ic_patch_8_4},
            {R.mipmap.ic_patch_9_0, R.mipmap.ic_patch_9_1, R.mipmap.ic_patch_9_2, R.mipmap.ic_patch_9_3, R.mipmap.ic_patch_9_4}
    };

    /**
     * Built at field initialisation with this activity as context. initData shows it, and the
     * first observer callback cancels it.
     */
    private LoadingDialog mLoadingDialog = new LoadingDialog(this);

    @Override
    protected void initLayout() {
        // Paired with unregister in onDestroy; needed for onSignInEvent to receive events.
        EventBusHelper.register(this);
        // Sets the flag that initUserInfo checks before the first-time grant. Because it is set
        // here before any initUserInfo call, that grant applies whenever the card holds zero
        // pieces.
        SPUtils.put("card_tip", "1");
        mCardCollectViewModel = new ViewModelProvider(this).get(CardCollectViewModel.class);
        // The observer is attached before initData sends its request, so the result of that
        // request reaches it.
        initResponseListener();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CardAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new CardDecoration());
        // Assigns userCard from storage as well as testing it. A stored collection goes straight
        // to detail mode and skips the product request.
        if ((userCard = UserInfo.getCard()) != null) {
            initUserInfo();
        } else {
            initData();
        }
        initToolBar("集卡领福利", "", null);
        MarqueeHelper.normalMarqueeData(this, mMarqueeView);

        // When ads are off, both the video row and the sign-in row are hidden.
        if (!AdConfig.OPEN_AD) {//，没广告强制显示去掉看视频
            mRlVideo.setVisibility(View.GONE);
            mRlSignIn.setVisibility(View.GONE);//屏蔽签到
        }

        // Hides the share row when sharing is disabled.
        if (!Constant.OPEN_SHARE) {//判断是否开启分享
            mLlShare.setVisibility(View.GONE);
        }

        if (!Constant.OPEN_SHARE) {//判断是否开启分享
            mLlShare.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the title image's layout space when the skin flag is
        // off.
        if (ConfigManager.getInstance().getIS_SKIN()) {
            ivCardCollectTitle.setVisibility(View.VISIBLE);
            tvDigTip.setText("集碎片 免费得好礼");
        } else {
            ivCardCollectTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Bound to the activity lifecycle. Every emission cancels the loading dialog, but a null list
     * leaves the grid's current contents untouched.
     */
    private void initResponseListener() {
        mCardCollectViewModel.getCardCollectResult().observe(this, new Observer<List<CardBean.Data>>() {
            @Override
            public void onChanged(List<CardBean.Data> mDataList) {
                mLoadingDialog.cancel();
                if (mDataList != null) {
                    dataList.clear();
                    dataList.addAll(mDataList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    //跑马灯数据
    private void initMarquee() {
        String name[] = {"浪漫波比", "阿斯顿马丁-金", "孙悟空-全息碎影", "迷你币1000个", "阿斯顿马丁-金", "特斯拉-珍珠白", "武则天-倪克斯神谕", "孙悟空-全息碎影", "阿斯顿马丁-金", "孙悟空-全息碎影", "武则天-倪克斯神谕",};
        // i runs from 0 to 10, covering all eleven names. Each line pairs a generated uid, passed
        // through DesensitizationUtils.getShowName, with one name.
        for (int i = 0; i <= 10; i++) {
            String string = String.format("<font color='#404141'> 恭喜用户%s合成</font> <font color='#83DCFE'>%s</font>", DesensitizationUtils.getShowName(CommonUtil.genUid()), name[i]);
            marList.add(string);
        }
        mMarqueeView.startWithList(marList);
        mMarqueeView.setOnItemClickListener(new MyMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View textView) {
                Intent intent = new Intent();
                intent.setClass(CardCollectActivity.this, ExchangeDetailActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Switches to selection mode by showing the grid and hiding the detail view and the my-card
     * button. It then requests the product list for the platform id, and the result arrives
     * through the observer set up in initResponseListener.
     */
    private void initData() {
        ll_select.setVisibility(View.VISIBLE);
        ll_detail.setVisibility(View.GONE);
        tv_my_card.setVisibility(View.GONE);
        mLoadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        mCardCollectViewModel.getCardCollect(params);
    }

    /**
     * Each tick computes the whole seconds left until the card expires, formats them as days and
     * hh:mm:ss, and reposts itself one second later. For example, 90061 seconds left gives 1 day
     * and 01:01:01. Once tv_time or userCard is null, the tick does not repost, so setting
     * userCard to null stops the countdown at its next tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (tv_time != null&&userCard!=null) {
                long current=System.currentTimeMillis();
                long totalSeconds=(userCard.getExpireDate().getTime()-current)/1000;
                tv_time.setText(String.format("%d天%02d:%02d:%02d后活动结束", totalSeconds/(24*60*60),totalSeconds%(24*60*60)/(60*60),totalSeconds%(60*60)/(60),totalSeconds%(60)));
                mHandler.sendEmptyMessageDelayed(0,1000);
            }
        }
    };

    /**
     * Re-reads the stored card and redraws every detail widget. It is called after each piece,
     * progress or task change, and again by addCard, so it must tolerate repeated calls.
     */
    private void initUserInfo() {
        userCard = UserInfo.getCard();
        if (ll_select != null) {
            ll_select.setVisibility(View.GONE);
        }
        if (ll_detail != null) {
            ll_detail.setVisibility(View.VISIBLE);
        }
        if (tv_my_card != null) {
            tv_my_card.setVisibility(View.VISIBLE);
        }
        // The flag is non-empty after initLayout. A card with no pieces gets four of index 2
        // through addCard(2, 4), which calls back into this method. That inner call sees a count
        // of 4 and does not grant again.
        if (!TextUtils.isEmpty((String) SPUtils.get("card_tip", ""))) {
            if (userCard == null || userCard.getCount() == 0) {//第一次引导
                addCard(2, 4);
            }
        }

        if (tv_my_card != null)
            tv_my_card.setText(String.format("我的碎片(%d)", userCard.getCount()));

        ImageView iv_logo[] = {iv_logo_1, iv_logo_2, iv_logo_3, iv_logo_4, iv_logo_5, iv_logo_6, iv_logo_7, iv_logo_8, iv_logo_9};
        TextView tv_logo[] = {tv_logo_1, tv_logo_2, tv_logo_3, tv_logo_4, tv_logo_5, tv_logo_6, tv_logo_7, tv_logo_8, tv_logo_9};
        // Maps slot i to getCards().get(i) for indexes 0 to 8. A count of 6 shows the full image
        // from column 4 but the text "6/4".
        for (int i = 0; i < 9; i++) {
            int num = userCard.getCards().get(i);
            if (iv_logo[i] != null) {
                iv_logo[i].setImageResource(card[i][num > 4 ? 4 : num]);
                tv_logo[i].setText(String.format("%d/4", num));
            }
        }
        if (tv_tip != null && !TextUtils.isEmpty(userCard.getProd().getName())) {
            tv_tip.setText(String.format("集齐一套可兑换%s", userCard.getProd().getName()));
        }
        if (tv_compose != null && !TextUtils.isEmpty(userCard.getProd().getName())) {
            tv_compose.setText(String.format("集成%s", userCard.getProd().getName()));
        }
        // Starts the countdown loop handled by mHandler.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
        // Formats with two decimals and at least one integer digit, so 37.5 becomes "37.50" and
        // 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        if (userCard != null) {
            setPower(df.format(userCard.getProgress()));
        }
        if (tv_title_sign != null) {
            if (SignInManager.getInstance().isSignIn(this)) {
                tv_title_sign.setText("签到（1/1）");
            } else {
                tv_title_sign.setText("签到（0/1）");
            }
        }

        // Each task row has three states: claimed (gray), done but unclaimed (red), and not done
        // (gradient). The share and video rows below follow the same order of checks.
        if (tv_goto_sign != null) {
            if (UserInfo.isRewardCardSign()) {
                tv_goto_sign.setText("已领取");
                tv_goto_sign.setBackgroundResource(R.drawable.shape_color_gray);
            } else if (SignInManager.getInstance().isSignIn(this)) {
                tv_goto_sign.setText("去领取");
                tv_goto_sign.setBackgroundResource(R.drawable.shape_color_red);
            } else {
                tv_goto_sign.setText("去完成");
                tv_goto_sign.setBackgroundResource(R.drawable.shape_color_gradient);
            }
        }
        if (tv_title_share != null) {
            tv_title_share.setText(String.format("分享应用（%d/1）", UserInfo.isCardShared() ? 1 : 0));
        }

        if (tv_goto_share != null) {
            if (UserInfo.isRewardCardShare()) {
                tv_goto_share.setText("已领取");
                tv_goto_share.setBackgroundResource(R.drawable.shape_color_gray);
            } else if (UserInfo.isCardShared()) {
                tv_goto_share.setText("去领取");
                tv_goto_share.setBackgroundResource(R.drawable.shape_color_red);
            } else {
                tv_goto_share.setText("去完成");
                tv_goto_share.setBackgroundResource(R.drawable.shape_color_gradient);
            }
        }
        if (tv_title_video != null) {
            tv_title_video.setText(String.format("看视频（%d/2）", UserInfo.getCardVideoTimes()));
        }
        // The video task needs two views. Below 2 the row asks the user to complete it, and at 2
        // or more it offers the claim.
        if (tv_goto_video != null) {
            if (UserInfo.isRewardCardVideo()) {
                tv_goto_video.setText("已领取");
                tv_goto_video.setBackgroundResource(R.drawable.shape_color_gray);
            } else if (UserInfo.getCardVideoTimes() < 2) {
                tv_goto_video.setText("去完成");
                tv_goto_video.setBackgroundResource(R.drawable.shape_color_gradient);
            } else {
                tv_goto_video.setText("去领取");
                tv_goto_video.setBackgroundResource(R.drawable.shape_color_red);
            }
        }
    }

    /**
     * FastClickUtil is keyed by view id, so a rapid repeat on the same control is dropped before
     * the switch.
     */
    @OnClick({R.id.fl_marquee, R.id.tv_my_card, R.id.ll_share, R.id.ll_video, R.id.ll_sign, R.id.tv_select, R.id.ll_dig, R.id.ll_charge, R.id.tv_event_rules, R.id.tv_finish})
    public void onclick(View v) {
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_marquee:
                Intent intent = new Intent();
                intent.setClass(this, ExchangeDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_charge:
                // When ads are off, charging is limited by the stored counter in
                // SpCardCollectTimes. At 5 or more the tap only shows a toast. Otherwise the
                // counter is incremented before charging.
                if (!AdConfig.OPEN_AD) {//，没广告强制给5次
                    if (SpCardCollectTimes.getChargingTimes() >= 5) {
                        ToastUtil.show("您今天已经充电很多次了，明天再来哦~");
                        return;
                    }
                    SpCardCollectTimes.addChargingTimes();
                    charging();
                    return;
                }
                // When ads are on, charging happens only in onReward after the video, and no
                // counter is checked here.
                AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        StatisticsHelper.onEventObject(CardCollectActivity.this, StatisticsValue.REWARD_AD_CARD_COLLECT);
                        charging();
                    }
                });
                break;
            case R.id.ll_dig:

                // The chest dialog's open() performs the dig. When ads are off it is limited to 5
                // by its own stored counter, and when ads are on it waits for a rewarded video.
                // Both paths end in videoResult.
                BaoXiangDialog baoXiangDialog = new BaoXiangDialog();
                baoXiangDialog.setListener(new BaoXiangDialog.onOpenListener() {
                    @Override
                    public void open() {
                        if (!AdConfig.OPEN_AD) {//，没广告强制给5次
                            if (SpCardCollectTimes.getWaKuangTimes() >= 5) {
                                ToastUtil.show("您今天已经挖矿很多次了，明天再来哦~");
                                return;
                            }
                            SpCardCollectTimes.addWaKuangTimes();
                            videoResult();
                            return;
                        }

                        AdManage.getInstance().showRewardVideoAd(CardCollectActivity.this, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {
                                videoResult();
                                StatisticsHelper.onEventObject(CardCollectActivity.this, StatisticsValue.REWARD_AD_CARD_COLLECT);
                            }
                        });
                    }
                });
                // commitAllowingStateLoss lets the dialog be added even after state has been
                // saved. Any exception is only printed.
                try {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.add(baoXiangDialog, "bx");
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_my_card:
                // Scrolls the detail view over 600 ms so that rl_my_card's top edge lands at the
                // top, with X scrolled to 0.
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofInt(ll_detail, "scrollX", 0);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofInt(ll_detail, "scrollY", rl_my_card.getTop());
                animatorSet.setDuration(600);
                animatorSet.playTogether(objectAnimator1, objectAnimator2);
                animatorSet.start();
                break;
            case R.id.tv_event_rules:
                DialogUtil.showRuleDialog(getSupportFragmentManager(), "（1）参与方式 用户可选择商品参与活动，收集碎片，集齐合成，兑换活动商品。" +
                        " 碎片可通过挖矿与任务进行获得，集齐所需碎片点击合成，进行商品兑换。\n" +
                        "（2）充电获得万能卡点击【充电】按钮进行充电，当下方进度条每达100%，都将获得一张珍贵万能卡，可充当任意碎片。\n" +
                        "（3）注意事项 用户合成成功，请填写正确的联系方式，收货地址。工作人员将于3个工作日与中奖用户联系确认收货信息，用户未在48小时内填写相关信息则视为放弃领奖。" +
                        " 活动期间如果发现恶意，不正当的刷奖行为，我方有权取消获奖资格，并封停账号：活动结束后，未兑换的碎片将无法使用。");

                break;
            // The first tap without a sign-in opens the sign-in flow, and the resulting
            // SignInEvent redraws the row. A later tap marks the reward claimed and grants one of
            // index 7, shown as piece 8.
            case R.id.ll_sign:
                if (UserInfo.isRewardCardSign()) {
                    ToastUtil.show("已领取，明天再来");
                    return;
                }
                if (!SignInManager.getInstance().isSignIn(this)) {
                    openSignInDialog();
                    return;
                }
                UserInfo.rewardCardSign();
                addCard(7);
                break;
            // The first tap starts a share, and a successful share marks the task done. A later
            // tap marks it claimed and grants one of index 0.
            case R.id.ll_share:
                if (UserInfo.isRewardCardShare()) {
                    ToastUtil.show("已领取，明天再来");
                    return;
                }
                if (!UserInfo.isCardShared()) {
                    shareApp();
                    return;
                }
                UserInfo.rewardCardShare();
                addCard(0);
                break;
            // Each view below 2 increments the counter and redraws. Without ads, a tap counts as a
            // view with no video shown. At 2, a tap grants one of index 6 and marks the reward
            // claimed.
            case R.id.ll_video:
                if (UserInfo.isRewardCardVideo()) {
                    ToastUtil.show("已领取，明天再来");
                    return;
                }
                if (UserInfo.getCardVideoTimes() < 2) {
                    if (!AdConfig.OPEN_AD) {//，没广告强制给1次
                        UserInfo.addCardVideoTimes();
                        initUserInfo();
                        return;
                    }
                    AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            StatisticsHelper.onEventObject(CardCollectActivity.this, StatisticsValue.REWARD_AD_CARD_COLLECT);
                            UserInfo.addCardVideoTimes();
                            initUserInfo();
                        }
                    });
                } else {
                    addCard(6);
                    UserInfo.rewardCardVideo();
                    initUserInfo();
                }
                break;
            // Creates a fresh card for the chosen product, stores it, keeps the field in step and
            // switches to detail mode through initUserInfo.
            case R.id.tv_select:
                if (adapter.getProd() == null) {
                    ToastUtil.show("请选择您喜欢的礼包");
                    return;
                }
                if (!TextUtils.isEmpty(adapter.getProd().getName())) {
                    StatisticsHelper.onEvent(this, StatisticsValue.CARD_COLLECT, adapter.getProd().getName());
                }
                UserCard card = new UserCard();
                card.init();
                card.setProd(adapter.getProd());
                UserInfo.setCard(card);
                userCard = card;
                initUserInfo();
                break;
            case R.id.tv_finish:
                // Uses the current card's product image, so this assumes a card exists. Confirming
                // clears both the field and storage and returns to selection through initData. The
                // null userCard also ends the countdown at its next tick.
                CardCancelDialog cancelDialog = new CardCancelDialog(userCard.getProd().getGood_image(), new CardCancelDialog.OnSureListener() {
                    @Override
                    public void onSure() {
                        userCard = null;
                        UserInfo.removeCard();
                        initData();
                    }
                });
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.add(cancelDialog, "card_cancel");
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * nextInt(10) at 6 or below is 7 outcomes in 10, so roughly 70% of charges add progress while
     * progress is at most 99.98. Otherwise, or above that, a random score is added through
     * ScoreModel, and the callback's reward score is shown in a TipDialog.
     */
    private void charging() {
        if (random.nextInt(10) <= 6 && userCard.getProgress() <= 99.98F) {
            addProgress();
            return;
        }

        int score = ScoreManager.getInstance().addRandomScore(this);
        ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, bean -> {
            TipDialog tipDialog = new TipDialog(String.format("恭喜获得<font color='#FF0000'> %s </font>迷你点", String.valueOf(bean.getRewardScore())));
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(tipDialog, "gold_tip");
            fragmentTransaction.commitAllowingStateLoss();
        });
    }

    /**
     * nextInt(3) == 0 gives one chance in three of a score award; the rest grant a piece chosen by
     * calCard. Exceptions are only printed.
     */
    final void videoResult() {
        try {
            if (random.nextInt(3) == 0) {//三分之一的概率
                int score = ScoreManager.getInstance().addRandomScore(this);
                ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, bean -> {
                    TipDialog tipDialog = new TipDialog(String.format("恭喜获得<font color='#FF0000'> %s </font>迷你点", String.valueOf(bean.getRewardScore())));
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.add(tipDialog, "gold_tip");
                    fragmentTransaction.commitAllowingStateLoss();
                });
                return;
            }
            addCard(calCard());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Candidates are indexes that still have at most 3 pieces, leaving out 0, 2, 6 and 7. Those
     * are the indexes granted by sharing, the first-time grant, video and sign-in.
     */
    private int calCard() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < userCard.getCards().size(); i++) {
            if (i == 0 || i == 2 || i == 6 || i == 7) {
                continue;
            }
            int times = userCard.getCards().get(i);
            if (times <= 3) {//未集满4/4
                list.add(i);
            }
        }
        // With fewer than two candidates, a random piece from 0 to 8 is drawn until it differs
        // from the first candidate (any piece when there is none), so that candidate itself is
        // never the piece returned.
        if (list.size() < 2) {
            int piece = 0;
            do {
                piece = random.nextInt(9);
            } while (!list.isEmpty() && piece == list.get(0));
            return piece;
        } else {
            // With two or more candidates, one is picked at random and the draw repeats until it
            // differs from that one. For example, with candidates [1, 5] and next = 1, any index
            // from 0 to 8 except 5 can come back, including a full or excluded index.
            int next = random.nextInt(list.size());
            int piece = 0;
            do {
                piece = random.nextInt(9);
            } while (piece == list.get(next));
            return piece;
        }
    }

    /**
     * The increment shrinks as progress rises. Below 20 it adds between 15 and under 25, from 20
     * to 30 between 8 and under 18, and from 30 to 40 between 5 and under 15. From 40 to 80 it
     * adds between 5 and under 10, from 80 to 90 between 1 and under 4, from 90 to 98 under 1, and
     * from 98 up the default 0.01. For example, at 50 with nextFloat 0.4 and nextInt 3, the result
     * is 50 + 8.4 = 58.4.
     */
    private void addProgress() {
        float progress = 0.01f;
        if (userCard == null || userCard.getProgress() < 20f) {//0-20 默认从0开始的
            progress = (random.nextFloat() + random.nextInt(10) + 15f);
        } else if (userCard.getProgress() < 30f) {//20-30
            progress = (random.nextFloat() + random.nextInt(10) + 8f);
        } else if (userCard.getProgress() < 40f) {//30-40
            progress = (random.nextFloat() + random.nextInt(10) + 5f);
        } else if (userCard.getProgress() < 60f) {//40-60
            progress = (random.nextFloat() + random.nextInt(5) + 5f);
        } else if (userCard.getProgress() < 80f) {//60-80
            progress = (random.nextFloat() + random.nextInt(5) + 5f);
        } else if (userCard.getProgress() < 90f) {//80-90
            progress = (random.nextFloat() + random.nextInt(3) + 1f);
        } else if (userCard.getProgress() < 98f) {//90-98
            progress = (random.nextFloat());
        }
        // Saves the new total before showing it. The dialog shows the increment, not the total,
        // with two decimals.
        userCard.setProgress(userCard.getProgress() + progress);
        UserInfo.setCard(userCard);
        DecimalFormat df = new DecimalFormat("######0.00");
        if (userCard != null) {
            setPower(df.format(userCard.getProgress()));
        }
        TipDialog tipDialog = new TipDialog(StringUtil.append("充电成功，获得", df.format(progress), "%电量"));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(tipDialog, "charging_tip");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The null check covers a view that is not bound.
     */
    private void setPower(String progress) {
        if (tv_power_num != null)
            tv_power_num.setText(progress + "%");
    }

    private void addCard(int position) {
        addCard(position, 1);
    }

    /**
     * If no card exists, it creates one, using the grid selection when there is one. It shows a
     * dialog numbered position + 1 with image card[position][count], then replaces the element at
     * position with old + count. remove(int) removes by index and returns the old value, and
     * adding at the same index keeps the list size and order. For example, position 3 with count 1
     * and an old value of 2 stores 3 and shows piece 4.
     */
    private void addCard(int position, int count) {
        if (userCard == null) {
            UserCard card = new UserCard();
            card.init();
            if (adapter.getProd() != null)
                card.setProd(adapter.getProd());
            UserInfo.setCard(card);
            userCard = card;
        }
        GetCardDialog getCardDialog = new GetCardDialog(String.format("%d号碎片", position + 1), card[position][count]);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(getCardDialog, "card");
        fragmentTransaction.commitAllowingStateLoss();
        int oldCount = userCard.getCards().remove(position);
        userCard.getCards().add(position, oldCount + count);
        UserInfo.setCard(userCard);
        initUserInfo();
    }

    /**
     * 打开签到对话框
     */
    private void openSignInDialog() {
        // The callback is empty. The task row refreshes through onSignInEvent instead.
        SignHelper.querySignData(this, () -> {

        });
    }

    /**
     * Unregisters from the event bus and drops any pending countdown ticks, so the handler does
     * not touch views after teardown.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to a new UmThreePlatformAuthManager for this activity.
        new UmThreePlatformAuthManager(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only onResult marks the share as done and redraws. Error and cancel just call super, so the
     * task stays incomplete.
     */
    private void shareApp() {
        UmSharePlug.getInstance().share(this, new UmShareListener(this) {

            @Override
            public void onResult(SHARE_MEDIA platform) {
                super.onResult(platform);
                UserInfo.shareCard();
                initUserInfo();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                super.onError(platform, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                super.onCancel(platform);
            }
        });
    }

    /**
     * Stops the marquee unless the activity is already destroyed; onResume restarts it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!isDestroyed()) {
            if (mMarqueeView != null)
                mMarqueeView.stopFlipping();
        }
    }

    /**
     * Restarts the marquee from marList only when it is not already flipping, which avoids
     * starting it twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMarqueeView != null) {
            if (!mMarqueeView.isFlipping()) {
                mMarqueeView.startWithList(marList);
            }
        }
    }

    /**
     * Delivered on the main thread. It redraws only while a card exists, because the task rows
     * belong to detail mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInEvent(SignInEvent event) {
        if (userCard != null) {
            initUserInfo();
        }
    }
}
