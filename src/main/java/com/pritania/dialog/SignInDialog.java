/*
 * Shows a seven-day sign-in calendar as a dialog, where each sign-in, or each make-up of a missed
 * day, needs a number of rewarded-video views. Four values, signDays, todaySign, supSign and
 * sixHasExchange, travel through the fragment arguments and are read back in onCreate. They drive
 * two painters: initView sets the progress, text and per-day images, and initAction binds the
 * confirm button for that same state. A click runs initSign or initSupSign, which add one to a
 * view counter held in SignInManager. Once the counter reaches the day's threshold, SignInModel is
 * called, the dialog dismisses and the OnSignInListener gets the result; below the threshold,
 * querySignData fetches fresh state, reruns both painters, and is also run by a RefreshSignInEvent
 * on the event bus.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.activity.MoneyExchangeInfoActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.SpSign.SpSign;
import com.pritania.common.BallManager;
import com.pritania.common.SignInManager;
import com.pritania.config.ConfigManager;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.event.BallStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.RefreshSignInEvent;
import com.pritania.event.SignInEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.SignInModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：签到页面弹框
 */
public class SignInDialog extends DialogFragment {
    /**
     * Receives the close, give-up, sign and make-up outcomes. It is set only through setListener
     * and is not stored in the arguments. Every call site in this class checks it for null before
     * calling it.
     */
    private OnSignInListener mOnSignInListener;
    /**
     * Streak count that selects a case in both initView and initAction. A value with no matching
     * case in a switch leaves that part unchanged, for example 7 when today is not yet signed. It
     * is read from the arguments in onCreate and overwritten by querySignData.
     */
    private int signDays;    //签到次数，
    /**
     * Checked after supSign in both painters, so it only matters when no make-up is pending. When
     * true, the bar is drawn full and most clicks only report that today is done.
     */
    private boolean todaySign; //是否签到
    /**
     * Make-up mode. Both initView and initAction test this before todaySign, so it takes
     * precedence. In this mode the give-up link is shown and the confirm button runs initSupSign
     * with a threshold of 5, 10, 12 or 20.
     */
    private boolean supSign;    //是否补签
    /**
     * Shows the relevant counter against the threshold of the current case. Each case calls setMax
     * before setProgress, so the new progress is checked against the new maximum and not the one
     * left by an earlier repaint.
     */
    private ProgressBar progressBar;
    /**
     * Only the button label is set on this view. initAction attaches the click listeners to
     * rlSignInConfirm, the layout around it.
     */
    private TextView tvSignInConfirm;
    private RelativeLayout rlSignInConfirm;
    /**
     * One view per day, numbered 1 to 7. initView switches the first six between the
     * bg_sign_in_can and bg_sign_in_cant backgrounds. Day 7 only gets an image in onCreateView,
     * and only when ads are off.
     */
    private ImageView ivSignInDay1, ivSignInDay2, ivSignInDay3, ivSignInDay4, ivSignInDay5, ivSignInDay6, ivSignInDay7;  //背景
    /**
     * Check marks, one per day. initView shows them for the days covered by the current state and
     * hides the rest.
     */
    private ImageView ivSignInOk1, ivSignInOk2, ivSignInOk3, ivSignInOk4, ivSignInOk5, ivSignInOk6, ivSignInOk7;         //对号
    /**
     * Badges drawn on each day, with either the bg_sign_in_ed or the bg_sign_in_sup image. In
     * make-up mode, the day being made up gets the bg_sign_in_sup badge and is made visible.
     */
    private ImageView ivSignInStatus1, ivSignInStatus2, ivSignInStatus3, ivSignInStatus4, ivSignInStatus5, ivSignInStatus6, ivSignInStatus7;         //状态
    /**
     * Chooses the day-six prize art in onCreateView and the day-five reward wording in initView.
     * querySignData does not update it, so it keeps its opening value for as long as the dialog is
     * open.
     */
    private boolean sixHasExchange;   //第六天是否已兑换
    /**
     * Labels exist for days 1 to 6 only. initView colours each one primary_purple or white to mark
     * progress. The day-six label text is chosen once, in onCreateView.
     */
    private TextView tvSignInStr1, tvSignInStr2, tvSignInStr3, tvSignInStr4, tvSignInStr5, tvSignInStr6;
    /**
     * tvSignDesc is the line under the progress bar. It is often built with Html.fromHtml so the
     * remaining count can be coloured. tvGiveUpSup is the give-up link and is visible only in
     * make-up mode.
     */
    private TextView tvSignDesc, tvGiveUpSup;
    /**
     * Header image whose background switches between the make-up heading and the normal one in
     * initView.
     */
    private ImageView ivSignText;

    /**
     * A no-argument constructor lets the framework recreate the fragment. The sign-in state comes
     * back from the arguments in onCreate; the listener is not kept, so a recreated dialog has none.
     */
    public SignInDialog() {
    }

    /**
     * Stores the four values in the fields and in an arguments Bundle. The fields make the values
     * usable at once. onCreate reads the Bundle, so the values survive a framework recreation that
     * goes through the no-argument constructor.
     */
    public SignInDialog(int signDays, boolean todaySign, boolean supSign, boolean sixHasExchange) {
        this.signDays = signDays;
        this.todaySign = todaySign;
        this.supSign = supSign;
        this.sixHasExchange = sixHasExchange;
        Bundle args = new Bundle();
        args.putInt("signDays", signDays);
        args.putBoolean("todaySign", todaySign);
        args.putBoolean("supSign", supSign);
        args.putBoolean("sixHasExchange", sixHasExchange);
        // Arguments have to be set before the fragment is attached to a manager, which is why this
        // is done in the constructor and not after.
        setArguments(args);
    }

