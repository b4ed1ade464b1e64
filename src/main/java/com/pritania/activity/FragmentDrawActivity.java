/*
 * Runs the puzzle-fragment draw screen for one product: it shows how many draws are left, the
 * fragments collected and their expiry, and lets the user open a new round by watching reward
 * videos or by paying. initLayout reads pid, id and type from the launching intent and derives
 * cType. It then starts the draw-count, fragment, session, order and marquee requests, whose
 * callbacks set the shared fields and button visibility. A tap on the active draw animation plays
 * it, asks FragmentModel for a draw, plays a result animation, shows result dialogs and refreshes
 * the counts. A successful exchange opens the ranking screen for the new round and closes this
 * one; the exchange routes do nothing until getRankingInfo has stored the matching order bean.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.lanrotro.umeng.statistics.StatisticsValue;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.config.ConfigManager;
import com.pritania.dialog.CompoundFailDialog;
import com.pritania.entity.DrawCountBean;
import com.pritania.entity.DrawRecordBean;
import com.pritania.entity.DrawResultBean;
import com.pritania.entity.DrawResultItemBean;
import com.pritania.entity.EntityOrderBean;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.FragmentBean;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.entity.QueueInfoBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.ExchangeEvent;
import com.pritania.event.FragmentOutTimeEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.model.FragmentModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MarqueeHelper;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.cache.score.SpScore;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentDrawActivity extends BaseActivity {

    /**
     * Intent extra keys written by start and read back in initLayout; each missing extra defaults
     * to -1 there.
     */
    public static final String KEY_PID = "key_pid";
    public static final String KEY_ID = "key_id";
    public static final String KEY_TYPE = "key_type";
    @BindView(R.id.marqueeView)
    MyMarqueeView mMarquee;
    @BindView(R.id.svga_view_go_draw)
    SVGAImageView svgaGoDraw;
    @BindView(R.id.svga_draw_action)
    SVGAImageView svgaDrawAction;
    @BindView(R.id.bg_svga_default)
    ImageView ivItem;
    @BindView(R.id.tv_fragment_draw_count)
    TextView tvFragmentDrawCount;
    @BindView(R.id.tv_draw_fragment)
    TextView tvDrawFragment;
    @BindView(R.id.svga_puzzle_piece)
    SVGAImageView svgaPuzzlePiece;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rl_pay_coin)
    RelativeLayout rlPayCoin;
    @BindView(R.id.tv_watch_time)
    TextView tvWatchTime;
    @BindView(R.id.rl_watch_video)
    RelativeLayout rlWatchVideo;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.tv_coin_count)
    TextView tvCoinCount;
    @BindView(R.id.tv_last_queue_info)
    TextView tvLastQueueInfo;

    /**
     * Order details for the skin route, filled by getRankingInfo. While it is null,
     * startOtherSkinRanking returns without a request.
     */
    private SkinOrderBean skinOrderBean;
    /**
     * Countdown for fragments that expire within a day. It is created at most once, so later
     * fragment refreshes never start a second timer, and onDestroy stops it.
     */
    private CountDownTimerSupport timerFragment;
    /**
     * Product id sent with every fragment, draw and exchange request and used as the key of the
     * video watch count in SpRanking.
     */
    private int pid = 0;
    /**
     * Round id from the intent. initSession replaces it with the id of a round in progress, and
     * the queue-info link, the order requests and the exchange result dialog all read this field.
     */
    private int id = 0;
    /**
     * Product kind from the intent. It picks which next-round buttons show, which exchange route
     * runs and, through initProductType, the cType value.
     */
    private int type = 0;
    private EntityOrderBean entityOrderBean;
    private FragmentOrderBean fragmentOrderBean;
    /**
     * Category string sent with the fragment and draw requests: "2" for type 8, "3" for type 9,
     * "1" otherwise.
     */
    private String cType;


    /**
     * Set on the first draw tap so the draw statistics event is sent only once per screen
     * instance.
     */
    private boolean isReportDrawFragmentOnce;

    /**
     * Registers for EventBus first so that ExchangeEvent, posted from this screen's own result
     * dialog, reaches onExchangeEvent; onDestroy unregisters it.
     */
    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        pid = getIntent().getIntExtra(KEY_PID, -1);
        type = getIntent().getIntExtra(KEY_TYPE, -1);
        id = getIntent().getIntExtra(KEY_ID, -1);
        // cType must be set before the requests below, because initDrawCount, initFragmentCount
        // and the draw request all send it.
        initProductType();
        StatisticsHelper.onEvent(this, StatisticsValue.ENTER_RANKING_FRAGMENT_DRAW);
        // An invalid pid or type shows a toast and stops setup, so no requests, marquee or banner
        // start; the layout still shows with its default visibility.
        if (pid <= 0) {
            ToastUtil.show("商品信息有误");
            return;
        }
        if (type == -1) {
            ToastUtil.show("商品类型有误");
            return;
        }
        // Types 1 and 3 show the pay-with-points button together with the video button. Every
        // other type hides it, and for type 2 the pay click also does nothing.
        if (type == 1 || type == 3) {
            tvNext.setVisibility(View.VISIBLE);
            rlPayCoin.setVisibility(View.VISIBLE);
            rlWatchVideo.setVisibility(View.VISIBLE);
            StatisticsHelper.onEvent(this, StatisticsValue.ENTER_RANKING_LUCK_DRAW_CAN_OPEN_NEXT_RANKING);
        } else if (type == 2) {
            tvNext.setVisibility(View.VISIBLE);
            rlPayCoin.setVisibility(View.GONE);
            rlWatchVideo.setVisibility(View.VISIBLE);
            StatisticsHelper.onEvent(this, StatisticsValue.ENTER_RANKING_LUCK_DRAW_CAN_OPEN_NEXT_RANKING);
        } else {
            tvNext.setVisibility(View.VISIBLE);
            rlPayCoin.setVisibility(View.GONE);
            rlWatchVideo.setVisibility(View.VISIBLE);
            StatisticsHelper.onEvent(this, StatisticsValue.ENTER_RANKING_LUCK_DRAW_CAN_OPEN_NEXT_RANKING);
        }
        // At 10 or more watched videos for this pid the video button changes to an exchange label;
        // below that it shows progress, e.g. 3 gives "观看（3/10）次视频".
        if (SpRanking.getTime(pid) >= 10) {
            tvWatchTime.setText("立即兑换");
        } else {
            tvWatchTime.setText("观看（" + SpRanking.getTime(pid) + "/10）次视频");
        }

        // These requests run in parallel and each may change the same buttons; initDrawCount
        // shows them only while no round is in progress, which initSession marks.
        initDrawCount();
        initFragmentCount();
        initSession();
        getRankingInfo();
        MarqueeHelper.normalMarqueeData(this, mMarquee);
        //展示banner
        AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);

    }

    /**
     * One handler for the toolbar, the fragment icon, the record link, both next-round buttons and
     * the queue link.
     */
    @OnClick({R.id.iv_back, R.id.tv_rule, R.id.svga_puzzle_piece, R.id.tv_draw_record,
            R.id.rl_watch_video, R.id.rl_pay_coin, R.id.tv_last_queue_info})
    public void onViewClicked(View view) {
        // Taps that FastClickUtil flags as repeated for the same view id are dropped.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            // Opens the ranking screen for the round in progress (id as set by initSession) and
            // closes this screen.
            case R.id.tv_last_queue_info:
                RankingActivity.start(this, id, pid);
                finish();
                break;
            // Opens the compound screen for collected pieces. onResume refreshes the fragment
            // state when the user returns.
            case R.id.svga_puzzle_piece:
                FragmentCompoundActivity.start(this, pid, cType, "");
                break;
            // Loads the draw record for this pid and shows it in a dialog; a null result or an
            // error shows nothing.
            case R.id.tv_draw_record:
                FragmentModel.getInstance().getFragmentRecord(this, String.valueOf(pid), new CommonCallBack<DrawRecordBean>() {
                    @Override
                    public void onCallBack(DrawRecordBean data) {
                        if (data != null) {
                            DialogUtil.showDrawRecordDialog(FragmentDrawActivity.this, data);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });

                break;
            case R.id.rl_watch_video:
                // With 10 watched videos the button exchanges at once. Type 2 uses the money route
                // and the rest use the skin or entity route, chosen by the IS_SKIN config flag;
                // false selects the video payment mode.
                if (SpRanking.getTime(pid) >= 10) {
                    if (type != 2) {
                        if (ConfigManager.getInstance().getIS_SKIN()) {
                            startOtherSkinRanking(false);
                        } else {
                            startOtherEntityRanking(false);
                        }
                    } else {
                        startOtherMoneyRanking();
                    }
                } else {
                    // Below 10 views, each rewarded video adds one to the stored count and updates
                    // the label. E.g. at 9 a reward raises it to 10, and the label switches to the
                    // exchange text.
                    AdManage.getInstance().showRewardVideoAd(FragmentDrawActivity.this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            SpRanking.addTime(pid);
                            if (SpRanking.getTime(pid) < 10) {
                                tvWatchTime.setText("观看（" + SpRanking.getTime(pid) + "/10）次视频");
                            } else {
                                tvWatchTime.setText("立即兑换");
                            }
                        }
                    });
                }


                break;
            case R.id.rl_pay_coin:
                // Pays with points; true selects the coin payment mode of the skin or entity
                // route.
                if (type != 2) {
                    if (ConfigManager.getInstance().getIS_SKIN()) {
                        startOtherSkinRanking(true);
                    } else {
                        startOtherEntityRanking(true);
                    }
                }
                break;
            // Back is ignored while either draw animation is playing, so a draw cannot be left
            // half shown; onKeyDown applies the same rule to the hardware key.
            case R.id.iv_back:
                if (!svgaDrawAction.isAnimating() && !svgaGoDraw.isAnimating()) {
                    finish();
                }
                break;
            // Picks the rule page by the IS_SKIN config flag and opens it in H5Activity.
            case R.id.tv_rule:
                String url;
                if (ConfigManager.getInstance().getIS_SKIN()) {
                    url = "http://www.rewards-app.example/static/html/session_reward_rule_mnd_game.html";
                } else {
                    url = "http://www.rewards-app.example/static/html/session_reward_rule_mnd_phone.html";
                }
                startActivity(new Intent(this, H5Activity.class).putExtra(H5Activity.KEY_URL, url));
                break;
            default:
                break;
        }
    }

    /**
     * Loads the order that a new round would reuse. Type 2 stores the fragment order. Other types
     * store the skin or entity order, chosen by IS_SKIN, and show its amount in points on the pay
     * button.
     */
    private void getRankingInfo() {
        if (type == 2) {
            ExchangeModel.getInstance().getFragmentOrderData(this, id, new CommonCallBack<FragmentOrderBean>() {
                @Override
                public void onCallBack(FragmentOrderBean data) {
                    // A null fragment order is ignored, so startOtherMoneyRanking stays a no-op
                    // until a later load succeeds.
                    if (data != null) {
                        fragmentOrderBean = data;
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            if (ConfigManager.getInstance().getIS_SKIN()) {
                ExchangeModel.getInstance().getSkinOrderData(this, id, new CommonCallBack<SkinOrderBean>() {
                    @Override
                    public void onCallBack(SkinOrderBean data) {
                        if (data != null) {
                            skinOrderBean = data;
                            tvCoinCount.setText(data.getAmount() + "迷你点");
                        } else {
                            ToastUtil.show("发送未知异常，请重新尝试哦~");
                        }
                    }

                    // Without skin order details this screen cannot open a new round, so a failed
                    // load closes it after the toast; a null result only shows the toast.
                    @Override
                    public void onError() {
                        ToastUtil.show("发送未知异常，请重新尝试哦~");
                        finish();
                    }
                });
            } else {
                ExchangeModel.getInstance().getEntityOrderData(this, id, new CommonCallBack<EntityOrderBean>() {
                    @Override
                    public void onCallBack(EntityOrderBean data) {
                        if (data != null) {
                            entityOrderBean = data;
                            tvCoinCount.setText(data.getAmount() + "迷你点");
                        } else {
                            ToastUtil.show("发送未知异常，请重新尝试哦~");
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show("发送未知异常，请重新尝试哦~");
                        finish();
                    }
                });
            }
        }

    }

    /**
     * Opens a new skin round from the stored order. Coin mode calls exchangeSkin and video mode
     * calls exchangeNewUserWelfare. Every success saves the returned score, refreshes the app
     * score, resets the watch count and moves to the new round.
     */
    private void startOtherSkinRanking(boolean isCanPayByCoin) {
        if (skinOrderBean == null) {
            return;
        }
        // Coin mode passes 1 as the last mode argument when the order has a nonzero typeId and 4
        // otherwise.
        if (isCanPayByCoin) {
            if (skinOrderBean.getTypeId() != 0) {
                ExchangeModel.getInstance().exchangeSkin(this, skinOrderBean.getPid(),
                        skinOrderBean.getGameType(), skinOrderBean.getLoginType(), skinOrderBean.getPlatform(),
                        skinOrderBean.getServiceArea(), skinOrderBean.getGameId(), skinOrderBean.getContact(),
                        skinOrderBean.getRemark(), skinOrderBean.getNum(), 1,
                        new CommonCallBackErrorMsg<ExchangeBean>() {
                            @Override
                            public void onCallBack(ExchangeBean data) {
                                if (data != null) {
                                    StatisticsHelper.onEvent(FragmentDrawActivity.this, StatisticsValue.OPEN_NEXT_RANKING_BY_COIN);
                                    SpScore.saveScore(data.getIntegral());
                                    MyApplication.updateScore();
                                    SpRanking.resetTime(pid);
                                    showRankingDialog(data);
                                } else {
                                    // A null response shows the not-enough-points toast; server
                                    // errors show the server message instead.
                                    ToastUtil.show("兑换失败，请您检查您的迷你点和活跃度是否足够");
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.show(msg);
                            }
                        });
            } else {
                ExchangeModel.getInstance().exchangeSkin(this, skinOrderBean.getPid(),
                        skinOrderBean.getGameType(), skinOrderBean.getLoginType(), skinOrderBean.getPlatform(),
                        skinOrderBean.getServiceArea(), skinOrderBean.getGameId(), skinOrderBean.getContact(),
                        skinOrderBean.getRemark(), skinOrderBean.getNum(), 4, new CommonCallBackErrorMsg<ExchangeBean>() {
                            @Override
                            public void onCallBack(ExchangeBean data) {
                                if (data != null) {
                                    StatisticsHelper.onEvent(FragmentDrawActivity.this, StatisticsValue.OPEN_NEXT_RANKING_BY_COIN);
                                    SpScore.saveScore(data.getIntegral());
                                    MyApplication.updateScore();
                                    SpRanking.resetTime(pid);
                                    showRankingDialog(data);
                                } else {
                                    ToastUtil.show("兑换失败，请您检查您的迷你点和活跃度是否足够");
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.show(msg);
                            }
                        });
            }
        } else {
            // The video mode passes 1 for a nonzero typeId, 8 or 9 when the order type is 8 or 9,
            // and 4 otherwise. E.g. typeId 0 and type 9 give 9; typeId 5 and type 3 give 1.
            if (skinOrderBean.getTypeId() != 0 || skinOrderBean.getType() == 8 || skinOrderBean.getType() == 9) {
                // This local type hides the type field inside the block, so the field keeps its
                // value.
                int type = 1;
                if (skinOrderBean.getType() == 8) {
                    type = 8;
                } else if (skinOrderBean.getType() == 9) {
                    type = 9;
                }
                // The argument 2 is the same in both video-mode calls, which differ only in the
                // mode value.
                ExchangeModel.getInstance().exchangeNewUserWelfare(this, skinOrderBean.getPid(),
                        2, skinOrderBean.getGameType(), skinOrderBean.getLoginType(), skinOrderBean.getPlatform(),
                        skinOrderBean.getServiceArea(), skinOrderBean.getGameId(), skinOrderBean.getNum(), type,
                        new CommonCallBack<ExchangeBean>() {
                            @Override
                            public void onCallBack(ExchangeBean data) {
                                if (data != null) {
                                    StatisticsHelper.onEvent(FragmentDrawActivity.this, StatisticsValue.OPEN_NEXT_RANKING_BY_TEN_VIDEO);
                                    SpScore.saveScore(data.getIntegral());
                                    MyApplication.updateScore();
                                    SpRanking.resetTime(pid);
                                    showRankingDialog(data);
                                } else {
                                    ToastUtil.show("兑换失败，请您检查您的迷你点和活跃度是否足够");
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
            } else {
                ExchangeModel.getInstance().exchangeNewUserWelfare(this, skinOrderBean.getPid(),
                        2, skinOrderBean.getGameType(), skinOrderBean.getLoginType(), skinOrderBean.getPlatform(),
                        skinOrderBean.getServiceArea(), skinOrderBean.getGameId(), skinOrderBean.getNum(), 4,
                        new CommonCallBack<ExchangeBean>() {
                            @Override
                            public void onCallBack(ExchangeBean data) {
                                if (data != null) {
                                    StatisticsHelper.onEvent(FragmentDrawActivity.this, StatisticsValue.OPEN_NEXT_RANKING_BY_TEN_VIDEO);
                                    SpScore.saveScore(data.getIntegral());
                                    MyApplication.updateScore();
                                    SpRanking.resetTime(pid);
                                    showRankingDialog(data);
                                } else {
                                    ToastUtil.show("兑换失败，请您检查您的迷你点和活跃度是否足够");
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
            }
        }

    }

    /**
     * Opens a new entity round with exchangeOtherEntity, using the screen's pid and the stored
     * order's count, address and remarks. The third argument is 1 in coin mode and 2 in video
     * mode; success is handled as in the skin route.
     */
    private void startOtherEntityRanking(boolean isCanPayByCoin) {
        if (entityOrderBean == null) {
            return;
        }
        if (isCanPayByCoin) {
            // Coin mode passes 1 when the order type is nonzero and 4 otherwise.
            if (entityOrderBean.getType() != 0) {
                ExchangeModel.getInstance().exchangeOtherEntity(this, pid, 1,
                        entityOrderBean.getNum(), 1,
                        entityOrderBean.getAddressId(), entityOrderBean.getRemarks(), new CommonCallBackErrorMsg<ExchangeBean>() {
                            @Override
                            public void onCallBack(ExchangeBean data) {
                                if (data != null) {
                                    StatisticsHelper.onEvent(FragmentDrawActivity.this, StatisticsValue.OPEN_NEXT_RANKING_BY_COIN);
                                    SpScore.saveScore(data.getIntegral());
                                    MyApplication.updateScore();
                                    SpRanking.resetTime(pid);
                                    showRankingDialog(data);
                                } else {
                                    ToastUtil.show("兑换失败，请您检查您的迷你点和活跃度是否足够");
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.show(msg);
                            }
                        });
            } else {
                ExchangeModel.getInstance().exchangeOtherEntity(this, pid, 1,
                        entityOrderBean.getNum(), 4,
                        entityOrderBean.getAddressId(), entityOrderBean.getRemarks(), new CommonCallBackErrorMsg<ExchangeBean>() {
                            @Override
                            public void onCallBack(ExchangeBean data) {
                                if (data != null) {
                                    StatisticsHelper.onEvent(FragmentDrawActivity.this, StatisticsValue.OPEN_NEXT_RANKING_BY_COIN);
                                    SpScore.saveScore(data.getIntegral());
                                    MyApplication.updateScore();
                                    SpRanking.resetTime(pid);
                                    showRankingDialog(data);
                                } else {
                                    ToastUtil.show("兑换失败，请您检查您的迷你点和活跃度是否足够");
                                }

                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.show(msg);
                            }
                        });
            }
        } else {
            // Video mode forwards the order's own type when it is nonzero and 4 otherwise; e.g.
            // type 3 passes 3.
            if (entityOrderBean.getType() != 0) {
                ExchangeModel.getInstance().exchangeOtherEntity(this, pid, 2,
                        entityOrderBean.getNum(), entityOrderBean.getType(),
                        entityOrderBean.getAddressId(), entityOrderBean.getRemarks(), new CommonCallBackErrorMsg<ExchangeBean>() {
                            @Override
                            public void onCallBack(ExchangeBean data) {
                                if (data != null) {
                                    StatisticsHelper.onEvent(FragmentDrawActivity.this, StatisticsValue.OPEN_NEXT_RANKING_BY_TEN_VIDEO);
                                    SpScore.saveScore(data.getIntegral());
                                    MyApplication.updateScore();
                                    SpRanking.resetTime(pid);
                                    showRankingDialog(data);
                                } else {
                                    ToastUtil.show("兑换失败，请您检查您的迷你点和活跃度是否足够");
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.show(msg);
                            }
                        });
            } else {
                ExchangeModel.getInstance().exchangeOtherEntity(this, pid, 2,
                        entityOrderBean.getNum(), 4,
                        entityOrderBean.getAddressId(), entityOrderBean.getRemarks(), new CommonCallBackErrorMsg<ExchangeBean>() {
                            @Override
                            public void onCallBack(ExchangeBean data) {
                                if (data != null) {
                                    StatisticsHelper.onEvent(FragmentDrawActivity.this, StatisticsValue.OPEN_NEXT_RANKING_BY_TEN_VIDEO);
                                    SpScore.saveScore(data.getIntegral());
                                    MyApplication.updateScore();
                                    SpRanking.resetTime(pid);
                                    showRankingDialog(data);
                                } else {
                                    ToastUtil.show("兑换失败，请您检查您的迷你点和活跃度是否足够");
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.show(msg);
                            }
                        });
            }
        }
    }

    /**
     * Money route for type 2; does nothing until the fragment order has loaded. Unlike the other
     * routes it does not save the score.
     */
    private void startOtherMoneyRanking() {
        if (fragmentOrderBean == null) {
            return;
        }
        ExchangeModel.getInstance().exchangeOtherSixtyMoney(this, 2,
                String.valueOf(2), fragmentOrderBean.getAccount(), fragmentOrderBean.getNum(), new CommonCallBack<ExchangeBean>() {
                    @Override
                    public void onCallBack(ExchangeBean data) {
                        if (data != null) {
                            StatisticsHelper.onEvent(FragmentDrawActivity.this, StatisticsValue.OPEN_NEXT_RANKING_BY_TEN_VIDEO);
                            showRankingDialog(data);
                            SpRanking.resetTime(pid);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * Counts collected fragments and shows the piece icon with either a day count or a live
     * countdown until they expire. It runs at start, on every resume and after each draw.
     */
    private void initFragmentCount() {
        FragmentModel.getInstance().getExchangeFragment(this, String.valueOf(pid), cType, new CommonCallBack<FragmentBean>() {
            @Override
            public void onCallBack(FragmentBean data) {
                if (data != null) {
                    int count = 0;
                    // Looks up the keys "1" to n, where n is the number of entries, and counts
                    // those holding more than zero. E.g. {"1":0, "2":3} gives 1, so the icon
                    // shows.
                    for (int i = 0; i < data.getFragments().size(); i++) {
                        if (data.getFragments().get(String.valueOf(i + 1)) > 0) {
                            count++;
                        }
                    }
                    if (count > 0) {
                        svgaPuzzlePiece.setVisibility(View.VISIBLE);
                        // Once a countdown exists, later refreshes leave the label and icon as
                        // they are, so the running timer keeps the display.
                        if (timerFragment == null) {
                            // Over one day shows whole days. E.g. 200,000,000 ms is 2.31 days,
                            // shown as "剩余天数:2天".
                            if (data.getCountDown() > 24 * 60 * 60 * 1000) {
                                tvDrawFragment.setText("剩余天数:"
                                        + (int) Math.floor(data.getCountDown() / 1000 / 60 / 60 / 24) + "天");
                                tvDrawFragment.setVisibility(View.VISIBLE);
                                svgaPuzzlePiece.setVisibility(View.VISIBLE);
                            } else if (data.getCountDown() < 24 * 60 * 60 * 1000 && data.getCountDown() > 0) {
                                tvDrawFragment.setVisibility(View.VISIBLE);
                                svgaPuzzlePiece.setVisibility(View.VISIBLE);
                                timerFragment = new CountDownTimerSupport(data.getCountDown(), 1000);
                                timerFragment.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Formats hours, minutes and seconds from the remaining
                                        // time. E.g. 3,725,000 ms is 3725 s, shown as 01:02:05.
                                        tvDrawFragment.setText(String.format("%02d:%02d:%02d",
                                                millisUntilFinished / 1000 / 3600,
                                                millisUntilFinished / 1000 % 3600 / 60,
                                                millisUntilFinished / 1000 % 3600 % 60));
                                    }

                                    @Override
                                    public void onFinish() {
                                        // At expiry the label and the piece icon are hidden, since
                                        // the fragments are no longer usable.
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
                                tvDrawFragment.setVisibility(View.GONE);
                                svgaPuzzlePiece.setVisibility(View.GONE);
                            }
                        }


                    } else {
                        svgaPuzzlePiece.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Shows the remaining draw count. With draws left the next-round buttons are hidden and the
     * active button animation is loaded; with none they are shown by type as in initLayout (unless
     * a round is in progress) and the disabled animation is loaded.
     */
    private void initDrawCount() {
        FragmentModel.getInstance().getUserDrawCount(this,
                String.valueOf(pid), cType, new CommonCallBack<DrawCountBean>() {
                    @Override
                    public void onCallBack(DrawCountBean data) {
                        if (data != null) {
                            tvFragmentDrawCount.setText(String.format("还剩%d次抽奖机会", data.getCount()));
                            // With draws left the next-round buttons are hidden even if they were
                            // shown, so a round is never reopened while draws remain.
                            if (data.getCount() > 0) {
                                rlWatchVideo.setVisibility(View.GONE);
                                rlPayCoin.setVisibility(View.GONE);
                                tvNext.setVisibility(View.GONE);
                                initCanDraw("go_draw.svga");
                            } else {
                                // Type -1 stops here with a toast, before the disabled animation
                                // is loaded.
                                if (type == -1) {
                                    ToastUtil.show("商品类型有误");
                                    return;
                                } else if (tvLastQueueInfo.getVisibility() == View.VISIBLE) {
                                    // A round is in progress (initSession): its next-round
                                    // buttons stay hidden.
                                } else if (type == 1 || type == 3) {
                                    tvNext.setVisibility(View.VISIBLE);
                                    rlPayCoin.setVisibility(View.VISIBLE);
                                    rlWatchVideo.setVisibility(View.VISIBLE);
                                } else if (type == 2) {
                                    tvNext.setVisibility(View.VISIBLE);
                                    rlPayCoin.setVisibility(View.GONE);
                                    rlWatchVideo.setVisibility(View.VISIBLE);
                                } else {
                                    tvNext.setVisibility(View.VISIBLE);
                                    rlPayCoin.setVisibility(View.GONE);
                                    rlWatchVideo.setVisibility(View.VISIBLE);
                                }

                                initCanDraw("go_draw_unable.svga");
                            }
                        }

                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * Asks whether a round for this pid is in progress. If one is, it shows its number with the
     * in-progress text, takes over its id and hides all next-round buttons. No round, or an error,
     * makes the link invisible, which lets initDrawCount show the buttons again.
     */
    private void initSession() {
        FragmentModel.getInstance().getLastQueueInfo(this, String.valueOf(pid), new CommonCallBack<QueueInfoBean>() {
            @Override
            public void onCallBack(QueueInfoBean data) {
                if (data != null) {
                    tvLastQueueInfo.setVisibility(View.VISIBLE);
                    tvLastQueueInfo.setText(data.getNum() + "   进行中");
                    // From here on the queue link, the order screen opened after an exchange draw
                    // and any later order lookups use the running round's id.
                    id = data.getId();
                    rlPayCoin.setVisibility(View.GONE);
                    rlWatchVideo.setVisibility(View.GONE);
                    tvNext.setVisibility(View.GONE);
                } else {
                    tvLastQueueInfo.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError() {
                tvLastQueueInfo.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Loads the draw button animation from assets at frame 0, paused. go_draw.svga makes it start
     * a draw when tapped; any other name makes a tap only toast that no draws are left.
     */
    private void initCanDraw(String svgaName) {
        new SVGAParser(this).decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The views are checked because decoding completes later and the views may no
                // longer be bound by then.
                if (svgaGoDraw != null) {
                    svgaGoDraw.setVideoItem(videoItem);
                    svgaGoDraw.stepToFrame(0, false);
                }
            }

            @Override
            public void onError() {

            }
        }, (Function1<? super List<File>, Unit>) list -> {
            return null;
        });

        // The names are compared as strings, so an active button needs exactly "go_draw.svga".
        if (svgaName.equals("go_draw.svga")) {
            svgaGoDraw.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    // A tap is ignored while a result animation is still playing, so draws cannot
                    // overlap.
                    if (svgaDrawAction != null && !svgaDrawAction.isAnimating()) {
                        // Plays the button once from frame 0; the draw request is sent from
                        // onFinished, after the animation ends.
                        svgaGoDraw.setLoops(1);
                        svgaGoDraw.stepToFrame(0, true);
                        reportDrawFragmentOnce();
                    }
                }
            });
            svgaGoDraw.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    // Resets the button to its first frame before the request, so it looks idle
                    // while waiting for the result.
                    svgaGoDraw.stepToFrame(0, false);
                    FragmentModel.getInstance().drawFragment(FragmentDrawActivity.this, String.valueOf(pid), cType, new CommonCallBack<DrawResultBean>() {
                        @Override
                        public void onCallBack(DrawResultBean data) {
                            if (data != null) {
                                // When the fragments have expired, confirming the dialog closes
                                // the screen and posts FragmentOutTimeEvent for other subscribers.
                                if (data.isFragmentTimeOut()) {
                                    DialogUtil.showCompoundFailDialog(FragmentDrawActivity.this, new CompoundFailDialog.Listener() {
                                        @Override
                                        public void onConfirm() {
                                            finish();
                                            EventBusHelper.post(new FragmentOutTimeEvent());
                                        }
                                    });
                                } else {
                                    // Picks the result animation: the exchange result first, then
                                    // more than one fragment or a sprint card for the magic box,
                                    // else a single fragment. E.g. two fragments give
                                    // draw_magic_box.svga.
                                    if (data.isExchange()) {
                                        initDrawKind("draw_exchange.svga", data);
                                    } else {
                                        if (data.getFragments().length > 1) {
                                            initDrawKind("draw_magic_box.svga", data);
                                        } else {
                                            //是否中冲刺卡
                                            if (data.isHasSpringCard()) {
                                                initDrawKind("draw_magic_box.svga", data);
                                            } else {
                                                initDrawKind("draw_fragment.svga", data);
                                            }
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

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int p0, double p1) {

                }
            });
        } else {
            // With no draws left the button only explains why; this branch sets no playback
            // callback.
            svgaGoDraw.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    ToastUtil.show("没有抽奖次数");
                }
            });
        }

    }

    /**
     * Plays the chosen result animation over the default image. When it finishes, the draw count
     * and fragments are refreshed and initResult shows the result for the same animation name.
     */
    private void initDrawKind(String svgaName, DrawResultBean bean) {
        new SVGAParser(this).decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (svgaDrawAction != null) {
                    svgaDrawAction.setVideoItem(videoItem);
                    // The static image is hidden only once the animation has decoded, so the area
                    // never goes blank before it.
                    ivItem.setVisibility(View.INVISIBLE);
                    svgaDrawAction.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        }, (Function1<? super List<File>, Unit>) list -> {
            return null;
        });
        svgaDrawAction.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                initDrawCount();
                initFragmentCount();
                svgaDrawAction.stepToFrame(0, false);
                // svgaName and bean are captured from this call, so the result matches the
                // animation that just played.
                initResult(svgaName, bean);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int p0, double p1) {

            }
        });
    }

    /**
     * Maps the result animation to its dialog. An exchange opens the order screen; a magic box
     * first shows an opening animation, then the item list; a single fragment lists it at once.
     * Unknown names show nothing.
     */
    private void initResult(String svgaName, DrawResultBean bean) {
        switch (svgaName) {
            case "draw_exchange.svga":
                // Confirming opens the order screen for the current id and posts ExchangeEvent,
                // which onExchangeEvent receives, closing this screen.
                DialogUtil.showSvgaDrawResultDialog(this, "immediate_get.svga", data -> {
                    OrderInfoActivity.start(this, id);
                    EventBusHelper.post(new ExchangeEvent());
                });
                break;
            case "draw_magic_box.svga":
                // The counts are refreshed again when the box is opened, then the list is built
                // and shown.
                DialogUtil.showSvgaDrawResultDialog(this, "magic_box.svga", data -> {
                    initDrawCount();
                    initFragmentCount();
                    // A sprint card comes first, then one entry per fragment number with quantity
                    // 1. E.g. fragments [2, 5] with a card give three entries.
                    List<DrawResultItemBean> fragmentResult = new ArrayList<>();
                    if (bean.isHasSpringCard()) {
                        fragmentResult.add(new DrawResultItemBean("冲刺卡", 1));
                    }
                    for (int i = 0; i < bean.getFragments().length; i++) {
                        fragmentResult.add(new DrawResultItemBean("拼图碎片" + bean.getFragments()[i], 1));
                    }
                    DialogUtil.showDrawResultDialog(this, fragmentResult);
                });
                break;
            case "draw_fragment.svga":
                initDrawCount();
                initFragmentCount();
                List<DrawResultItemBean> fragmentResult = new ArrayList<>();
                for (int i = 0; i < bean.getFragments().length; i++) {
                    fragmentResult.add(new DrawResultItemBean("拼图碎片" + bean.getFragments()[i], 1));
                }
                DialogUtil.showDrawResultDialog(this, fragmentResult);
                break;
            default:
                break;

        }
    }

    /**
     * Launches this screen with the product id, round id and product type that initLayout reads
     * back.
     */
    public static void start(Context context, int pid, int id, int type) {
        context.startActivity(new Intent(context, FragmentDrawActivity.class)
                .putExtra(KEY_PID, pid).putExtra(KEY_ID, id).putExtra(KEY_TYPE, type));
    }

    /**
     * Handles the hardware back key like the back icon: while either animation plays it returns
     * false and the screen stays open. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!svgaDrawAction.isAnimating() && !svgaGoDraw.isAnimating()) {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Ends the exchange routes: a success toast, then the ranking screen for the new round id from
     * the response, and this screen closes.
     */
    private void showRankingDialog(ExchangeBean data) {
        ToastUtil.show("新场次开启成功");
        RankingActivity.start(this, data.getId(), pid);
        finish();
    }

    /**
     * Runs on the main thread; any ExchangeEvent, including the one this screen posts after an
     * exchange draw, closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeEvent(ExchangeEvent event) {
        finish();
    }

    /**
     * Stops the countdown so its callbacks do not touch views after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        if (timerFragment != null) {
            timerFragment.stop();
        }
        super.onDestroy();
    }

    private void reportDrawFragmentOnce() {
        if (isReportDrawFragmentOnce) return;

        isReportDrawFragmentOnce = true;
        StatisticsHelper.onEvent(this, StatisticsValue.RANKING_FRAGMENT_DRAW);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_draw;
    }

    /**
     * Refreshes the fragments whenever the screen returns to the foreground, e.g. back from the
     * compound screen after pieces were used.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initFragmentCount();
    }

    /**
     * Must run after type is read from the intent; types other than 8 and 9, including -1, map to
     * "1".
     */
    private void initProductType() {
        if (type == 8) {
            cType = "2";
        } else if (type == 9) {
            cType = "3";
        } else {
            cType = "1";
        }
    }
}
