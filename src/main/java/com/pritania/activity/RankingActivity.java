/*
 * Runs one leaderboard session screen where the user stacks floors to climb a ranking, shown as a
 * three-slot podium, a list from rank four down and the user's own row. onResume triggers
 * getRankInfo and getRushCard; getRankInfo fills the views, restarts the per-second countdown in
 * mHandler, then chains the draw-count, puzzle-piece and treasure-box loads. Builds go through
 * actionRanking, which gates them on a reward video and on the takeCount and limit fields, and
 * land in addRank, which posts the build and reloads the list with rank-change animations. Fields
 * such as status, limit, takeCount, position, the before and after floor counts and itemList are
 * shared across these callbacks, and a status of 2 or 3 is handled as a finished session
 * throughout.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.lanrotro.umeng.statistics.StatisticsValue;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.RankingListAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.guide.SpGuide;
import com.pritania.cache.notice.SpNotice;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.config.ConfigManager;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.dialog.ExitRankingDialog;
import com.pritania.dialog.ExitRankingInTenDialog;
import com.pritania.dialog.FragmentDrawLimitDialogFragment;
import com.pritania.dialog.RankingUnder20Dialog;
import com.pritania.dialog.RankingUseRushCardDialog;
import com.pritania.entity.DrawCountBean;
import com.pritania.entity.FragmentBean;
import com.pritania.entity.FriendHelpBean;
import com.pritania.entity.NewRankingBean;
import com.pritania.entity.RandomImgBean;
import com.pritania.entity.RankingResultBean;
import com.pritania.entity.RushCardBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.ExchangeEvent;
import com.pritania.model.FragmentModel;
import com.pritania.model.RankingModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.AnimationUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.DpAndPx;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MarqueeHelper;
import com.pritania.util.TimerManager;
import com.pritania.widget.BarrageView;
import com.pritania.widget.MyAnimation;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.Result;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜活动界面
 */
public class RankingActivity extends BaseActivity {

    /**
     * Intent extra keys written by start() and read in initLayout; the id extra selects the
     * session for every RankingModel call, while the pid extra goes to the draw, puzzle and prize
     * screens.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_PID = "key_pid";
    @BindView(R.id.sc_rank_body)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_first_white)
    ImageView mFirstIcon;
    @BindView(R.id.tv_first_name)
    TextView tvFirstName;
    @BindView(R.id.iv_second_white)
    ImageView mSecondIcon;
    @BindView(R.id.tv_second_name)
    TextView tvSecondName;
    @BindView(R.id.iv_third_white)
    ImageView mThirdIcon;
    @BindView(R.id.tv_third_name)
    TextView tvThirdName;
    @BindView(R.id.tv_first_count)
    TextView tvFirstCount;
    @BindView(R.id.tv_second_count)
    TextView tvSecondCount;
    @BindView(R.id.tv_third_count)
    TextView tvThirdCount;
    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;
    @BindView(R.id.iv_my_rank_icon)
    ShapeableImageView ivMyIcon;
    @BindView(R.id.tv_my_rank_num)
    TextView tvMyNum;
    @BindView(R.id.tv_my_rank_count)
    TextView tvMyCount;
    @BindView(R.id.tv_ranking_take_count)
    TextView tvRankTakeCount;
    @BindView(R.id.tv_rank_alert_time)
    TextView tvRankTime;
    @BindView(R.id.tv_exchange_good_name)
    TextView mExchangeName;
    /**
     * Online markers on the three podium slots; getRankInfo, addRank and the rush-card result show
     * or hide them from each entry's online flag, or from the session status for the user's own
     * entry.
     */
    @BindView(R.id.iv_online_first)
    SVGAImageView ivOnlineFirst;
    @BindView(R.id.iv_online_second)
    SVGAImageView ivOnlineSecond;
    @BindView(R.id.iv_online_third)
    SVGAImageView ivOnlineThird;