    /**
     * Sets the dialog style, restores the four values from the arguments, and registers on the
     * event bus. The registration lasts until onDestroy removes it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A DialogFragment applies its style when it creates its dialog, which happens after
        // onCreate. Calling setStyle here makes DialogStyle take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        // With the no-argument constructor and no arguments set, this block is skipped and the
        // fields keep their Java defaults: a streak of 0 with all flags false. initView paints
        // that as an unsigned first day.
        if (getArguments() != null) {
            signDays = getArguments().getInt("signDays");
            todaySign = getArguments().getBoolean("todaySign");
            supSign = getArguments().getBoolean("supSign");
            sixHasExchange = getArguments().getBoolean("sixHasExchange");
        }
        // Registering here, not in onCreateView, makes the subscription cover the whole fragment
        // lifetime. Any RefreshSignInEvent posted in that span runs querySignData.
        EventBusHelper.register(this);
    }

    /**
     * Inflates the layout, binds every view field, fixes the day-six prize art, and then calls
     * initView and initAction. Binding has to come first, because both painters use the fields
     * directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so only the layout's own drawing is visible. onStart sets
        // the same drawable again along with the window size.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // attachToRoot is false because DialogFragment places the returned view in its dialog
        // itself.
        View rootView = inflater.inflate(R.layout.dialog_sign_in, container, false);
        // The seven day backgrounds, one id per field.
        ivSignInDay1 = rootView.findViewById(R.id.iv_sign_in_day1);
        ivSignInDay2 = rootView.findViewById(R.id.iv_sign_in_day2);
        ivSignInDay3 = rootView.findViewById(R.id.iv_sign_in_day3);
        ivSignInDay4 = rootView.findViewById(R.id.iv_sign_in_day4);
        ivSignInDay5 = rootView.findViewById(R.id.iv_sign_in_day5);
        ivSignInDay6 = rootView.findViewById(R.id.iv_sign_in_day6);
        ivSignInDay7 = rootView.findViewById(R.id.iv_sign_in_day7);

        // Check-mark views for the seven days.
        ivSignInOk1 = rootView.findViewById(R.id.iv_sign_in_ok1);
        ivSignInOk2 = rootView.findViewById(R.id.iv_sign_in_ok2);
        ivSignInOk3 = rootView.findViewById(R.id.iv_sign_in_ok3);
        ivSignInOk4 = rootView.findViewById(R.id.iv_sign_in_ok4);
        ivSignInOk5 = rootView.findViewById(R.id.iv_sign_in_ok5);
        ivSignInOk6 = rootView.findViewById(R.id.iv_sign_in_ok6);
        ivSignInOk7 = rootView.findViewById(R.id.iv_sign_in_ok7);

        // Status badge views for the seven days.
        ivSignInStatus1 = rootView.findViewById(R.id.iv_sign_in_status1);
        ivSignInStatus2 = rootView.findViewById(R.id.iv_sign_in_status2);
        ivSignInStatus3 = rootView.findViewById(R.id.iv_sign_in_status3);
        ivSignInStatus4 = rootView.findViewById(R.id.iv_sign_in_status4);
        ivSignInStatus5 = rootView.findViewById(R.id.iv_sign_in_status5);
        ivSignInStatus6 = rootView.findViewById(R.id.iv_sign_in_status6);
        ivSignInStatus7 = rootView.findViewById(R.id.iv_sign_in_status7);

        // Only six labels are bound. Day seven has no label field, so the colour passes in
        // initView stop at day six.
        tvSignInStr1 = rootView.findViewById(R.id.tv_sign_in_str1);
        tvSignInStr2 = rootView.findViewById(R.id.tv_sign_in_str2);
        tvSignInStr3 = rootView.findViewById(R.id.tv_sign_in_str3);
        tvSignInStr4 = rootView.findViewById(R.id.tv_sign_in_str4);
        tvSignInStr5 = rootView.findViewById(R.id.tv_sign_in_str5);
        tvSignInStr6 = rootView.findViewById(R.id.tv_sign_in_str6);

        // Controls shared by both painters. rlSignInConfirm takes the click listeners and
        // tvSignInConfirm only the text.
        progressBar = rootView.findViewById(R.id.progressBar);
        rlSignInConfirm = rootView.findViewById(R.id.rl_sign_in_confirm);
        tvSignInConfirm = rootView.findViewById(R.id.tv_sign_in_confirm);
        tvSignDesc = rootView.findViewById(R.id.tv_sign_desc);
        tvGiveUpSup = rootView.findViewById(R.id.tv_sign_in_give_up_sup);
        ivSignText = rootView.findViewById(R.id.iv_sign_text);

        // setFlags replaces all paint flags instead of adding this one.
        tvGiveUpSup.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//设置下划线
        // Both views stay local. The close icon only needs the listener below, and the day-six
        // image is set here once and not repainted by querySignData.
        ImageView ivClose = rootView.findViewById(R.id.iv_sign_in_close);
        ImageView ivImg6 = rootView.findViewById(R.id.iv_sign_in_img_6);
        // Chooses the day-six prize. With sixHasExchange false, it is the coin art with the 60
        // label. With it true, a stored first-turn value of 0 or 2 shows the big gift. Any other
        // value shows the gift and stores 2 when signDays is 5 or less, and shows the coin art
        // otherwise. Example: first turn 1 with signDays 3 stores 2 and shows the gift; first turn
        // 1 with signDays 6 shows the coin art and stores nothing.
        if (sixHasExchange) {
            if (SpSign.getFirstTurn() == 0) {
                ivImg6.setImageResource(R.mipmap.ic_sign_in_big_gift);
                tvSignInStr6.setText("神秘大礼包");
            } else if (SpSign.getFirstTurn() == 2) {
                ivImg6.setImageResource(R.mipmap.ic_sign_in_big_gift);
                tvSignInStr6.setText("神秘大礼包");
            } else {
                if (signDays <= 5) {
                    // Writing 2 means every later opening takes the branch that tests for 2,
                    // whatever signDays is then. The gift stays on day six from then on.
                    SpSign.setFirstTurn(2);
                    ivImg6.setImageResource(R.mipmap.ic_sign_in_big_gift);
                    tvSignInStr6.setText("神秘大礼包");
                } else {
                    ivImg6.setImageResource(R.mipmap.ic_money_transparency);
                    // IS_SKIN picks between the two currency wordings. The same flag picks the
                    // wording of the toasts and button labels elsewhere in this class.
                    if (ConfigManager.getInstance().getIS_SKIN()) {
                        tvSignInStr6.setText("60点券");
                    } else {
                        tvSignInStr6.setText("60福券");
                    }
                }
            }
        } else {
            // Without the exchange flag, the stored first-turn value is neither read nor changed.
            ivImg6.setImageResource(R.mipmap.ic_money_transparency);
            if (ConfigManager.getInstance().getIS_SKIN()) {
                tvSignInStr6.setText("60点券");
            } else {
                tvSignInStr6.setText("60福券");
            }
        }
        // With rewarded ads off, the day-seven tile gets its own background. initSign and
        // initSupSign also take their no-ad paths in that case.
        if (!AdConfig.OPEN_AD) {
            ivSignInDay7.setImageResource(R.mipmap.bg_sign_in_day7_demo);
        }

        // Both painters read only the four state fields, and neither reads what the other sets, so
        // their order does not matter. querySignData calls them in the reverse order.
        initView();
        initAction();

        // The dialog is dismissed before the listener is told, so an exception from the listener
        // cannot keep it open. The catch keeps the click from crashing the app.
        ivClose.setOnClickListener(v -> {
            try {
                dismissAllowingStateLoss();
                if (mOnSignInListener != null) {
                    mOnSignInListener.onClose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return rootView;
    }

    //签到行为
    private void initAction() {
        // Binds rlSignInConfirm for the current state, and tvGiveUpSup in make-up mode.
        // setOnClickListener replaces an earlier listener, so repeated calls from querySignData do
        // not stack. A state with no matching case sets nothing, and whatever listener was bound
        // before stays in place.
        if (supSign) {
            // Giving up closes the dialog and then tells the listener. Neither view counter is
            // touched.
            tvGiveUpSup.setOnClickListener(view -> {
                dismissAllowingStateLoss();
                if (mOnSignInListener != null) {
                    mOnSignInListener.onGiveUpSup();
                }
            });
            //补签
            switch (signDays) {
                //补签5次
                case 1:
                    // Make-up thresholds by streak: 1, 2 and 3 need 5 views, 4 needs 10, 5 needs
                    // 12 and 6 needs 20. These match the progress maximums in the make-up branch
                    // of initView; changing one without the other makes the bar disagree with the
                    // real requirement. A streak of 0 has no case, so the button stays unbound.
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(5);
                        }
                    });
                    break;
                //补签5次
                case 2:
                    // Second-day make-up, five views, the same as the first.
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(5);
                        }
                    });
                    break;
                case 3:
                    //补签5次
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(5);
                        }
                    });
                    break;
                case 4:
                    // A streak of 4 needs ten views, matching setMax(10) in the make-up branch of
                    // initView.
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(10);
                        }
                    });
                    break;
                case 5:
                    // A streak of 5 needs twelve views, matching setMax(12).
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(12);
                        }
                    });
                    break;
                case 6:
                    // A streak of 6 needs twenty views, matching setMax(20).
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(20);
                        }
                    });
                    break;
                default:
                    break;
            }
        } else if (todaySign) {
            // After today's sign-in, only streaks of 6 and 7 keep a real action. Every other
            // streak just reports that today is done.
            if (signDays == 6) {
                // A receive-six status of 0 or 2 counts as already claimed and only shows a toast.
                // Any other value dismisses the dialog and opens MoneyExchangeInfoActivity.
                // initView uses the same test to pick the button label, so the label and the
                // action agree.
                if (SignInManager.getInstance().getStatusReceive6Days() == 0 || SignInManager.getInstance().getStatusReceive6Days() == 2) {
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (ConfigManager.getInstance().getIS_SKIN()) {
                                ToastUtil.show("已经领过点券啦");
                            } else {
                                ToastUtil.show("已经领过福券啦");
                            }
                        }
                    });
                } else {
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // The dialog is dismissed before the activity is started with the
                            // fragment's context.
                            dismissAllowingStateLoss();
                            MoneyExchangeInfoActivity.start(getContext());
                        }
                    });
                }

            } else if (signDays == 7) {
                // Same status scheme for day seven: 0 or 2 means a choice was already made, and
                // any other value opens the choice dialog.
                if (SignInManager.getInstance().getStatusReceive7Days() == 0 || SignInManager.getInstance().getStatusReceive7Days() == 2) {
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (ConfigManager.getInstance().getIS_SKIN()) {
                                ToastUtil.show("已经选过皮肤啦");
                            } else {
                                ToastUtil.show("已经选过商品啦");
                            }
                        }
                    });
                } else {
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // Dismisses this dialog, then shows the choice dialog with argument 3
                            // on the fragment manager this dialog was added to.
                            dismissAllowingStateLoss();
                            DialogUtil.showChoiceWelfare(getFragmentManager(), 3);
                        }
                    });
                }
            } else {
                // Streaks 0 to 5 after signing today: the click only shows a toast.
                rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        ToastUtil.show("今日已签到");
                    }
                });
            }
        } else {
            // Not yet signed today. The threshold passed to initSign is 1 for streaks 0 to 3, 10
            // for 4, 12 for 5 and 20 for 6. These are the same maximums the unsigned branch of
            // initView puts on the progress bar. A streak of 7 has no case here.
            switch (signDays) {
                //连续签到0
                case 0:
                    // A streak of 0 needs one view, so the first rewarded view signs in at once.
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSign(1);
                        }
                    });
                    break;
                case 1:
                    //连续签到1
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSign(1);
                        }
                    });
                    break;
                //连续签到2
                case 2:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSign(1);
                        }
                    });
                    break;
                case 3:
                    //连续签到3
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSign(1);
                        }
                    });
                    break;
                case 4:
                    //连续签到4
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // Ten views for a streak of 4. Each rewarded view below ten triggers a
                            // refresh that lowers the remaining count shown.
                            initSign(10);
                        }
                    });
                    break;
                case 5:
                    //连续签到5
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // Twelve views for a streak of 5.
                            initSign(12);
                        }
                    });
                    break;
                // A receive-six status of 1 skips signing and goes straight to
                // MoneyExchangeInfoActivity, without dismissing this dialog. initView shows a full
                // bar and a go-claim label for the same status. Any other status needs twenty
                // views.
                case 6:
                    //兑换过大礼包
                    if (SignInManager.getInstance().getStatusReceive6Days() == 1) {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                MoneyExchangeInfoActivity.start(getContext());
                            }
                        });
                    } else {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                initSign(20);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Counts one view towards a normal sign-in and signs in once the count reaches watchTimes.
     * Example with watchTimes 10 and a stored count of 8: the reward raises it to 9, below 10, so
     * querySignData repaints and the text asks for one more view. The next reward raises it to 10
     * and SignInModel.sign runs.
     */
    private void initSign(final int watchTimes) {
        if (AdConfig.OPEN_AD) {
            // The dialog is hidden rather than dismissed so the same fragment can come back once
            // the video ends. It is shown again from onReward or onError, so only an ad that
            // closes without a reward leaves it hidden.
            getDialog().hide();
            AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBack() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdComplete() {

                }

                @Override
                public void onReward() {
                    // getDialog can return null once the fragment has lost its dialog, for example
                    // when it was dismissed while the ad played, so the show is guarded.
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                    // The count is held in SignInManager, not in this fragment, so a new dialog
                    // instance reads the same count. It is raised before the comparison, so the
                    // reward just earned counts towards the threshold.
                    SignInManager.getInstance().addSignInVideosTimes();
                    if (SignInManager.getInstance().getSignInVideosTimes() >= watchTimes) {
                        // On success, SignInManager records the sign-in, a SignInEvent is posted,
                        // ball 6 moves from 0 to 1 with a BallStatusEvent, the dialog dismisses,
                        // and the listener gets the threshold and the result, in that order.
                        // onError is empty, so a failed request leaves the dialog open with the
                        // count at or above the threshold. The next reward then sends the request
                        // again.
                        SignInModel.getInstance().sign(getContext(), new CommonCallBack<SignResultBean>() {
                            @Override
                            public void onCallBack(SignResultBean bean) {
                                SignInManager.getInstance().signIn(getActivity());
                                EventBusHelper.post(new SignInEvent());

                                // Only a status of 0 is moved to 1, so the BallStatusEvent is
                                // posted for that change alone and not when ball 6 is already in
                                // another state.
                                if (BallManager.getInstance().getBallStatus(6) == 0) {
                                    BallManager.getInstance().saveBallStatus(6, 1);
                                    EventBusHelper.post(new BallStatusEvent());
                                }

                                // Dismissal uses the state-loss variant, so it still goes through
                                // when the reward arrives after the host has saved its state.
                                dismissAllowingStateLoss();
                                if (mOnSignInListener != null) {
                                    mOnSignInListener.onSign(watchTimes, bean);
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        // The count is not reset here. querySignData reloads the state and
                        // repaints, so the bar and the remaining count reflect the view just
                        // added.
                        querySignData();
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                    ToastUtil.show(msg);
                }

                @Override
                public void onAdClicked() {

                }
            });
        } else {
            // Without ads, each click counts as one view by itself, so a threshold of 10 takes ten
            // clicks. The rest matches the ad path, except that the dialog is not hidden first.
            SignInManager.getInstance().addSignInVideosTimes();

            if (SignInManager.getInstance().getSignInVideosTimes() >= watchTimes) {
                // Same success steps as the ad path: record, post events, update ball 6, dismiss,
                // notify.
                SignInModel.getInstance().sign(getContext(), new CommonCallBack<SignResultBean>() {
                    @Override
                    public void onCallBack(SignResultBean bean) {
                        SignInManager.getInstance().signIn(getActivity());
                        EventBusHelper.post(new SignInEvent());

                        if (BallManager.getInstance().getBallStatus(6) == 0) {
                            BallManager.getInstance().saveBallStatus(6, 1);
                            EventBusHelper.post(new BallStatusEvent());
                        }

                        dismissAllowingStateLoss();
                        if (mOnSignInListener != null) {
                            mOnSignInListener.onSign(watchTimes, bean);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                // Below the threshold the screen is refreshed from the server, as in the ad path.
                querySignData();
            }
        }
    }

    //补签，看够指定次数的视频后补签成功
    private void initSupSign(final int supWatchTimes) {
        // Make-up counterpart of initSign. It uses the separate make-up counter and
        // SignInModel.supSign. On success it only dismisses and calls onSupSign, with no
        // SignInManager.signIn, SignInEvent or ball update. Example with supWatchTimes 5 and a
        // make-up count of 4: the reward makes it 5, which meets the threshold, so the request is
        // sent.
        if (AdConfig.OPEN_AD) {
            // Hidden, not dismissed, so the same fragment can reappear from onReward or onError
            // when the video ends.
            getDialog().hide();
            AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBack() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdComplete() {

                }

                @Override
                public void onReward() {
                    // Guarded because the fragment may have lost its dialog while the ad played.
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                    // Raised before the comparison, so the reward just earned counts towards the
                    // make-up threshold.
                    SignInManager.getInstance().addSupSignInVideosTimes();
                    if (SignInManager.getInstance().getSupSignInVideosTimes() >= supWatchTimes) {
                        // onError is empty, so a failed make-up request leaves the dialog open.
                        // The count already meets the threshold, so the next reward sends it
                        // again.
                        SignInModel.getInstance().supSign(getContext(), new CommonCallBack<SignResultBean>() {

                            @Override
                            public void onCallBack(SignResultBean bean) {
                                dismissAllowingStateLoss();
                                if (mOnSignInListener != null) {
                                    mOnSignInListener.onSupSign(supWatchTimes, bean);
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        // Below the threshold, a reload repaints the make-up bar with the new
                        // count.
                        querySignData();
                    }
                }

                @Override
                public void onError(String msg) {
                    // Shows the dialog again and the ad's error message without raising the
                    // make-up counter.
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                    ToastUtil.show(msg);
                }

                @Override
                public void onAdClicked() {

                }
            });
        } else {
            // No-ad path: each click adds one make-up view directly.
            SignInManager.getInstance().addSupSignInVideosTimes();

            if (SignInManager.getInstance().getSupSignInVideosTimes() >= supWatchTimes) {
                SignInModel.getInstance().supSign(getContext(), new CommonCallBack<SignResultBean>() {
                    @Override
                    public void onCallBack(SignResultBean bean) {
                        dismissAllowingStateLoss();
                        if (mOnSignInListener != null) {
                            mOnSignInListener.onSupSign(supWatchTimes, bean);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                // Refresh below the threshold, the same as in the ad path.
                querySignData();
            }
        }
    }

    //根据签到状态刷新界面
    private void initView() {
        // Paints everything that depends on the four state fields: the button text, the give-up
        // link, the header, and for the current streak the progress bar, description, day
        // backgrounds, check marks, badges and label colours. Make-up mode is handled first, then
        // signed today, then not yet signed. The cases that paint set each day's views explicitly.
        // The empty cases leave whatever an earlier paint or the layout put there.
        if (supSign) {
            tvSignInConfirm.setText("完成补签任务");
            tvGiveUpSup.setVisibility(View.VISIBLE);
            ivSignText.setBackgroundResource(R.mipmap.ic_sup_sign_in_text);
            // A streak of 0 paints nothing in make-up mode. initAction binds no button for it
            // either.
            switch (signDays) {
                //已完成0次
                case 0:
                    break;
                // In make-up mode, the bar shows the make-up counter against the case's threshold,
                // and the text gives the remainder. Example with threshold 5 and count 3: the bar
                // is at 3 of 5 and the text asks for 2 more. At count 5 the remainder is 0, so the
                // completion text is shown instead.
                case 1:
                    //已完成1次
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (5 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    // Day one gets the bg_sign_in_cant background and days two to six
                    // bg_sign_in_can. Day seven's tile is not changed here.
                    ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_can);
                    ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_can);
                    ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_can);
                    ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_can);
                    ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                    // Check marks on days 1 and 2: day 1 is the kept streak and day 2 is the day
                    // being made up.
                    ivSignInOk1.setVisibility(View.VISIBLE);
                    ivSignInOk2.setVisibility(View.VISIBLE);
                    ivSignInOk3.setVisibility(View.GONE);
                    ivSignInOk4.setVisibility(View.GONE);
                    ivSignInOk5.setVisibility(View.GONE);
                    ivSignInOk6.setVisibility(View.GONE);
                    ivSignInOk7.setVisibility(View.GONE);

                    // Day 1 shows the bg_sign_in_ed badge and day 2 the bg_sign_in_sup badge. The
                    // others are hidden, so the images set on them stay invisible until a later
                    // paint shows them.
                    ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus1.setVisibility(View.VISIBLE);

                    ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus2.setVisibility(View.VISIBLE);

                    ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus3.setVisibility(View.GONE);

                    ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus4.setVisibility(View.GONE);

                    ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus5.setVisibility(View.GONE);

                    ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus6.setVisibility(View.GONE);

                    ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus7.setVisibility(View.GONE);

                    // Labels up to the streak turn primary_purple and the rest white. The colour
                    // is looked up from the context's resources for each label.
                    tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.white));
                    tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.white));
                    tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.white));
                    tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.white));
                    tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));
                    break;
                //已完成2次
                case 2:
                    // A streak of 2 in make-up mode: threshold 5, days 1 and 2 greyed, check marks
                    // through day 3, and the make-up badge on day 3.
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (5 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_can);
                    ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_can);
                    ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_can);
                    ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                    ivSignInOk1.setVisibility(View.VISIBLE);
                    ivSignInOk2.setVisibility(View.VISIBLE);
                    ivSignInOk3.setVisibility(View.VISIBLE);
                    ivSignInOk4.setVisibility(View.GONE);
                    ivSignInOk5.setVisibility(View.GONE);
                    ivSignInOk6.setVisibility(View.GONE);
                    ivSignInOk7.setVisibility(View.GONE);

                    ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus1.setVisibility(View.VISIBLE);

                    ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus2.setVisibility(View.VISIBLE);

                    ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus3.setVisibility(View.VISIBLE);

                    ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus4.setVisibility(View.GONE);

                    ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus5.setVisibility(View.GONE);

                    ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus6.setVisibility(View.GONE);

                    ivSignInStatus7.setVisibility(View.GONE);

                    tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.white));
                    tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.white));
                    tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.white));
                    tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));
                    break;
                //已完成3次
                case 3:
                    // A streak of 3: threshold 5, days 1 to 3 greyed, check marks through day 4,
                    // and the make-up badge on day 4.
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (5 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_can);
                    ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_can);
                    ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                    ivSignInOk1.setVisibility(View.VISIBLE);
                    ivSignInOk2.setVisibility(View.VISIBLE);
                    ivSignInOk3.setVisibility(View.VISIBLE);
                    ivSignInOk4.setVisibility(View.VISIBLE);
                    ivSignInOk5.setVisibility(View.GONE);
                    ivSignInOk6.setVisibility(View.GONE);
                    ivSignInOk7.setVisibility(View.GONE);

                    ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus1.setVisibility(View.VISIBLE);

                    ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus2.setVisibility(View.VISIBLE);

                    ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus3.setVisibility(View.VISIBLE);

                    ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus4.setVisibility(View.VISIBLE);

                    ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus5.setVisibility(View.GONE);

                    ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus6.setVisibility(View.GONE);

                    ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus7.setVisibility(View.GONE);

                    tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.white));
                    tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.white));
                    tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));

                    break;
                //已完成4次
                case 4:
                    // A streak of 4 raises the threshold to 10, and the remainder is counted from
                    // 10. Example: count 6 leaves 4.
                    progressBar.setMax(10);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (10 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (10 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_can);
                    ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                    ivSignInOk1.setVisibility(View.VISIBLE);
                    ivSignInOk2.setVisibility(View.VISIBLE);
                    ivSignInOk3.setVisibility(View.VISIBLE);
                    ivSignInOk4.setVisibility(View.VISIBLE);
                    ivSignInOk5.setVisibility(View.VISIBLE);
                    ivSignInOk6.setVisibility(View.GONE);
                    ivSignInOk7.setVisibility(View.GONE);

                    ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus1.setVisibility(View.VISIBLE);

                    ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus2.setVisibility(View.VISIBLE);

                    ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus3.setVisibility(View.VISIBLE);

                    ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus4.setVisibility(View.VISIBLE);

                    ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus5.setVisibility(View.VISIBLE);

                    ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus6.setVisibility(View.GONE);

                    ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus7.setVisibility(View.GONE);

                    tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.white));
                    tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));

                    break;
                //已完成5次
                case 5:
                    // A streak of 5 uses threshold 12. Example: count 7 leaves 5 more views.
                    progressBar.setMax(12);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (12 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (12 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                    ivSignInOk1.setVisibility(View.VISIBLE);
                    ivSignInOk2.setVisibility(View.VISIBLE);
                    ivSignInOk3.setVisibility(View.VISIBLE);
                    ivSignInOk4.setVisibility(View.VISIBLE);
                    ivSignInOk5.setVisibility(View.VISIBLE);
                    ivSignInOk6.setVisibility(View.VISIBLE);
                    ivSignInOk7.setVisibility(View.GONE);

                    ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus1.setVisibility(View.VISIBLE);

                    ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus2.setVisibility(View.VISIBLE);

                    ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus3.setVisibility(View.VISIBLE);

                    ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus4.setVisibility(View.VISIBLE);

                    ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus5.setVisibility(View.VISIBLE);

                    ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus6.setVisibility(View.VISIBLE);

                    ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus7.setVisibility(View.GONE);

                    tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));
                    break;
                //已完成6次
                case 6:
                    // A streak of 6 uses threshold 20. All six day tiles are greyed, all seven
                    // check marks show, and day 7 carries the make-up badge.
                    progressBar.setMax(20);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (20 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (20 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }
                    ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                    ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_cant);

                    ivSignInOk1.setVisibility(View.VISIBLE);
                    ivSignInOk2.setVisibility(View.VISIBLE);
                    ivSignInOk3.setVisibility(View.VISIBLE);
                    ivSignInOk4.setVisibility(View.VISIBLE);
                    ivSignInOk5.setVisibility(View.VISIBLE);
                    ivSignInOk6.setVisibility(View.VISIBLE);
                    ivSignInOk7.setVisibility(View.VISIBLE);

                    ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus1.setVisibility(View.VISIBLE);

                    ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus2.setVisibility(View.VISIBLE);

                    ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus3.setVisibility(View.VISIBLE);

                    ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus4.setVisibility(View.VISIBLE);

                    ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus5.setVisibility(View.VISIBLE);

                    ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                    ivSignInStatus6.setVisibility(View.VISIBLE);

                    ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_sup);
                    ivSignInStatus7.setVisibility(View.VISIBLE);

                    tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                    break;
            }
        } else {
            // Outside make-up mode the give-up link is hidden and the normal header is used.
            tvGiveUpSup.setVisibility(View.GONE);
            ivSignText.setBackgroundResource(R.mipmap.ic_sign_in_text);
            // Signed today: the bar is drawn full at 1 of 1, whatever the counters say. The
            // per-day views then show the streak.
            if (todaySign) {
                tvSignInConfirm.setText("已签到");
                progressBar.setMax(1);
                progressBar.setProgress(1);
                tvSignDesc.setText("今日已签到");
                // A streak of 0 paints nothing in this branch, leaving the views as the layout or
                // an earlier paint left them.
                switch (signDays) {
                    case 0:
                        break;
                    case 1:
                        // A streak of 1: day 1 is greyed, checked and badged. Days 2 to 6 keep the
                        // open background.
                        ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                        ivSignInOk1.setVisibility(View.VISIBLE);
                        ivSignInOk2.setVisibility(View.GONE);
                        ivSignInOk3.setVisibility(View.GONE);
                        ivSignInOk4.setVisibility(View.GONE);
                        ivSignInOk5.setVisibility(View.GONE);
                        ivSignInOk6.setVisibility(View.GONE);
                        ivSignInOk7.setVisibility(View.GONE);

                        ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus1.setVisibility(View.VISIBLE);

                        ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus2.setVisibility(View.GONE);

                        ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus3.setVisibility(View.GONE);

                        ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus4.setVisibility(View.GONE);

                        ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus5.setVisibility(View.GONE);

                        ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus6.setVisibility(View.GONE);

                        ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus7.setVisibility(View.GONE);

                        tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;

                    case 2:
                        // A streak of 2: days 1 and 2 are greyed, checked and badged, and labels 1
                        // and 2 are purple.
                        ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                        ivSignInOk1.setVisibility(View.VISIBLE);
                        ivSignInOk2.setVisibility(View.VISIBLE);
                        ivSignInOk3.setVisibility(View.GONE);
                        ivSignInOk4.setVisibility(View.GONE);
                        ivSignInOk5.setVisibility(View.GONE);
                        ivSignInOk6.setVisibility(View.GONE);
                        ivSignInOk7.setVisibility(View.GONE);

                        ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus1.setVisibility(View.VISIBLE);

                        ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus2.setVisibility(View.VISIBLE);

                        ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus3.setVisibility(View.GONE);

                        ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus4.setVisibility(View.GONE);

                        ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus5.setVisibility(View.GONE);

                        ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus6.setVisibility(View.GONE);

                        ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus7.setVisibility(View.GONE);

                        tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;
                    case 3:
                        // A streak of 3: the same pattern through day 3.
                        ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                        ivSignInOk1.setVisibility(View.VISIBLE);
                        ivSignInOk2.setVisibility(View.VISIBLE);
                        ivSignInOk3.setVisibility(View.VISIBLE);
                        ivSignInOk4.setVisibility(View.GONE);
                        ivSignInOk5.setVisibility(View.GONE);
                        ivSignInOk6.setVisibility(View.GONE);
                        ivSignInOk7.setVisibility(View.GONE);

                        ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus1.setVisibility(View.VISIBLE);

                        ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus2.setVisibility(View.VISIBLE);

                        ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus3.setVisibility(View.VISIBLE);

                        ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus4.setVisibility(View.GONE);

                        ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus5.setVisibility(View.GONE);

                        ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus6.setVisibility(View.GONE);

                        ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus7.setVisibility(View.GONE);

                        tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;

                    case 4:
                        // A streak of 4: the same pattern through day 4.
                        ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                        ivSignInOk1.setVisibility(View.VISIBLE);
                        ivSignInOk2.setVisibility(View.VISIBLE);
                        ivSignInOk3.setVisibility(View.VISIBLE);
                        ivSignInOk4.setVisibility(View.VISIBLE);
                        ivSignInOk5.setVisibility(View.GONE);
                        ivSignInOk6.setVisibility(View.GONE);
                        ivSignInOk7.setVisibility(View.GONE);

                        ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus1.setVisibility(View.VISIBLE);

                        ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus2.setVisibility(View.VISIBLE);

                        ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus3.setVisibility(View.VISIBLE);

                        ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus4.setVisibility(View.VISIBLE);

                        ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus5.setVisibility(View.GONE);

                        ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus6.setVisibility(View.GONE);

                        ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus7.setVisibility(View.GONE);

                        tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;

                    case 5:
                        // A streak of 5: the same pattern through day 5. Day 6 stays open.
                        ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                        ivSignInOk1.setVisibility(View.VISIBLE);
                        ivSignInOk2.setVisibility(View.VISIBLE);
                        ivSignInOk3.setVisibility(View.VISIBLE);
                        ivSignInOk4.setVisibility(View.VISIBLE);
                        ivSignInOk5.setVisibility(View.VISIBLE);
                        ivSignInOk6.setVisibility(View.GONE);
                        ivSignInOk7.setVisibility(View.GONE);

                        ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus1.setVisibility(View.VISIBLE);

                        ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus2.setVisibility(View.VISIBLE);

                        ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus3.setVisibility(View.VISIBLE);

                        ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus4.setVisibility(View.VISIBLE);

                        ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus5.setVisibility(View.VISIBLE);

                        ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus6.setVisibility(View.GONE);

                        ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus7.setVisibility(View.GONE);

                        tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;

                    // A streak of 6: the button label follows the receive-six status. 0 or 2 reads
                    // as already claimed and any other value as go-claim, the same split
                    // initAction uses for the click.
                    case 6:
                        //兑换过大礼包
                        if (SignInManager.getInstance().getStatusReceive6Days() == 0 || SignInManager.getInstance().getStatusReceive6Days() == 2) {
                            if (ConfigManager.getInstance().getIS_SKIN()) {
                                tvSignInConfirm.setText("已领点券");
                            } else {
                                tvSignInConfirm.setText("已领福券");
                            }
                        } else {
                            if (ConfigManager.getInstance().getIS_SKIN()) {
                                tvSignInConfirm.setText("去领点券");
                            } else {
                                tvSignInConfirm.setText("去领福券");
                            }
                        }
                        // All six tiles are greyed, days 1 to 6 are checked, and day 7's badge
                        // stays hidden.
                        ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_cant);

                        ivSignInOk1.setVisibility(View.VISIBLE);
                        ivSignInOk2.setVisibility(View.VISIBLE);
                        ivSignInOk3.setVisibility(View.VISIBLE);
                        ivSignInOk4.setVisibility(View.VISIBLE);
                        ivSignInOk5.setVisibility(View.VISIBLE);
                        ivSignInOk6.setVisibility(View.VISIBLE);
                        ivSignInOk7.setVisibility(View.GONE);

                        ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus1.setVisibility(View.VISIBLE);

                        ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus2.setVisibility(View.VISIBLE);

                        ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus3.setVisibility(View.VISIBLE);

                        ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus4.setVisibility(View.VISIBLE);

                        ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus5.setVisibility(View.VISIBLE);

                        ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus6.setVisibility(View.VISIBLE);

                        ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus7.setVisibility(View.GONE);

                        tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        break;

                    // A streak of 7: the label follows the receive-seven status with the same
                    // 0-or-2 split. Every check mark and badge, day 7 included, is shown.
                    case 7:
                        //选择过礼品
                        if (SignInManager.getInstance().getStatusReceive7Days() == 0 || SignInManager.getInstance().getStatusReceive7Days() == 2) {
                            if (ConfigManager.getInstance().getIS_SKIN()) {
                                tvSignInConfirm.setText("已选皮肤");
                            } else {
                                tvSignInConfirm.setText("已选商品");
                            }
                        } else {
                            //未选礼品
                            if (ConfigManager.getInstance().getIS_SKIN()) {
                                tvSignInConfirm.setText("去选皮肤");
                            } else {
                                tvSignInConfirm.setText("去选商品");
                            }
                        }

                        ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_cant);

                        ivSignInOk1.setVisibility(View.VISIBLE);
                        ivSignInOk2.setVisibility(View.VISIBLE);
                        ivSignInOk3.setVisibility(View.VISIBLE);
                        ivSignInOk4.setVisibility(View.VISIBLE);
                        ivSignInOk5.setVisibility(View.VISIBLE);
                        ivSignInOk6.setVisibility(View.VISIBLE);
                        ivSignInOk7.setVisibility(View.VISIBLE);

                        ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus1.setVisibility(View.VISIBLE);

                        ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus2.setVisibility(View.VISIBLE);

                        ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus3.setVisibility(View.VISIBLE);

                        ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus4.setVisibility(View.VISIBLE);

                        ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus5.setVisibility(View.VISIBLE);

                        ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus6.setVisibility(View.VISIBLE);

                        ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus7.setVisibility(View.VISIBLE);

                        tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        break;
                    default:
                        break;
                }
            } else {
                // Not signed yet: the button reads sign-now. With ads off, ViewUtils.setDrawLeft
                // is called on it with the transparent colour.
                tvSignInConfirm.setText("立即签到");
                if (!AdConfig.OPEN_AD) {
                    ViewUtils.setDrawLeft(getContext(), R.color.transparent, tvSignInConfirm);
                }
                switch (signDays) {
                    //未签到
                    case 0:
                        // Streaks 0 to 3 need a single view, so the bar is at 0 or 1 of 1. The
                        // text is either the fixed reward line or the signed line.
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">1</font>次视频即可获得迷你点*<font color=\"#FFDF30\">288</font>"));
                            if (!AdConfig.OPEN_AD) {
                                // This is the only place tvSignDesc visibility changes, and
                                // nothing sets it visible again. Later repaints of the same dialog
                                // leave it hidden.
                                tvSignDesc.setVisibility(View.GONE);
                            }
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }
                        // A streak of 0: day 1 is greyed as the day to sign, with no check marks
                        // or badges.
                        ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                        ivSignInOk1.setVisibility(View.GONE);
                        ivSignInOk2.setVisibility(View.GONE);
                        ivSignInOk3.setVisibility(View.GONE);
                        ivSignInOk4.setVisibility(View.GONE);
                        ivSignInOk5.setVisibility(View.GONE);
                        ivSignInOk6.setVisibility(View.GONE);
                        ivSignInOk7.setVisibility(View.GONE);

                        ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus1.setVisibility(View.GONE);

                        ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus2.setVisibility(View.GONE);

                        ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus3.setVisibility(View.GONE);

                        ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus4.setVisibility(View.GONE);

                        ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus5.setVisibility(View.GONE);

                        ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus6.setVisibility(View.GONE);

                        ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus7.setVisibility(View.GONE);

                        tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;

                    // A streak of 1 with one view needed. Day 2 is the tile to sign, so days 1 and
                    // 2 are greyed and labels 1 and 2 purple, while only day 1 has a check.
                    case 1:
                        //连续签到1
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">1</font>次视频即可获得活跃度*<font color=\"#FFDF30\">20</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }
                        ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                        ivSignInOk1.setVisibility(View.VISIBLE);
                        ivSignInOk2.setVisibility(View.GONE);
                        ivSignInOk3.setVisibility(View.GONE);
                        ivSignInOk4.setVisibility(View.GONE);
                        ivSignInOk5.setVisibility(View.GONE);
                        ivSignInOk6.setVisibility(View.GONE);
                        ivSignInOk7.setVisibility(View.GONE);

                        ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus1.setVisibility(View.VISIBLE);

                        ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus2.setVisibility(View.GONE);

                        ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus3.setVisibility(View.GONE);

                        ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus4.setVisibility(View.GONE);

                        ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus5.setVisibility(View.GONE);

                        ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus6.setVisibility(View.GONE);

                        ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus7.setVisibility(View.GONE);

                        tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;
                    //连续签到2
                    case 2:
                        // A streak of 2: day 3 is the tile to sign. Days 1 to 3 are greyed and
                        // checks show on days 1 and 2.
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">1</font>次视频即可获得迷你点*<font color=\"#FFDF30\">888</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }
                        ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                        ivSignInOk1.setVisibility(View.VISIBLE);
                        ivSignInOk2.setVisibility(View.VISIBLE);
                        ivSignInOk3.setVisibility(View.GONE);
                        ivSignInOk4.setVisibility(View.GONE);
                        ivSignInOk5.setVisibility(View.GONE);
                        ivSignInOk6.setVisibility(View.GONE);
                        ivSignInOk7.setVisibility(View.GONE);

                        ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus1.setVisibility(View.VISIBLE);

                        ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus2.setVisibility(View.VISIBLE);

                        ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus3.setVisibility(View.GONE);

                        ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus4.setVisibility(View.GONE);

                        ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus5.setVisibility(View.GONE);

                        ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus6.setVisibility(View.GONE);

                        ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus7.setVisibility(View.GONE);

                        tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;
                    //连续签到3
                    case 3:
                        // A streak of 3: day 4 is the tile to sign, with checks on days 1 to 3.
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">1</font>次视频即可获得活跃度*<font color=\"#FFDF30\">50</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }
                        ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_can);
                        ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                        ivSignInOk1.setVisibility(View.VISIBLE);
                        ivSignInOk2.setVisibility(View.VISIBLE);
                        ivSignInOk3.setVisibility(View.VISIBLE);
                        ivSignInOk4.setVisibility(View.GONE);
                        ivSignInOk5.setVisibility(View.GONE);
                        ivSignInOk6.setVisibility(View.GONE);
                        ivSignInOk7.setVisibility(View.GONE);

                        ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus1.setVisibility(View.VISIBLE);

                        ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus2.setVisibility(View.VISIBLE);

                        ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus3.setVisibility(View.VISIBLE);

                        ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus4.setVisibility(View.GONE);

                        ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus5.setVisibility(View.GONE);

                        ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus6.setVisibility(View.GONE);

                        ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus7.setVisibility(View.GONE);

                        tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));

                        break;
                    //连续签到4
                    case 4:
                        // A streak of 4 uses threshold 10, and the text shows the remainder.
                        // Example: count 4 puts the bar at 4 of 10 and asks for 6 more.
                        progressBar.setMax(10);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (10 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">" + (10 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#FFDF30\">兑换大礼包</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }
                        ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_can);

                        ivSignInOk1.setVisibility(View.VISIBLE);
                        ivSignInOk2.setVisibility(View.VISIBLE);
                        ivSignInOk3.setVisibility(View.VISIBLE);
                        ivSignInOk4.setVisibility(View.VISIBLE);
                        ivSignInOk5.setVisibility(View.GONE);
                        ivSignInOk6.setVisibility(View.GONE);
                        ivSignInOk7.setVisibility(View.GONE);

                        ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus1.setVisibility(View.VISIBLE);

                        ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus2.setVisibility(View.VISIBLE);

                        ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus3.setVisibility(View.VISIBLE);

                        ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus4.setVisibility(View.VISIBLE);

                        ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus5.setVisibility(View.GONE);

                        ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus6.setVisibility(View.GONE);

                        ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus7.setVisibility(View.GONE);

                        tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;

                    //连续签到5
                    case 5:
                        // A streak of 5 uses threshold 12. When views remain, the reward wording
                        // depends on sixHasExchange: false names the 60-unit reward, worded by
                        // IS_SKIN, and true names the gift.
                        progressBar.setMax(12);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (12 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            if (!sixHasExchange) {
                                if (ConfigManager.getInstance().getIS_SKIN()) {
                                    tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">" + (12 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#FFDF30\">60点券</font>"));
                                } else {
                                    tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">" + (12 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#FFDF30\">60福券</font>"));
                                }
                            } else {
                                tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">" + (12 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#FFDF30\">大礼包</font>"));
                            }
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }
                        ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_cant);

                        ivSignInOk1.setVisibility(View.VISIBLE);
                        ivSignInOk2.setVisibility(View.VISIBLE);
                        ivSignInOk3.setVisibility(View.VISIBLE);
                        ivSignInOk4.setVisibility(View.VISIBLE);
                        ivSignInOk5.setVisibility(View.VISIBLE);
                        ivSignInOk6.setVisibility(View.GONE);
                        ivSignInOk7.setVisibility(View.GONE);

                        ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus1.setVisibility(View.VISIBLE);

                        ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus2.setVisibility(View.VISIBLE);

                        ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus3.setVisibility(View.VISIBLE);

                        ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus4.setVisibility(View.VISIBLE);

                        ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus5.setVisibility(View.VISIBLE);

                        ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus6.setVisibility(View.GONE);

                        ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus7.setVisibility(View.GONE);

                        tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        break;
                    //连续签到6
                    case 6:
                        // A streak of 6 with a receive-six status of 1 fills the bar at 20 of 20
                        // and relabels the button to go-claim, matching the direct jump in
                        // initAction. Any other status counts towards 20.
                        if (SignInManager.getInstance().getStatusReceive6Days() == 1) {
                            progressBar.setMax(20);
                            progressBar.setProgress(20);
                            if (ConfigManager.getInstance().getIS_SKIN()) {
                                tvSignDesc.setText("补签完成，去领点券吧");
                                tvSignInConfirm.setText("去领点券");
                            } else {
                                tvSignDesc.setText("补签完成，去领福券吧");
                                tvSignInConfirm.setText("去领福券");
                            }
                        } else {
                            progressBar.setMax(20);
                            // Example: a count of 15 puts the bar at 15 of 20, and the text asks
                            // for 5 more views.
                            progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                            if (20 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                                if (ConfigManager.getInstance().getIS_SKIN()) {
                                    tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">" + (20 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#FFDF30\">高级自选皮肤</font>"));
                                } else {
                                    tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">" + (20 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#FFDF30\">高级自选商品</font>"));
                                }
                            } else {
                                tvSignDesc.setText(Html.fromHtml("已签到"));
                            }
                        }
                        ivSignInDay1.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay2.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay3.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay4.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay5.setBackgroundResource(R.mipmap.bg_sign_in_cant);
                        ivSignInDay6.setBackgroundResource(R.mipmap.bg_sign_in_cant);

                        ivSignInOk1.setVisibility(View.VISIBLE);
                        ivSignInOk2.setVisibility(View.VISIBLE);
                        ivSignInOk3.setVisibility(View.VISIBLE);
                        ivSignInOk4.setVisibility(View.VISIBLE);
                        ivSignInOk5.setVisibility(View.VISIBLE);
                        ivSignInOk6.setVisibility(View.VISIBLE);
                        ivSignInOk7.setVisibility(View.GONE);

                        ivSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus1.setVisibility(View.VISIBLE);

                        ivSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus2.setVisibility(View.VISIBLE);

                        ivSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus3.setVisibility(View.VISIBLE);

                        ivSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus4.setVisibility(View.VISIBLE);

                        ivSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus5.setVisibility(View.VISIBLE);

                        ivSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        ivSignInStatus6.setVisibility(View.VISIBLE);

                        ivSignInStatus7.setImageResource(R.mipmap.bg_sign_in_sup);
                        ivSignInStatus7.setVisibility(View.GONE);

                        tvSignInStr1.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr2.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr3.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr4.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr5.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        tvSignInStr6.setTextColor(getContext().getResources().getColor(R.color.primary_purple));
                        break;
                    // A streak of 7 that is not signed today has no case, so nothing here is
                    // painted.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sizes the window each time the dialog starts: centred, with the content behind dimmed at
     * 0.8, 85 percent of the display width wide and as tall as its content. Example: a display
     * 1080 pixels wide gives 1080 × 0.85 = 918 pixels, and the int cast drops any fraction.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 设置窗口宽高
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = (int) (dm.widthPixels * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Changes made on lp take effect only once they are passed back through setAttributes.
        window.setAttributes(lp);
    }

    /**
     * Must be called before the dialog is shown. A dialog recreated by the framework has no
     * listener, and its click paths then skip the call.
     */
    public void setListener(OnSignInListener listener) {
        mOnSignInListener = listener;
    }

    /**
     * Reloads the state with SignInModel.getSigns and repaints. Only signDays, supSign and
     * todaySign are replaced; sixHasExchange and the day-six art keep their opening values. Both
     * painters run again, so the button binding and the images follow the loaded state. onError is
     * empty, so a failed load leaves the screen as it was.
     */
    private void querySignData() {
        SignInModel.getInstance().getSigns(getContext(), new CommonCallBack<SignDataBean>() {
            @Override
            public void onCallBack(SignDataBean bean) {
                // The server's streak replaces the value from the arguments and selects the cases
                // in both painters.
                signDays = bean.getSign();
                supSign = bean.getSupSign();
                todaySign = bean.getTodaySign();
                initAction();
                initView();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * MAIN delivery runs the refresh on the UI thread. Any RefreshSignInEvent posted while this
     * fragment is registered reloads and repaints it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSignInEvent(RefreshSignInEvent event) {
        querySignData();
    }

    /**
     * Ends the subscription started in onCreate, so the bus stops delivering refresh events to a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Callbacks for the host. At every call site in this class, the dialog dismisses itself before
     * the callback runs.
     */
    public interface OnSignInListener {
        /**
         * Called after the give-up link is tapped, which is reachable only in make-up mode.
         */
        void onGiveUpSup();

        /**
         * Called after a normal sign-in succeeds. watchTimes is the threshold that was met (1, 10,
         * 12 or 20), not the stored count.
         */
        void onSign(int watchTimes, SignResultBean bean);

        /**
         * Called after a make-up succeeds. watchTimes is the make-up threshold that was met (5,
         * 10, 12 or 20).
         */
        void onSupSign(int watchTimes, SignResultBean bean);

        /**
         * Called after the close icon dismisses the dialog.
         */
        void onClose();
    }
}