    @BindView(R.id.iv_prize_got)
    ImageView ivPrizeGot;
    @BindView(R.id.iv_rush)
    ImageView ivRankRush;
    @BindView(R.id.iv_rush_finger)
    ImageView ivRushFinger;
    @BindView(R.id.tv_onclick_rush)
    TextView tvOnclickRush;
    @BindView(R.id.tv_onclick_help)
    TextView tvOnclickHelp;
    @BindView(R.id.tv_title_right)
    TextView titleRight;
    @BindView(R.id.scrollView_main)
    NestedScrollView scrollViewMain;
    @BindView(R.id.tv_draw_fragment)
    TextView tvDrawFragment;
    /**
     * Scrolling barrage, fed once by initMarquee through MarqueeHelper.
     */
    @BindView(R.id.barrageView)
    BarrageView barrageView;
    /**
     * Overlays of the three-step first-run guide; initGuideStep keeps exactly one of them visible
     * for steps 0 to 2 and hides all three at step 3.
     */
    @BindView(R.id.cl_guide0)
    ConstraintLayout clGuide0;
    @BindView(R.id.cl_guide1)
    ConstraintLayout clGuide1;
    @BindView(R.id.cl_guide2)
    ConstraintLayout clGuide2;
    /**
     * Copies of the help button and remaining-count label inside the guide overlay, filled by
     * guide() with the same text rules as the main labels.
     */
    @BindView(R.id.tv_onclick_help2)
    TextView tvGuideOnclickHelp;
    @BindView(R.id.tv_ranking_take_count2)
    TextView tvGuideRankingTakeCount;
    /**
     * Puzzle-piece entry and its time label; getExchangeFragment shows them with a day count or a
     * running countdown, and hides them when no time remains.
     */
    @BindView(R.id.svga_puzzle_piece)
    SVGAImageView svgaPuzzlePiece;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_prize_num)
    TextView tvPrizeNum;
    /**
     * Treasure-box animation and its n/20 progress label; together with ivPrizeGot they form the
     * three-state prize widget that initFloatBox sets.
     */
    @BindView(R.id.svga_prize)
    SVGAImageView svgaPrize;
    @BindView(R.id.svga_go_draw)
    SVGAImageView svgaGoDraw;
    /**
     * Rush-card button; getRushCard swaps its image between the usable and grey versions, and
     * freshFinshStatus hides it when the session ends.
     */
    @BindView(R.id.cl_rush_card)
    ConstraintLayout clRushCard;
    @BindView(R.id.iv_rush_card)
    ImageView ivRushCard;
    @BindView(R.id.tv_my_rank_rush)
    TextView tvRankRushCard;
    @BindView(R.id.rl_ranking_help_list)
    RelativeLayout rlHelpList;
    /**
     * Podium containers and their SVGA effects, animated by addRank when the user's new rank is 1,
     * 2 or 3 and better than before.
     */
    @BindView(R.id.rv_ranking_first)
    ConstraintLayout clRankingFirst;
    @BindView(R.id.rv_ranking_second)
    ConstraintLayout clRankingSecond;
    @BindView(R.id.rv_ranking_third)
    ConstraintLayout clRankingThird;
    @BindView(R.id.svga_first)
    SVGAImageView svgaFirst;
    @BindView(R.id.svga_second)
    SVGAImageView svgaSecond;
    @BindView(R.id.svga_third)
    SVGAImageView svgaThird;
    @BindView(R.id.tv_change_order)
    TextView tvOrder;
    @BindView(R.id.cl_rank_rush)
    ConstraintLayout clRankRush;
    @BindView(R.id.rl_bottom_rush)
    RelativeLayout rlBottomRush;

    /**
     * Snapshot of the last shown ranking rows, podium entries included, taken before the top three
     * are stripped for the adapter. Each new fetch compares against it to carry online flags
     * forward, then replaces it.
     */
    List<NewRankingBean.Item> itemList = new ArrayList<>();

    private RankingListAdapter rankingListAdapter;

    /**
     * Next countdown message created inside mHandler; it only ever holds the latest tick.
     */
    private Message mMessage;
    /**
     * Seconds left in the session, set when a list arrives and on each tick. Below 86,400, which
     * is one day, the screen switches to final-day mode with the help button and the shorter build
     * background.
     */
    private long nowTime;
    /**
     * Session status from the server. The values 2 and 3 are handled as finished
     * (freshFinshStatus, blocked builds, unconditional back); 2 also claims the result via
     * receiveReward; only 1 lets the order be changed.
     */
    private int status;
    /**
     * Build chances already granted. It is set from addJump, addRank and rush results, not from
     * getRankInfo. Above zero, actionRanking builds right after a video; it becomes -1 once the
     * session ends.
     */
    private int takeCount = 0;
    /**
     * Builds left in the current period, from the server. Above zero the remaining count and the
     * finger cue show; zero or less shows the next refresh time; -1 once the session ends.
     */
    private int limit = 0;
    /**
     * Id of the rush card from getRushCard; 0 means it is not yet loaded, and the rush button
     * refuses to continue until it is set.
     */
    private int cardId = 0;
    /**
     * Product type from the server; initProductType maps it to cType, and the order button opens
     * the money order page when it is 2.
     */
    int type = 0;
    private int pid = 0;

    /**
     * User's floor count at the last known point. It is compared with afterRankingCount so the
     * 20-floor prize dialog opens only when a build crosses 20; a value of zero also makes
     * checkBack show the prompt for users with no floors.
     */
    private int beforeRankingCount = 0;
    /**
     * User's floor count after the latest update; initFloatBox reads it to choose the treasure
     * state and the progress text.
     */
    private int afterRankingCount = 0;
    /**
     * User's rank before the latest build. addRank compares it with the new rank to decide on
     * overtake dialogs and podium animations, and only then overwrites it; checkBack reads it to
     * tell a top-ten rank from a lower one.
     */
    private int position = 0;


    /**
     * Rush-card state from getRushCard: 1 is usable, 2 is already used, and any other value sends
     * the user to the raffle pool instead.
     */
    private int rushCardStatus = 0;

    String img = "";
    String name;
    Bitmap rankBitmap;

    /**
     * Floor count of the last row in the adapter list, the lowest rank shown. checkBack asks the
     * user for one more than this: a last row at 37 floors gives a prompt of 38.
     */
    private int lastCount = 0;
    /**
     * Countdown for the puzzle-piece time label. It is created at most once, since
     * getExchangeFragment does nothing while it exists, and it is stopped in onDestroy.
     */
    private CountDownTimerSupport timerFragment;

    /**
     * Session id from the intent. It is -1 when the extra is missing, which closes the screen in
     * initLayout; getRushCard and useRushCard skip any value that is not above zero.
     */
    private int mId = -1;

    /**
     * Session number from bean.getNum(), shown as the title and passed to the prize dialog and
     * exchange forms; initFloatBox uses it as the key for whether this session's prize was already
     * taken.
     */
    String sessionNum = "";

    /**
     * Guards reportWatchRewardVideoOnce so its statistics event is sent at most once per screen
     * instance.
     */
    private boolean isReportWatchRewardVideoOnce;

    /**
     * Product category string derived from type; it stays empty until the first successful
     * getRankInfo and is never recomputed after that.
     */
    private String cType;

    @Override
    protected int getLayout() {
        return R.layout.activity_ranking;
    }

    /**
     * Sets up subscriptions, intent data, pull-to-refresh and the list; the ranking itself is
     * first loaded in onResume. A missing id only schedules finish(), so the rest of the setup
     * still runs.
     */
    @Override
    protected void initLayout() {
        // Registered here and unregistered in onDestroy so that onExchangeEvent can close the
        // screen.
        EventBusHelper.register(this);
        StatisticsHelper.onEvent(this, StatisticsValue.ENTER_RANKING);

        mId = getIntent().getIntExtra(KEY_ID, -1);
        pid = getIntent().getIntExtra(KEY_PID, -1);
        if (mId == -1) {
            noFindExchangeInfo();
        }

        // Pull-to-refresh reloads with isRefresh true, which keeps each row's online flag instead
        // of drawing new random ones; finishRefresh ends the spinner on both success and error.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getRankInfo(true);
        });

        rankingListAdapter = new RankingListAdapter();

        rvRanking.setLayoutManager(new LinearLayoutManager(this));
        rvRanking.setAdapter(rankingListAdapter);

        initMarquee();
    }

    /**
     * Loads barrage data into barrageView. A null reply starts the same request again at once and
     * keeps doing so until data arrives; an error ends it with nothing shown.
     */
    private void initMarquee() {
        //获取 barrage 数据
        RankingModel.getInstance().getRandomImg(this, new CommonCallBack<RandomImgBean>() {
            @Override
            public void onCallBack(RandomImgBean bean) {
                if (bean != null)
                    MarqueeHelper.barrageData(bean, barrageView);
                else
                    initMarquee();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Sets the treasure widget after the ranking data is in, since it reads status,
     * afterRankingCount and sessionNum. Only a reply with result code 1 changes anything; any
     * other reply leaves the widget as it is, and a failed call hides it entirely.
     */
    private void initFloatBox() {
        RankingModel.getInstance().canPopTower(new CommonCallBack<Result>() {
            @Override
            public void onCallBack(Result result) {
                // Three cases: a finished session hides all three views; 20 or more floors shows
                // either the looping open-box animation or, if this session's prize is already
                // recorded, the taken icon; fewer floors shows the floating box with its progress.
                if (null != result && 1 == result.getResultCode()) {
                    //领取动画
                    if (status == 3 || status == 2) {
                        ivPrizeGot.setVisibility(View.GONE);
                        svgaPrize.setVisibility(View.GONE);
                        tvPrizeNum.setVisibility(View.GONE);
                    } else if (afterRankingCount >= 20) {
                        // SpRanking is keyed by sessionNum, so the claimed state starts over for
                        // each new session.
                        if (!SpRanking.getPrize(sessionNum)) {
                            svgaPrize.setVisibility(View.VISIBLE);
                            tvPrizeNum.setVisibility(View.GONE);
                            ivPrizeGot.setVisibility(View.GONE);
                            new SVGAParser(RankingActivity.this).decodeFromAssets("open_treasure.svga", new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    // Decoding finishes asynchronously, so the view is checked
                                    // again before the animation is attached.
                                    if (svgaPrize != null) {
                                        svgaPrize.setVideoItem(svgaVideoEntity);
                                        svgaPrize.setVisibility(View.VISIBLE);
                                        // A loop count of 0 makes the SVGA player repeat the
                                        // animation indefinitely.
                                        svgaPrize.setLoops(0);
                                        svgaPrize.startAnimation();
                                    }
                                }

                                @Override
                                public void onError() {
                                }
                            }, list -> {
                            });
                        } else {
                            svgaPrize.setVisibility(View.GONE);
                            tvPrizeNum.setVisibility(View.GONE);
                            ivPrizeGot.setVisibility(View.VISIBLE);
                        }
                    } else {
                        svgaPrize.setVisibility(View.VISIBLE);
                        tvPrizeNum.setVisibility(View.VISIBLE);
                        // Progress toward the 20-floor prize: an afterRankingCount of 13 shows
                        // 13/20.
                        tvPrizeNum.setText(afterRankingCount + "/20");
                        ivPrizeGot.setVisibility(View.GONE);
                        new SVGAParser(RankingActivity.this).decodeFromAssets("flow_treasure.svga", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                if (svgaPrize != null) {
                                    svgaPrize.setVideoItem(svgaVideoEntity);
                                    svgaPrize.setVisibility(View.VISIBLE);
                                    svgaPrize.setLoops(0);
                                    svgaPrize.startAnimation();
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        }, list -> {
                        });

                    }

                }
            }

            @Override
            public void onError() {
                ivPrizeGot.setVisibility(View.GONE);
                svgaPrize.setVisibility(View.GONE);
                tvPrizeNum.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.iv_title_back, R.id.cl_rank_rush, R.id.cl_rush_card, R.id.tv_onclick_help, R.id.tv_title_right,
            R.id.rl_ranking_help_list, R.id.tv_change_order, R.id.svga_go_draw, R.id.svga_puzzle_piece,
            R.id.svga_prize, R.id.iv_prize_got, R.id.cl_guide0, R.id.cl_guide1, R.id.cl_guide2, R.id.cl_rank_rush2})
    public void onViewClicked(View view) {
        // Clicks on the same view within the FastClickUtil window are dropped, so a double tap
        // cannot open two dialogs or start two ad requests.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_title_back:
                // The title back arrow follows the same rules as the hardware back key in
                // onKeyDown.
                if (checkBack()) {
                    finish();
                }
                break;
            case R.id.tv_onclick_help:
                //向好友求助
                DialogUtil.showRankingCopyDialog(this, getCopyStr());

                break;
            case R.id.tv_title_right:
                // The rule page differs between the skin and non-skin configurations and is opened
                // in H5Activity.
                String url = ConfigManager.getInstance().getIS_SKIN() ? "http://www.app-host.example/static/html/ranking_rule_mnd_game.html" : "http://www.app-host.example/static/html/ranking_rule_mnd_phone.html";
                startActivity(new Intent(this, H5Activity.class).putExtra(H5Activity.KEY_URL, url));
                break;
            case R.id.cl_rank_rush:
                actionRanking();
                break;
            // The guide's own build button: step 3 closes the guide, records it as seen and calls
            // addRank directly, without the reward video or the count checks of actionRanking.
            case R.id.cl_rank_rush2:
                initGuideStep(3);
                break;
            case R.id.svga_prize:
                // At 20 floors or more the prize dialog opens, and the chosen product goes to the
                // skin or entity exchange form depending on the config; below 20 a reminder shows
                // how many floors are still missing.
                if (afterRankingCount >= 20) {
                    StatisticsHelper.onEvent(this, StatisticsValue.RANKING_20_SEND_SKIN);
                    //20层以上
                    DialogUtil.showRanking20PrizeDialog(this, sessionNum, pid, type, product -> {
                        if (ConfigManager.getInstance().getIS_SKIN()) {
                            //跳转皮肤填单页面
                            SkinExchangeInfoActivity.start(RankingActivity.this, 6, product, false, sessionNum);
                        } else {
                            //跳转兑换填单页面
                            EntityExchangeInfoActivity.Companion.start(RankingActivity.this, 6, product, sessionNum);
                        }
                    });
                } else {
                    // Floors still needed: 14 floors gives 20 - 14 = 6. Confirming starts a normal
                    // build through actionRanking.
                    DialogUtil.showRankingUnder20Dialog(this, String.format("再垒<font color='#582DCF'> %d </font>楼必得", 20 - afterRankingCount), new RankingUnder20Dialog.Listener() {
                        @Override
                        public void onConfirm() {
                            actionRanking();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            case R.id.svga_go_draw:
                //抽奖界面
                FragmentDrawActivity.start(this, pid, mId, type);
                break;
            case R.id.svga_puzzle_piece:
                //拼图详情
                FragmentCompoundActivity.start(this, pid, cType, "");
                break;
            case R.id.iv_prize_got:
                ToastUtil.show("本场已领垒楼奖励");
                break;
            case R.id.cl_rush_card:
                // A finished session blocks card use before any card state is checked.
                if (status == 2 || status == 3) {
                    ToastUtil.show("本场已结束，请刷新再试");
                    return;
                }
                //冲刺卡按钮函数
                if (rushCardStatus == 1) {//冲刺卡可使用
                    // A usable card whose id has not loaded cannot be sent to useRushCard, so the
                    // user is asked to retry.
                    if (cardId == 0) {
                        ToastUtil.show("冲刺卡获取失败，请稍后再试");
                        return;
                    }
                    // Using the card needs a confirmation and then a completed reward video;
                    // useRushCard runs only from onReward.
                    DialogUtil.showRankingUseRushCardDialog(RankingActivity.this, new RankingUseRushCardDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            AdManage.getInstance().showRewardVideoAd(RankingActivity.this, new RewardVideoAdCallBackImpls() {
                                @Override
                                public void onReward() {
                                    reportWatchRewardVideoOnce();
                                    useRushCard();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else if (rushCardStatus == 2) {//冲刺卡已使用
                    ToastUtil.show("本场已使用冲刺卡");
                } else {//其他状态都是去抽冲刺卡
                    // For any state other than usable or used, a reminder explains the card, and
                    // its button opens RafflePoolActivity.
                    DialogUtil.showRankingUseRushCardRemindDialog(
                            RankingActivity.this,
                            "用户使用冲刺卡可以随机获得\n20~50层楼层",
                            () -> toLinkPageNormal(RafflePoolActivity.class));
                }
                break;
            case R.id.rl_ranking_help_list:
                // The friend-help dialog gets the current status and a callback that opens the
                // same share-text dialog as the help button.
                RankingModel.getInstance().getFriendHelpList(this, mId, new CommonCallBack<FriendHelpBean>() {
                    @Override
                    public void onCallBack(FriendHelpBean bean) {
                        DialogUtil.showFriendHelpListDialog(RankingActivity.this, bean, status, () -> DialogUtil.showRankingCopyDialog(RankingActivity.this, getCopyStr()));
                    }

                    @Override
                    public void onError() {

                    }
                });
                break;
            // Tapping guide overlay 0 or 1 moves to the next step; overlay 2 has its own build
            // button, wired to step 3.
            case R.id.cl_guide0:
                initGuideStep(1);
                break;
            case R.id.cl_guide1:
                initGuideStep(2);
                break;
            case R.id.tv_change_order:
                // Order details can only be changed while status is 1; type 2 uses the money order
                // page, and other types use the skin or entity page depending on the config.
                if (status == 1) {
                    if (type == 2)
                        ModifyMoneyOrderInfoActivity.start(this, mId);
                    else {
                        if (ConfigManager.getInstance().getIS_SKIN())
                            ModifySkinOrderInfoActivity.start(this, mId);
                        else
                            ModifyEntityOrderInfoActivity.Companion.start(this, mId);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decides whether leaving may go ahead. It returns true only for a finished session; otherwise
     * it shows a dialog and returns false, and the dialog's buttons either start a build or call
     * finish(). Branches are checked in this order: no floors yet, builds left while outside the
     * top ten, builds left while inside the top ten, and no builds left.
     */
    private boolean checkBack() {
        if (status == 3 || status == 2) {
            return true;
        }

        // No floors yet: the prompt asks for lastCount + 1 floors, which is enough to pass the
        // lowest listed row.
        if (beforeRankingCount == 0) {
            DialogUtil.showExitRankingDialog(this, "再垒<font color=\"#582DCF\">" + (lastCount + 1) + "</font>层必进入前十", new ExitRankingDialog.Listener() {
                @Override
                public void onConfirm() {
                    actionRanking();
                }

                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onDestroy() {

                }
            });
            return false;
        } else if (limit > 0 && position > 10) {
            // Builds are left and the rank is worse than 10: the message states the remaining
            // count.
            DialogUtil.showExitRankingDialog(this, "今日还剩" + limit + "层可垒<br/><br/>垒满后<font color=\"#582DCF\">100%</font>进前十", new ExitRankingDialog.Listener() {
                @Override
                public void onConfirm() {
                    actionRanking();
                }

                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onDestroy() {

                }
            });
            return false;
        } else if (limit > 0) {
            // Builds are left and the user is already in the top ten: the warning says others may
            // push the user out and shows the remaining count.
            DialogUtil.showExitRankingInTenDialog(this, "继续垒楼", "您快被其他小伙伴挤出前十啦<br/><br/>再垒" + limit + "次<font color=\"#582DCF\">必得</font>兑换资格", true, new ExitRankingInTenDialog.Listener() {
                @Override
                public void onConfirm() {
                    actionRanking();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            return false;
        } else {
            // Calendar.HOUR runs from 0 to 11 and AM_PM is 0 before noon, so adding 12 after noon
            // yields an hour from 0 to 23. Builds refresh at 08:00, 16:00 and midnight: an hour of
            // 7 or less points to 08:00, 8 to 15 points to 16:00, and later hours get the full-day
            // message. At 14:30 the hour is 14, which gives the 16:00 text.
            Calendar calendar = Calendar.getInstance();
            int hour = 0;
            if (calendar.get(Calendar.AM_PM) == 0)
                hour = calendar.get(Calendar.HOUR);
            else
                hour = calendar.get(Calendar.HOUR) + 12;
            if (limit <= 0) {

                String briefInfo = hour <= 7 ? "<font color=\"#582DCF\">今日08:00</font>会新增新的可垒楼层<br/><br/><font color=\"#582DCF\">今日垒满三场必得兑换资格</font>" :
                        hour <= 15 ? "<font color=\"#582DCF\">今日16:00</font>会新增新的可垒楼层<br/><br/><font color=\"#582DCF\">今日垒满三场必得兑换资格</font>" :
                                "超级棒！今日楼层全部垒满<br/><br/><font color=\"#582DCF\">连续垒满5日必得兑换资格</font>";
                // This dialog only offers to leave: its confirm button finishes the screen, and
                // cancel keeps the user here.
                DialogUtil.showExitRankingInTenDialog(this, "我知道了", briefInfo, false, new ExitRankingInTenDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * Starts one build. With chances already held, a reward video leads straight to addRank. With
     * none held but limit above zero, the video is followed by addJump to obtain chances, and
     * addRank runs only if the reply grants some. With no limit left, a dialog names the next
     * refresh time. A finished session does nothing.
     */
    private void actionRanking() {
        if (status == 3 || status == 2) {
            return;
        }

        if (takeCount > 0) {

            AdManage.getInstance().showRewardVideoAd(RankingActivity.this, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    reportWatchRewardVideoOnce();
                    addRank();
                }
            });

        } else {
            if (limit > 0) {
                AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        reportWatchRewardVideoOnce();
                        // takeCount is read again when the reward arrives, so a value set by
                        // another update during the video skips the addJump call.
                        if (takeCount == 0) {
                            RankingModel.getInstance().addJump(RankingActivity.this, mId, new CommonCallBack<NewRankingBean>() {
                                @Override
                                public void onCallBack(NewRankingBean bean) {
                                    // The granted count replaces takeCount; a reply that grants
                                    // zero leaves the build undone.
                                    takeCount = bean.getTakeCount();
                                    if (takeCount > 0) {
                                        addRank();
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            });

                        }
                    }
                });
            } else {
                // Same hour calculation as in checkBack; here the last band names midnight as the
                // next refresh.
                Calendar calendar = Calendar.getInstance();
                int hour = 0;
                if (calendar.get(Calendar.AM_PM) == 0)
                    hour = calendar.get(Calendar.HOUR);
                else
                    hour = calendar.get(Calendar.HOUR) + 12;
                if (hour <= 7) {
                    DialogUtil.showRankingTimeOutDialog(RankingActivity.this, "啊噢~<br/>本时段的垒楼次数已经用完咯<br/><b><font color=\"#F25250\">今日08:00</font></b>会再次刷新垒楼次数<br/>记得来保卫名次噢~", "确定");
                } else if (hour <= 15) {
                    DialogUtil.showRankingTimeOutDialog(RankingActivity.this, "啊噢~<br/>本时段的垒楼次数已经用完咯<br/><b><font color=\"#F25250\">今日16:00</font></b>会再次刷新垒楼次数<br/>记得来保卫名次噢~", "确定");
                } else {
                    DialogUtil.showRankingTimeOutDialog(RankingActivity.this, "啊噢~<br/>本时段的垒楼次数已经用完咯<br/><b><font color=\"#F25250\">次日00:00</font></b>会再次刷新垒楼次数<br/>记得来保卫名次噢~", "确定");
                }
            }
        }
    }

    /**
     * Shows the go-draw button whenever a draw-count reply arrives. With zero draws left, the
     * draw-limit dialog fragment is shown, but only when the SpGuide flag for it returns true.
     */
    private void initDrawCount() {
        FragmentModel.getInstance().getUserDrawCount(this, String.valueOf(pid), cType, new CommonCallBack<DrawCountBean>() {
            @Override
            public void onCallBack(DrawCountBean drawCountBean) {
                if (drawCountBean == null) {
                    return;
                }
                svgaGoDraw.setVisibility(View.VISIBLE);
                if (drawCountBean.getRemainderCount() == 0) {
                    if (SpGuide.isGuideFragmentDrawLimit()) {
                        FragmentDrawLimitDialogFragment fragmentDrawLimitDialogFragment = FragmentDrawLimitDialogFragment.getInstance(RankingActivity.this, pid, cType, mId, 3);
                        fragmentDrawLimitDialogFragment.show(getSupportFragmentManager());
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Fills the puzzle-piece label from the remaining time in milliseconds, once per screen: after
     * a countdown exists, later calls leave the views alone. More than a day shows whole days,
     * between zero and a day shows a ticking HH:MM:SS, and anything else hides both views.
     */
    private void getExchangeFragment() {
        FragmentModel.getInstance().getExchangeFragment(this, String.valueOf(pid), cType, new CommonCallBack<FragmentBean>() {
            @Override
            public void onCallBack(FragmentBean bean) {
                if (null != bean) {
                    if (timerFragment == null) {
                        if (bean.getCountDown() > 86400000L) {
                            // The long divisions already drop fractions: 200,000,000 ms divided
                            // down to days gives 2, and Math.floor leaves that unchanged.
                            int day = (int) Math.floor(bean.getCountDown() / 1000 / 60 / 60 / 24);
                            tvDrawFragment.setText("剩余天数:" + day + "天");
                            tvDrawFragment.setVisibility(View.VISIBLE);
                            svgaPuzzlePiece.setVisibility(View.VISIBLE);
                        } else if (bean.getCountDown() < 86400000L && bean.getCountDown() > 0) {
                            // Exactly 86,400,000 ms matches neither of the first two tests and
                            // falls through to the hiding branch.
                            tvDrawFragment.setVisibility(View.VISIBLE);
                            svgaPuzzlePiece.setVisibility(View.VISIBLE);
                            // Ticks every 1000 ms, counting down from the remaining time.
                            timerFragment = new CountDownTimerSupport(bean.getCountDown(), 1000);
                            timerFragment.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (tvDrawFragment != null) {
                                        // Splits whole seconds into hours, minutes and seconds:
                                        // 3,725,000 ms is 3725 s, shown as 01:02:05.
                                        tvDrawFragment.setText(String.format("%02d:%02d:%02d", (millisUntilFinished / 1000) / 3600, (millisUntilFinished / 1000) % 3600 / 60, (millisUntilFinished / 1000) % 3600 % 60));
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // When the time runs out both views are hidden, so the puzzle
                                    // entry disappears without a reload.
                                    timerFragment.stop();
                                    tvDrawFragment.setVisibility(View.GONE);
                                    svgaPuzzlePiece.setVisibility(View.GONE);
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                }
                            });
                            timerFragment.start();
                        } else {
                            if (tvDrawFragment != null) {
                                tvDrawFragment.setVisibility(View.GONE);
                            }
                            if (svgaPuzzlePiece != null) {
                                svgaPuzzlePiece.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Loads the rush-card state for a valid session id and stores it in rushCardStatus for the
     * button handler. States 1 and 2 also store the card id, state 3 only greys the image, and
     * other values leave the image as it was.
     */
    private void getRushCard() {
        if (mId > 0) {
            RankingModel.getInstance().getRushCard(this, String.valueOf(mId), new CommonCallBack<RushCardBean>() {
                @Override
                public void onCallBack(RushCardBean bean) {
                    rushCardStatus = bean.getStatus();
                    switch (bean.getStatus()) {
                        case 1://冲刺卡可使用
                            ivRushCard.setImageResource(R.mipmap.bg_my_rank_rush);
                            tvRankRushCard.setTextColor(getResources().getColor(R.color.white));
                            cardId = bean.getSprintCard().getId();
                            break;
                        case 2://冲刺卡已使用
                            ivRushCard.setImageResource(R.mipmap.ic_rush_card_gray);
                            tvRankRushCard.setTextColor(getResources().getColor(R.color.white));
                            cardId = bean.getSprintCard().getId();
                            break;
                        case 3:
                            ivRushCard.setImageResource(R.mipmap.ic_rush_card_gray);
                            tvRankRushCard.setTextColor(getResources().getColor(R.color.white));
                            break;
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * Loads the ranking and rebuilds the screen from it. With isRefresh false (onResume), other
     * players' online flags are drawn at random and the polling and first-run guide start; with
     * true (pull-to-refresh or countdown end), flags are carried over from itemList. The reply
     * must hold at least four rows, because three podium entries are read and then the last
     * remaining row.
     */
    private void getRankInfo(boolean isRefresh) {
        RankingModel.getInstance().getRankingList(this, mId, new CommonCallBack<NewRankingBean>() {
            @Override
            public void onCallBack(NewRankingBean bean) {
                if (bean == null) {
                    return;
                }
                type = bean.getType();
                // cType is set only while it is still empty, so the first reply's type decides it
                // for the lifetime of the screen.
                if (TextUtils.isEmpty(cType)) {
                    initProductType(type);
                }

                img = bean.getImg();
                if (ConfigManager.getInstance().getIS_SKIN()) {
                    mExchangeName.setText(!TextUtils.isEmpty(bean.getName()) ? ("奖品:" + bean.getName()) : "奖品:未知");
                } else {
                    // Outside skin mode, one currency word in the prize name is replaced with
                    // another before display.
                    mExchangeName.setText(!TextUtils.isEmpty(bean.getName()) ? ("奖品:" + bean.getName().replace("点券", "福券")) : "奖品:未知");
                }
                // JumpInfo is the user's own row. Both floor counts are set to the fetched count,
                // so a later build can tell whether it crossed 20.
                if (bean.getJumpInfo() != null) {
                    NewRankingBean.JumpInfo jumpInfo = bean.getJumpInfo();
                    tvMyNum.setText("NO." + jumpInfo.getPosition());
                    ImageUtils.loadRoundHead(ivMyIcon, jumpInfo.getImg());
                    beforeRankingCount = jumpInfo.getCount();
                    tvMyCount.setText(String.valueOf(jumpInfo.getCount()));
                    // Only index 10 is dropped: a reply of 11 rows becomes 10, the top ten.
                    if (bean.getList().size() > 10) {
                        bean.getList().remove(10);
                    }
                    position = jumpInfo.getPosition();
                    afterRankingCount = beforeRankingCount;
                }
                // The finished branch clears every online flag and skips the countdown, the build
                // counters and the polling.
                status = bean.getStatus();
                if (status == 3 || status == 2) {
                    freshFinshStatus();
                    for (int m = 0; m < bean.getList().size(); m++) {
                        bean.getList().get(m).setOnline(false);
                    }
                    itemList.clear();
                    itemList.addAll(bean.getList());
                    if (status == 2) {
                        // Status 2 claims the session result on every load. A rank worse than ten
                        // with a non-negative points value shows the result dialog; a top-ten rank
                        // with draws granted shows the end animation, which leads to the draw
                        // screen.
                        RankingModel.getInstance().receiveReward(RankingActivity.this, String.valueOf(bean.getId()), String.valueOf(bean.getType()), new CommonCallBack<RankingResultBean>() {
                            @Override
                            public void onCallBack(RankingResultBean rankingResultBean) {
                                if (rankingResultBean != null) {
                                    if (rankingResultBean.getRanking() > 10 && rankingResultBean.getGetIntegral() >= 0) {
                                        DialogUtil.showRankingResultDialog(RankingActivity.this, String.valueOf(rankingResultBean.getRanking()), rankingResultBean.getGetIntegral(), rankingResultBean.getHasSpringCard());
                                    } else if (rankingResultBean.getRanking() <= 10 && rankingResultBean.getDrawCount() > 0) {
                                        initSVGA("本场名次:" + rankingResultBean.getRanking(), "获得抽奖次数:" + rankingResultBean.getDrawCount());
                                    }
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                } else {
                    // Rows are matched by name and id. The user's own row (the fixed self label
                    // together with the stored uid) is always online; another row turns online if
                    // its count rose, for example from 40 to 42, and otherwise keeps its old flag.
                    // New rows keep the flag from the reply.
                    if (isRefresh) {
                        for (int i = 0; i < itemList.size(); i++) {
                            NewRankingBean.Item item1 = itemList.get(i);
                            for (int j = 0; j < bean.getList().size(); j++) {
                                NewRankingBean.Item item2 = bean.getList().get(j);
                                if (item1.getName().equals(item2.getName()) && item1.getId() == item2.getId()) {
                                    if (bean.getList().get(j).getName().equals("我") && SpUser.getUserInfo().getUid().equals(bean.getList().get(j).getId() + "")) {
                                        bean.getList().get(j).setOnline(true);
                                    } else {
                                        if (item2.getCount() > item1.getCount()) {
                                            bean.getList().get(j).setOnline(true);
                                        } else {
                                            bean.getList().get(j).setOnline(item1.isOnline());
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // On a fresh load, each other row gets a coin-flip online flag.
                        Random random = new Random();
                        for (int i = 0; i < bean.getList().size(); i++) {
                            if (bean.getList().get(i).getName().equals("我") && SpUser.getUserInfo().getUid().equals(bean.getList().get(i).getId() + "")) {
                                bean.getList().get(i).setOnline(true);
                            } else {
                                boolean isOnline = random.nextBoolean();
                                bean.getList().get(i).setOnline(isOnline);
                            }
                        }
                    }


                    // itemList takes the full list before the three podium rows are removed
                    // further down, so the next comparison also covers the podium.
                    itemList.clear();
                    itemList.addAll(bean.getList());

                    tvOrder.setVisibility(View.VISIBLE);
                    clRushCard.setVisibility(View.VISIBLE);
                    // The countdown seconds ride in arg1, and the chain in mHandler re-posts
                    // itself each second. Pending messages are removed first so a reload never
                    // runs two chains. For example, 90,061,000 ms gives 90,061 s, shown as
                    // 25:01:01 after one second.
                    Message message = mHandler.obtainMessage();
                    message.arg1 = bean.getCountDown() / 1000;//倒计时的秒数
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendMessageDelayed(message, 1000);
                    nowTime = message.arg1;
                    if (nowTime < 86400) {
                        tvOnclickHelp.setVisibility(View.VISIBLE);
                        ivRankRush.setBackgroundResource(R.mipmap.bg_rank_rush_short);
                        rlHelpList.setVisibility(View.VISIBLE);
                        // The final-day notice shows unless SpNotice reports this session number
                        // as already noticed.
                        if (status != 3 && !SpNotice.isRanking24HourNoticed(bean.getNum())) {
                            DialogUtil.showRankingRushDialog(RankingActivity.this, "恭喜用户进入本场次的最后24小时。 将为你开启好友助力获得无限垒楼模式。 祝你可以挺进前十获得兑换奖品。", "确定", bean.getNum());
                        }
                    } else {
                        rlHelpList.setVisibility(View.GONE);
                        tvOnclickHelp.setVisibility(View.GONE);
                        ivRankRush.setBackgroundResource(R.mipmap.bg_rank_rush);
                    }


                    limit = bean.getLimit();
                    tvRankTakeCount.setVisibility(View.VISIBLE);
                    tvOnclickRush.setVisibility(View.VISIBLE);
                    // A limit above zero shows the pulsing finger and the remaining count;
                    // otherwise the animation is cleared and the label names the next refresh
                    // time, using the same hour bands as actionRanking.
                    if (limit > 0) {
                        ivRushFinger.setVisibility(View.VISIBLE);
                        ivRushFinger.setAnimation(AnimationUtil.scaleCentre());
                        tvRankTakeCount.setText(String.format("本轮剩余次数：%d", limit));
                    } else {
                        ivRushFinger.clearAnimation();
                        ivRushFinger.invalidate();
                        ivRushFinger.setVisibility(View.GONE);
                        Calendar calendar = Calendar.getInstance();
                        int hour = 0;
                        if (calendar.get(Calendar.AM_PM) == 0)
                            hour = calendar.get(Calendar.HOUR);
                        else
                            hour = calendar.get(Calendar.HOUR) + 12;
                        if (hour <= 7) {
                            tvRankTakeCount.setText("次数将在今日08:00刷新");
                        } else if (hour <= 15) {
                            tvRankTakeCount.setText("次数将在今日16:00刷新");
                        } else {
                            tvRankTakeCount.setText("次数将在次日00:00刷新");
                        }
                    }

                    // Only a fresh load starts the three-minute online polling and, for users who
                    // have not seen it, the guide when more than a day remains.
                    if (!isRefresh) {
                        checkOnline();
                        if (!SpGuide.isGuideRanking() && nowTime > 86400) {
                            guide();
                        }
                    }
                }
                // The first three rows fill the podium. The self-labelled row's marker shows
                // unless the session is finished; other rows follow their online flag.
                NewRankingBean.Item item = bean.getList().get(0);
                ImageUtils.loadRoundHead(mFirstIcon, item.getImg());
                tvFirstName.setText(item.getName());
                tvFirstCount.setText(String.valueOf(item.getCount()));
                if (item.getName().equals("我")) {
                    if (status == 3 || status == 2) {
                        ivOnlineFirst.setVisibility(View.GONE);
                    } else {
                        ivOnlineFirst.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (item.isOnline()) {
                        ivOnlineFirst.setVisibility(View.VISIBLE);
                    } else {
                        ivOnlineFirst.setVisibility(View.GONE);
                    }
                }

                NewRankingBean.Item item2 = bean.getList().get(1);
                ImageUtils.loadRoundHead(mSecondIcon, item2.getImg());
                tvSecondName.setText(item2.getName());
                tvSecondCount.setText(String.valueOf(item2.getCount()));
                if (item2.getName().equals("我")) {
                    if (status == 3 || status == 2) {
                        ivOnlineSecond.setVisibility(View.GONE);
                    } else {
                        ivOnlineSecond.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (item2.isOnline()) {
                        ivOnlineSecond.setVisibility(View.VISIBLE);
                    } else {
                        ivOnlineSecond.setVisibility(View.GONE);
                    }
                }

                NewRankingBean.Item item3 = bean.getList().get(2);
                ImageUtils.loadRoundHead(mThirdIcon, item3.getImg());
                tvThirdName.setText(item3.getName());
                tvThirdCount.setText(String.valueOf(item3.getCount()));
                if (item3.getName().equals("我")) {
                    if (status == 3 || status == 2) {
                        ivOnlineThird.setVisibility(View.GONE);
                    } else {
                        ivOnlineThird.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (item3.isOnline()) {
                        ivOnlineThird.setVisibility(View.VISIBLE);
                    } else {
                        ivOnlineThird.setVisibility(View.GONE);
                    }
                }
                // After the podium rows are removed, the adapter index is the rank minus 4, which
                // timerScroll relies on: rank 4 is index 0 and rank 10 is index 6.
                bean.getList().remove(0);
                bean.getList().remove(0);
                bean.getList().remove(0);
                rankingListAdapter.setNewData(bean.getList());
                // The last remaining row gives lastCount for checkBack's prompt.
                lastCount = bean.getList().get(bean.getList().size()-1).getCount();
                sessionNum = bean.getNum();
                mTvTitleName.setText(sessionNum);
                // This runs only when the user's row is present: ranks 4 to 10 scroll to that list
                // row, and other ranks reset the scroll to the top.
                if (bean.getJumpInfo() != null) {
                    if (position <= 10 && position >= 4) {
                        timerScroll(position - 4);
                    } else {
                        scrollViewMain.scrollTo(0, 0);
                    }
                }
                // The remaining loads follow the ranking so they can use the cType, pid and floor
                // counts just set.
                finishRefresh();
                initDrawCount();
                getExchangeFragment();
                //浮窗的初始化放在拉取排行榜信息后调用
                initFloatBox();
            }

            @Override
            public void onError() {
                finishRefresh();
            }
        });

    }

    /**
     * Puts the screen in its finished state. takeCount and limit become -1 so that actionRanking
     * and checkBack find no builds left; the build controls, the order button and the rush card
     * are hidden, and the help button stays visible but can no longer be clicked.
     */
    private void freshFinshStatus() {
        takeCount = -1;
        limit = -1;
        rlBottomRush.setVisibility(View.GONE);

        tvRankTakeCount.setVisibility(View.GONE);
        tvOnclickRush.setVisibility(View.GONE);

        tvOnclickHelp.setVisibility(View.VISIBLE);
        tvOnclickHelp.setClickable(false);
        tvOrder.setVisibility(View.GONE);
        clRushCard.setVisibility(View.GONE);
    }

    /**
     * Shows the end-of-session animation dialog with the rank and draw-count text; its action
     * opens the draw screen.
     */
    private void initSVGA(String ranking, String drawNum) {

        DialogUtil.showSvgaRankingEndDialog(this, "ranking_end.svga", drawNum, ranking, () -> {
            FragmentDrawActivity.start(this, pid, mId, type);
        });
    }

    /**
     * Performs one build. jumpRanking posts it, and a non-null reply only serves as a signal to
     * reload the ranking with getRankingList. The reload updates the same views as getRankInfo,
     * but it always carries online flags over, also stores takeCount, and adds the 20-floor prize
     * dialog, the overtake dialog and the podium animations. The countdown restarts from the new
     * reply.
     */
    private void addRank() {
        RankingModel.getInstance().jumpRanking(this, mId, new CommonCallBack<NewRankingBean>() {
            @Override
            public void onCallBack(NewRankingBean jumpResult) {
                if (jumpResult == null) {
                    return;
                }
                RankingModel.getInstance().getRankingList(RankingActivity.this, mId, new CommonCallBack<NewRankingBean>() {
                    @Override
                    public void onCallBack(NewRankingBean bean) {
                        if (bean == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(bean.getName())) {
                            if (ConfigManager.getInstance().getIS_SKIN()) {
                                mExchangeName.setText("奖品:" + bean.getName());
                            } else {
                                mExchangeName.setText("奖品:" + bean.getName().replace("点券", "福券"));
                            }
                        } else {
                            mExchangeName.setText("奖品:未知");
                        }
                        if (bean.getJumpInfo() != null) {
                            NewRankingBean.JumpInfo jumpInfo = bean.getJumpInfo();
                            tvMyNum.setText("NO." + jumpInfo.getPosition());
                            ImageUtils.loadRoundHead(ivMyIcon, jumpInfo.getImg());
                            // afterRankingCount is set before the 20-floor test, while
                            // beforeRankingCount still holds the previous count.
                            afterRankingCount = jumpInfo.getCount();
                            tvMyCount.setText(String.valueOf(jumpInfo.getCount()));

                            //首次跨过20层，请求弹窗
                            if (afterRankingCount >= 20 && beforeRankingCount < 20) {
                                DialogUtil.showRanking20PrizeDialog(RankingActivity.this, sessionNum, pid, type, product -> {
                                    if (ConfigManager.getInstance().getIS_SKIN()) {
                                        //跳转皮肤填单页面
                                        SkinExchangeInfoActivity.start(RankingActivity.this, 6, product, false, sessionNum);
                                    } else {
                                        //跳转兑换填单页面
                                        EntityExchangeInfoActivity.Companion.start(RankingActivity.this, 6, product, sessionNum);
                                    }
                                });
                            }


                            // The new count becomes the baseline, so the prize dialog fires only
                            // once: going from 19 to 21 opens it, and going from 21 to 22 on the
                            // next build does not.
                            beforeRankingCount = afterRankingCount;
                            if (bean.getList().size() > 10) {
                                bean.getList().remove(10);
                            }
                            // A new rank of 4 to 10 either opens the overtake dialog or just
                            // scrolls to the row.
                            if (jumpInfo.getPosition() <= 10 && jumpInfo.getPosition() >= 4) {
                                // A better rank than before opens the overtake dialog against the
                                // entry now at index position, which is the one just passed (at
                                // rank 10 it was cut by remove(10), so none). Its default head
                                // image is swapped for the mini version.
                                if (position > jumpInfo.getPosition() && jumpInfo.getPosition() < bean.getList().size()) {
                                    // The passed entry's rank labels are its position minus one
                                    // and its position, so an entry now at 6 shows 5 and 6;
                                    // closing the dialog scrolls to the user's row.
                                    if (bean.getList().get(jumpInfo.getPosition()).getImg().equals("http://www.app-host.example/static/head/head.png")) {
                                        DialogUtil.showRankingUpDialog(RankingActivity.this,
                                                bean.getJumpInfo().getImg(),
                                                "http://www.app-host.example/static/head/head_mini.png",
                                                String.valueOf(bean.getList().get(jumpInfo.getPosition()).getPosition() - 1),
                                                String.valueOf(bean.getList().get(jumpInfo.getPosition()).getPosition()), "我",
                                                bean.getList().get(jumpInfo.getPosition()).getName(),
                                                String.valueOf(jumpInfo.getCount()),
                                                String.valueOf(bean.getList().get(jumpInfo.getPosition()).getCount()),
                                                () -> timerScroll(bean.getJumpInfo().getPosition() - 4));
                                    } else {
                                        DialogUtil.showRankingUpDialog(RankingActivity.this,
                                                bean.getJumpInfo().getImg(),
                                                bean.getList().get(jumpInfo.getPosition()).getImg(),
                                                String.valueOf(bean.getList().get(jumpInfo.getPosition()).getPosition() - 1),
                                                String.valueOf(bean.getList().get(jumpInfo.getPosition()).getPosition()), "我",
                                                bean.getList().get(jumpInfo.getPosition()).getName(),
                                                String.valueOf(jumpInfo.getCount()),
                                                String.valueOf(bean.getList().get(jumpInfo.getPosition()).getCount()),
                                                () -> timerScroll(bean.getJumpInfo().getPosition() - 4));
                                    }

                                } else {
                                    // No better rank, or no row at that index: the view only
                                    // scrolls.
                                    timerScroll(bean.getJumpInfo().getPosition() - 4);
                                }
                            } else if (jumpInfo.getPosition() <= 3) {
                                // Podium ranks sit above the list, so the view goes back to the
                                // top; a rank better than before plays that slot's animation once.
                                scrollViewMain.scrollTo(0, 0);
                                if (position > jumpInfo.getPosition()) {
                                    switch (jumpInfo.getPosition()) {
                                        case 1:
                                            MyAnimation myAnimation = new MyAnimation();
                                            myAnimation.setRepeatCount(0);
                                            clRankingFirst.startAnimation(myAnimation);
                                            svgaFirst.startAnimation();
                                            break;
                                        case 2:
                                            MyAnimation myAnimation1 = new MyAnimation();
                                            myAnimation1.setRepeatCount(0);
                                            clRankingSecond.startAnimation(myAnimation1);
                                            svgaSecond.startAnimation();
                                            break;
                                        case 3:
                                            MyAnimation myAnimation2 = new MyAnimation();
                                            myAnimation2.setRepeatCount(0);
                                            clRankingThird.startAnimation(myAnimation2);
                                            svgaThird.startAnimation();
                                            break;
                                    }
                                }
                            }
                            // position is overwritten only after every comparison with the old
                            // rank is done.
                            position = jumpInfo.getPosition();
                        }
                        status = bean.getStatus();
                        if (status == 3 || status == 2) {
                            freshFinshStatus();
                            for (int m = 0; m < bean.getList().size(); m++) {
                                bean.getList().get(m).setOnline(false);
                            }
                            itemList.clear();
                            itemList.addAll(bean.getList());
                            if (status == 2) {
                                RankingModel.getInstance().receiveReward(RankingActivity.this, String.valueOf(bean.getId()), String.valueOf(bean.getType()), new CommonCallBack<RankingResultBean>() {
                                    @Override
                                    public void onCallBack(RankingResultBean rankingResultBean) {
                                        if (rankingResultBean != null) {
                                            if (rankingResultBean.getRanking() > 10 && rankingResultBean.getGetIntegral() >= 0) {
                                                DialogUtil.showRankingResultDialog(RankingActivity.this, String.valueOf(rankingResultBean.getRanking()), rankingResultBean.getGetIntegral(), rankingResultBean.getHasSpringCard());
                                            } else if (rankingResultBean.getRanking() <= 10 && rankingResultBean.getDrawCount() > 0) {
                                                initSVGA("本场名次:" + rankingResultBean.getRanking(), "获得抽奖次数:" + rankingResultBean.getDrawCount());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            }
                        } else {
                            // Online flags are carried over exactly as on a pull-to-refresh;
                            // addRank never draws random flags.
                            for (int i = 0; i < itemList.size(); i++) {
                                NewRankingBean.Item item1 = itemList.get(i);
                                for (int j = 0; j < bean.getList().size(); j++) {
                                    NewRankingBean.Item item2 = bean.getList().get(j);
                                    if (item1.getName().equals(item2.getName()) && item1.getId() == item2.getId()) {
                                        if (bean.getList().get(j).getName().equals("我") && SpUser.getUserInfo().getUid().equals(bean.getList().get(j).getId() + "")) {
                                            bean.getList().get(j).setOnline(true);
                                        } else {
                                            if (item2.getCount() > item1.getCount()) {
                                                bean.getList().get(j).setOnline(true);
                                            } else {
                                                bean.getList().get(j).setOnline(item1.isOnline());
                                            }
                                        }
                                    }
                                }
                            }

                            itemList.clear();
                            itemList.addAll(bean.getList());
                            tvOrder.setVisibility(View.VISIBLE);
                            clRushCard.setVisibility(View.VISIBLE);
                            Message message = mHandler.obtainMessage();
                            message.arg1 = bean.getCountDown() / 1000;//倒计时的秒数
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.sendMessageDelayed(message, 1000);
                            nowTime = message.arg1;
                            if (nowTime < 86400) {
                                tvOnclickHelp.setVisibility(View.VISIBLE);
                                ivRankRush.setBackgroundResource(R.mipmap.bg_rank_rush_short);
                                rlHelpList.setVisibility(View.VISIBLE);
                                if (status != 3 && !SpNotice.isRanking24HourNoticed(bean.getNum())) {
                                    DialogUtil.showRankingRushDialog(RankingActivity.this, "恭喜用户进入本场次的最后24小时。 将为你开启好友助力获得无限垒楼模式。 祝你可以挺进前十获得兑换奖品。", "确定", bean.getNum());
                                }
                            } else {
                                rlHelpList.setVisibility(View.GONE);
                                tvOnclickHelp.setVisibility(View.GONE);
                                ivRankRush.setBackgroundResource(R.mipmap.bg_rank_rush);
                            }

                            //垒楼次数
                            takeCount = bean.getTakeCount();
                            // Unlike getRankInfo, the build reply also refreshes takeCount, so the
                            // next actionRanking sees the new chances.
                            limit = bean.getLimit();
                            tvRankTakeCount.setVisibility(View.VISIBLE);
                            tvOnclickRush.setVisibility(View.VISIBLE);
                            if (limit > 0) {
                                ivRushFinger.setVisibility(View.VISIBLE);
                                ivRushFinger.setAnimation(AnimationUtil.scaleCentre());
                                tvRankTakeCount.setText(String.format("本轮剩余次数：%d", limit));
                            } else {
                                ivRushFinger.clearAnimation();
                                ivRushFinger.invalidate();
                                ivRushFinger.setVisibility(View.GONE);
                                Calendar calendar = Calendar.getInstance();
                                int hour = 0;
                                if (calendar.get(Calendar.AM_PM) == 0)
                                    hour = calendar.get(Calendar.HOUR);
                                else
                                    hour = calendar.get(Calendar.HOUR) + 12;
                                if (hour <= 7) {
                                    tvRankTakeCount.setText("次数将在今日08:00刷新");
                                } else if (hour <= 15) {
                                    tvRankTakeCount.setText("次数将在今日16:00刷新");
                                } else {
                                    tvRankTakeCount.setText("次数将在次日00:00刷新");
                                }
                            }
                        }
                        //第一名
                        NewRankingBean.Item item = bean.getList().get(0);
                        ImageUtils.loadRoundHead(mFirstIcon, item.getImg());
                        tvFirstName.setText(item.getName());
                        tvFirstCount.setText(String.valueOf(item.getCount()));
                        if (item.getName().equals("我")) {
                            if (status == 3 || status == 2) {
                                ivOnlineFirst.setVisibility(View.GONE);
                            } else {
                                ivOnlineFirst.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (item.isOnline()) {
                                ivOnlineFirst.setVisibility(View.VISIBLE);
                            } else {
                                ivOnlineFirst.setVisibility(View.GONE);
                            }
                        }

                        //第二名
                        NewRankingBean.Item item2 = bean.getList().get(1);
                        ImageUtils.loadRoundHead(mSecondIcon, item2.getImg());
                        tvSecondName.setText(item2.getName());
                        tvSecondCount.setText(String.valueOf(item2.getCount()));
                        if (item2.getName().equals("我")) {
                            if (status == 3 || status == 2) {
                                ivOnlineSecond.setVisibility(View.GONE);
                            } else {
                                ivOnlineSecond.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (item2.isOnline()) {
                                ivOnlineSecond.setVisibility(View.VISIBLE);
                            } else {
                                ivOnlineSecond.setVisibility(View.GONE);
                            }
                        }


                        //第三名
                        NewRankingBean.Item item3 = bean.getList().get(2);
                        ImageUtils.loadRoundHead(mThirdIcon, item3.getImg());
                        tvThirdName.setText(item3.getName());
                        tvThirdCount.setText(String.valueOf(item3.getCount()));
                        if (item3.getName().equals("我")) {
                            if (status == 3 || status == 2) {
                                ivOnlineThird.setVisibility(View.GONE);
                            } else {
                                ivOnlineThird.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (item3.isOnline()) {
                                ivOnlineThird.setVisibility(View.VISIBLE);
                            } else {
                                ivOnlineThird.setVisibility(View.GONE);
                            }
                        }
                        // type is refreshed from the reply, but cType keeps its first value.
                        type = bean.getType();
                        bean.getList().remove(0);
                        bean.getList().remove(0);
                        bean.getList().remove(0);
                        rankingListAdapter.setNewData(bean.getList());
                        lastCount = bean.getList().get(bean.getList().size()-1).getCount();
                        // Re-evaluates the treasure widget with the new afterRankingCount.
                        initFloatBox();
                    }

                    @Override
                    public void onError() {
                    }
                });
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Spends the rush card for this session using cardId. The reply carries the updated ranking
     * and is acted on only when it includes the user's row.
     */
    private void useRushCard() {
        if (mId > 0) {
            RankingModel.getInstance().useRushCard(this, String.valueOf(mId), String.valueOf(cardId), new CommonCallBack<NewRankingBean>() {
                @Override
                public void onCallBack(NewRankingBean bean) {
                    if (bean == null) {
                        return;
                    }
                    if (bean.getJumpInfo() != null) {
                        initSVGARushResult(bean);
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * Shows the rush-result animation and applies the ranking when the dialog's callback runs. The
     * floors gained are the new count minus the number currently in tvMyCount, parsed as an
     * integer, so that label must hold plain digits: 35 shown and 62 returned gives 27.
     */
    private void initSVGARushResult(NewRankingBean rushResult) {
        DialogUtil.showSvgaUseRushCardDialog(RankingActivity.this, "ranking_rush_result.svga", rushResult.getJumpInfo().getCount() - Integer.parseInt(tvMyCount.getText().toString()),
                rushResult.getJumpInfo().getPosition(), () -> {
                    if (rushResult.getJumpInfo() != null) {
                        NewRankingBean.JumpInfo jumpInfo = rushResult.getJumpInfo();
                        tvMyNum.setText("NO." + jumpInfo.getPosition());
                        ImageUtils.loadRoundHead(ivMyIcon, jumpInfo.getImg());
                        // As in addRank, the 20-floor dialog compares the new count with the
                        // stored baseline before updating it.
                        afterRankingCount = jumpInfo.getCount();
                        tvMyCount.setText(String.valueOf(jumpInfo.getCount()));

                        //首次跨过20层，请求弹窗
                        if (afterRankingCount >= 20 && beforeRankingCount < 20) {
                            DialogUtil.showRanking20PrizeDialog(RankingActivity.this, sessionNum, pid, type, product -> {
                                if (ConfigManager.getInstance().getIS_SKIN()) {
                                    //跳转皮肤填单页面
                                    SkinExchangeInfoActivity.start(RankingActivity.this, 6, product, false, sessionNum);
                                } else {
                                    //跳转兑换填单页面
                                    EntityExchangeInfoActivity.Companion.start(RankingActivity.this, 6, product, sessionNum);
                                }
                            });
                        }


                        beforeRankingCount = afterRankingCount;
                        if (rushResult.getList().size() > 10) {
                            rushResult.getList().remove(10);
                        }
                        position = jumpInfo.getPosition();
                    }

                    // The finished test uses the status already held; the rush reply's status is
                    // not read.
                    if (status == 3 || status == 2) {
                        freshFinshStatus();
                        for (int m = 0; m < rushResult.getList().size(); m++) {
                            rushResult.getList().get(m).setOnline(false);
                        }
                        itemList.clear();
                        itemList.addAll(rushResult.getList());
                    } else {
                        for (int i = 0; i < itemList.size(); i++) {
                            NewRankingBean.Item item1 = itemList.get(i);
                            for (int j = 0; j < rushResult.getList().size(); j++) {
                                NewRankingBean.Item item2 = rushResult.getList().get(j);
                                if (item1.getName().equals(item2.getName()) && item1.getId() == item2.getId()) {
                                    if (rushResult.getList().get(j).getName().equals("我") && SpUser.getUserInfo().getUid().equals(rushResult.getList().get(j).getId() + "")) {
                                        rushResult.getList().get(j).setOnline(true);
                                    } else {
                                        if (item2.getCount() > item1.getCount()) {
                                            rushResult.getList().get(j).setOnline(true);
                                        } else {
                                            rushResult.getList().get(j).setOnline(item1.isOnline());
                                        }
                                    }
                                }
                            }
                        }
                        itemList.clear();
                        itemList.addAll(rushResult.getList());

                        //垒楼次数
                        takeCount = rushResult.getTakeCount();
                        // The build counters come from the rush reply. The countdown is not
                        // restarted, so final-day mode here follows the nowTime kept by mHandler.
                        limit = rushResult.getLimit();
                        tvRankTakeCount.setVisibility(View.VISIBLE);
                        tvOnclickRush.setVisibility(View.VISIBLE);

                        if (nowTime < 86400) {
                            rlHelpList.setVisibility(View.VISIBLE);
                            tvOnclickHelp.setVisibility(View.VISIBLE);
                            ivRankRush.setBackgroundResource(R.mipmap.bg_rank_rush_short);
                        } else {
                            rlHelpList.setVisibility(View.GONE);
                            tvOnclickHelp.setVisibility(View.GONE);
                            ivRankRush.setBackgroundResource(R.mipmap.bg_rank_rush);
                        }

                        // The finger is shown or hidden here without starting or clearing its
                        // animation.
                        if (limit > 0) {
                            ivRushFinger.setVisibility(View.VISIBLE);
                            tvRankTakeCount.setText(String.format("本轮剩余次数：%d", limit));
                        } else {
                            ivRushFinger.setVisibility(View.GONE);
                            Calendar calendar = Calendar.getInstance();
                            int hour = 0;
                            if (calendar.get(Calendar.AM_PM) == 0)
                                hour = calendar.get(Calendar.HOUR);
                            else
                                hour = calendar.get(Calendar.HOUR) + 12;
                            if (hour <= 7) {
                                tvRankTakeCount.setText("次数将在今日08:00刷新");
                            } else if (hour <= 15) {
                                tvRankTakeCount.setText("次数将在今日16:00刷新");
                            } else {
                                tvRankTakeCount.setText("次数将在次日00:00刷新");
                            }
                        }
                    }
                    NewRankingBean.Item item = rushResult.getList().get(0);
                    ImageUtils.loadRoundHead(mFirstIcon, item.getImg());
                    tvFirstName.setText(item.getName());
                    tvFirstCount.setText(String.valueOf(item.getCount()));
                    if (item.getName().equals("我")) {
                        if (status == 3 || status == 2) {
                            ivOnlineFirst.setVisibility(View.GONE);
                        } else {
                            ivOnlineFirst.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (item.isOnline()) {
                            ivOnlineFirst.setVisibility(View.VISIBLE);
                        } else {
                            ivOnlineFirst.setVisibility(View.GONE);
                        }
                    }

                    NewRankingBean.Item item2 = rushResult.getList().get(1);
                    ImageUtils.loadRoundHead(mSecondIcon, item2.getImg());
                    tvSecondName.setText(item2.getName());
                    tvSecondCount.setText(String.valueOf(item2.getCount()));
                    if (item2.getName().equals("我")) {
                        if (status == 3 || status == 2) {
                            ivOnlineSecond.setVisibility(View.GONE);
                        } else {
                            ivOnlineSecond.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (item2.isOnline()) {
                            ivOnlineSecond.setVisibility(View.VISIBLE);
                        } else {
                            ivOnlineSecond.setVisibility(View.GONE);
                        }
                    }


                    NewRankingBean.Item item3 = rushResult.getList().get(2);
                    ImageUtils.loadRoundHead(mThirdIcon, item3.getImg());
                    tvThirdName.setText(item3.getName());
                    tvThirdCount.setText(String.valueOf(item3.getCount()));
                    if (item3.getName().equals("我")) {
                        if (status == 3 || status == 2) {
                            ivOnlineThird.setVisibility(View.GONE);
                        } else {
                            ivOnlineThird.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (item3.isOnline()) {
                            ivOnlineThird.setVisibility(View.VISIBLE);
                        } else {
                            ivOnlineThird.setVisibility(View.GONE);
                        }
                    }
                    rushResult.getList().remove(0);
                    rushResult.getList().remove(0);
                    rushResult.getList().remove(0);
                    rankingListAdapter.setNewData(rushResult.getList());
                    lastCount = rushResult.getList().get(rushResult.getList().size()-1).getCount();
                    // Scrolls only for ranks 4 to 10, using position, which was just set from this
                    // reply.
                    if (rushResult.getJumpInfo() != null) {
                        if (rushResult.getJumpInfo().getPosition() <= 10 && rushResult.getJumpInfo().getPosition() >= 4) {
                            timerScroll(position - 4);
                        }
                    }
                    // Reloads the card state so the button turns grey once the card is used.
                    getRushCard();
                    initFloatBox();
                });
    }


    /**
     * Makes checkOnline skip its first timer callback.
     */
    private boolean isFirstCheck = true;

    /**
     * Polls through TimerManager with a delay of 3 * 60 * 1000 = 180,000 ms. The first callback
     * only clears isFirstCheck, and each later one reloads the ranking.
     */
    private void checkOnline() {
        TimerManager.getInstance().setDelayTime(3 * 60 * 1000).startRecycle(this, () -> {
            if (!isFirstCheck) {
                RankingModel.getInstance().getRankingList(RankingActivity.this, mId, new CommonCallBack<NewRankingBean>() {
                    @Override
                    public void onCallBack(NewRankingBean bean) {
                        // Carries online flags forward the same way as a refresh. Only the list
                        // rows are redrawn, not the podium, whose three entries are left out.
                        for (int i = 0; i < itemList.size(); i++) {
                            NewRankingBean.Item item1 = itemList.get(i);
                            for (int j = 0; j < bean.getList().size(); j++) {
                                NewRankingBean.Item item2 = bean.getList().get(j);
                                if (item1.getName().equals(item2.getName()) && item1.getId() == item2.getId()) {
                                    if (bean.getList().get(j).getName().equals("我") && SpUser.getUserInfo().getUid().equals(bean.getList().get(j).getId() + "")) {
                                        bean.getList().get(j).setOnline(true);
                                    } else {
                                        if (item2.getCount() > item1.getCount()) {
                                            bean.getList().get(j).setOnline(true);
                                        } else {
                                            bean.getList().get(j).setOnline(item1.isOnline());
                                        }
                                    }
                                }
                            }
                        }
                        itemList.clear();
                        itemList.addAll(bean.getList());
                        // Here itemList is filled before the index-10 trim, so it can hold one row
                        // more than after getRankInfo.
                        if (bean.getList().size() > 10) {
                            bean.getList().remove(10);
                        }
                        // Three removals strip the podium so the adapter again starts at rank 4.
                        bean.getList().remove(0);
                        bean.getList().remove(0);
                        bean.getList().remove(0);
                        rankingListAdapter.setNewData(bean.getList());
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                isFirstCheck = false;
            }
        });
    }

    /**
     * Tells the user the session cannot be found and closes the screen.
     */
    private void noFindExchangeInfo() {
        ToastUtil.show("查询不到您的兑奖信息或商品已下架，您可从\"我的\"->\"兑换记录\"查询哦");
        this.finish();
    }

    /**
     * Starts the screen for a session id and a pid, the two extras read in initLayout.
     */
    public static void start(Context context, int id,int pid) {
        context.startActivity(new Intent(context, RankingActivity.class)
                .putExtra(KEY_ID, id)
                .putExtra(KEY_PID, pid)
        );
    }

    /**
     * Builds the share text sent to friends when asking for help; it embeds mId between asterisks
     * and ends with the download link from ConfigManager.
     */
    private String getCopyStr() {
        return "我马上就要免费获得好礼了，快来帮我助力一下！" +
                "\n你也可以拿到~*" + mId + "*" +
                "\n1.长按-复制这段话" +
                "\n2.点下面的链接下载安装app，然后打开就行了！" +
                "\n" + ConfigManager.getInstance().getFIR_URL();
    }

    /**
     * Stops every repeating source before the views go away: the countdown messages, EventBus
     * delivery, the polling timer and the puzzle countdown.
     */
    @Override
    protected void onDestroy() {
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBusHelper.unregister(this);
        TimerManager.getInstance().cancel();
        if (timerFragment != null) {
            timerFragment.stop();
        }
        super.onDestroy();
    }

    /**
     * Drives the session countdown. Each message holds the remaining seconds in arg1; the value is
     * shown as HH:MM:SS, decremented and re-posted after one second, so 3661 shows 01:01:01 and
     * queues 3660. When the decremented value reaches 0, the label jumps to 00:00:00, the screen
     * is marked finished and the ranking is reloaded.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Ticks are ignored once the label is unbound, which also ends the chain.
            if (null != tvRankTime) {
                tvRankTime.setText(String.format("%02d:%02d:%02d", msg.arg1 / 3600, msg.arg1 % 3600 / 60, msg.arg1 % 3600 % 60));
                mMessage = obtainMessage();
                // nowTime follows every tick, so the final-day checks elsewhere use the live
                // count.
                mMessage.arg1 = --msg.arg1;
                nowTime = msg.arg1;
                if (mMessage.arg1 <= 0) {
                    tvRankTime.setText("00:00:00");
                    freshFinshStatus();
                    // The reload uses isRefresh true, which keeps online flags rather than drawing
                    // new ones.
                    getRankInfo(true);
                    if (mHandler != null)
                        mHandler.removeCallbacksAndMessages(null);
                } else {
                    sendMessageDelayed(mMessage, 1000);
                }
            }
        }
    };

    /**
     * Ends the pull-to-refresh spinner only if it is running, since getRankInfo also runs from
     * onResume and from the countdown without one.
     */
    final void finishRefresh() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Every return to the screen reloads the ranking with isRefresh false, which draws new random
     * online flags and runs checkOnline again, and also reloads the rush-card state.
     */
    @Override
    protected void onResume() {
        getRankInfo(false);
        getRushCard();
        super.onResume();
    }

    /**
     * Runs on the main thread after one second, which gives the adapter time to lay out rows. If
     * the row has no view yet, nothing scrolls.
     */
    private void timerScroll(int position) {
        Runnable timerTask = new Runnable() {
            @Override
            public void run() {
                int[] mLocationArray = new int[2];
                // The row is looked up by adapter index, which equals the rank minus 4 once the
                // podium rows are removed.
                View viewByPosition = rankingListAdapter.getViewByPosition(position, R.id.cl_main);
                if (viewByPosition != null) {
                    viewByPosition.getLocationOnScreen(mLocationArray);
                    // The target is the row's screen Y minus 100 dp, so the row ends up below the
                    // top edge; scrollByDistance then subtracts the scroll view's own top.
                    scrollByDistance(mLocationArray[1] - DpAndPx.dip2px(100));
                }
            }
        };
        scrollViewMain.postDelayed(timerTask, 1000);
    }

    /**
     * Screen Y of the scroll view, measured once; 0 is treated as not yet measured.
     */
    private int nestedScrollViewTop;

    /**
     * Converts a distance in screen coordinates into one relative to the scroll view: a row at
     * 1500 px with a 300 px offset and a top of 200 px scrolls 1000 px.
     */
    public void scrollByDistance(int distance) {
        if (nestedScrollViewTop == 0) {
            int[] mLocationArray = new int[2];
            if (scrollViewMain != null)
                scrollViewMain.getLocationOnScreen(mLocationArray);
            nestedScrollViewTop = mLocationArray[1];
        }
        distance = distance - nestedScrollViewTop;
        if (scrollViewMain != null) {
            scrollViewMain.fling(distance);
            scrollViewMain.smoothScrollBy(0, distance);
        }
    }

    /**
     * Prepares the guide overlay labels with the same rules as the main ones, then shows step 0.
     * The help placeholder is INVISIBLE in final-day mode so it keeps its space, and GONE
     * otherwise.
     */
    private void guide() {
        if (nowTime < 86400) {
            tvGuideOnclickHelp.setVisibility(View.INVISIBLE);
        } else {
            tvGuideOnclickHelp.setVisibility(View.GONE);
        }
        if (limit > 0) {
            tvGuideRankingTakeCount.setText(String.format("本轮剩余次数：%d", limit));
        } else {
            Calendar calendar = Calendar.getInstance();
            int hour = 0;
            if (calendar.get(Calendar.AM_PM) == 0)
                hour = calendar.get(Calendar.HOUR);
            else
                hour = calendar.get(Calendar.HOUR) + 12;
            if (hour <= 7) {
                tvGuideRankingTakeCount.setText("次数将在今日08:00刷新");
            } else if (hour <= 15) {
                tvGuideRankingTakeCount.setText("次数将在今日16:00刷新");
            } else {
                tvGuideRankingTakeCount.setText("次数将在次日00:00刷新");
            }
        }
        initGuideStep(0);
    }

    /**
     * Steps 0 to 2 show one overlay each, and INVISIBLE keeps the layout space of the others. Step
     * 3 hides all of them, records the guide as seen so getRankInfo won't show it again, and
     * builds through addRank.
     */
    private void initGuideStep(int step) {
        switch (step) {
            case 0:
                clGuide0.setVisibility(View.VISIBLE);
                clGuide1.setVisibility(View.INVISIBLE);
                clGuide2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                clGuide0.setVisibility(View.INVISIBLE);
                clGuide1.setVisibility(View.VISIBLE);
                clGuide2.setVisibility(View.INVISIBLE);
                break;
            case 2:
                clGuide0.setVisibility(View.INVISIBLE);
                clGuide1.setVisibility(View.INVISIBLE);
                clGuide2.setVisibility(View.VISIBLE);
                break;
            case 3:
                clGuide0.setVisibility(View.INVISIBLE);
                clGuide1.setVisibility(View.INVISIBLE);
                clGuide2.setVisibility(View.INVISIBLE);
                SpGuide.setGuideRanking(true);
                addRank();
                break;
            default:
                break;
        }
    }

    /**
     * The back key is allowed only when checkBack agrees. Returning false without calling super
     * keeps the default back handling from starting, so the dialog that checkBack opened decides
     * what happens.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checkBack()) {
                return super.onKeyDown(keyCode, event);
            } else {
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Any ExchangeEvent posted on EventBus closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeEvent(ExchangeEvent event) {
        finish();
    }

    /**
     * Called from every reward-video success path, before the reward action runs.
     */
    private void reportWatchRewardVideoOnce() {
        if (isReportWatchRewardVideoOnce) {
            return;
        }
        isReportWatchRewardVideoOnce = true;
        StatisticsHelper.onEvent(this, StatisticsValue.RANKING_WATCH_REWARD_VIDEO_ONCE);
    }

    /**
     * Type 8 maps to cType 2, type 9 to 3, and every other type to 1; the string is passed to the
     * draw-count, fragment and puzzle requests.
     */
    private void initProductType(int type) {
        if (type == 8)
            cType = "2";
        else if (type == 9)
            cType = "3";
        else
            cType = "1";
    }
}
