/*
 * Shows a reward dialog after a critical hit. It counts the reward up from zero, plays a coin
 * sound, rolls the app's shared score labels up to the new total, and prints how many more views
 * reach the next skin or points target. A handler counts down from 3 on the cancel label and only
 * then arms its click, while the confirm button shakes and can be tapped at once. Both buttons
 * dismiss and then report to the optional Listener. In skin mode, confirming, or the countdown
 * reaching 1, can post a card-compose guide event instead. Callers pass the ScoreBean through the
 * two-argument constructor and set the listener before showing.
 */
package com.pritania.dialog;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.card_compose.event.GuideCardComposeEvent;
import com.pritania.entity.ScoreBean;
import com.pritania.event.EventBusHelper;
import com.pritania.listener.OnFastClickListener;

@SuppressLint("NonConstantResourceId")
public class LoopCriticalDialog extends DialogFragment {

    /**
     * Cancel label. It shows the countdown seconds and, from zero, the text whose click closes the
     * dialog.
     */
    private TextView tvCancle;
    private TextView tvConfirm;
    private TextView tvAccount;
    private TextView tvTip;
    private RelativeLayout rlConfirm;

    /**
     * Set by the first onResume that has a reward, so coming back to the dialog does not replay
     * the sound or the count-up.
     */
    private boolean isAnim;
    private FrameLayout adView;

    private Listener listener;
    /**
     * Optional confirm label. A null or empty value keeps the layout's own text.
     */
    private String confirm;

    /**
     * Reward shown by the dialog. It is set only through the two-argument constructor and is not
     * put into arguments, so an instance made by the no-argument constructor has none and onResume
     * then skips the count-up.
     */
    private ScoreBean scoreBean;

    public LoopCriticalDialog() {}

    public LoopCriticalDialog(ScoreBean scoreBean, String confirm) {
        this.scoreBean = scoreBean;
        this.confirm = confirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_loop_critical, container, false);
        tvCancle = view.findViewById(R.id.tv_cancle);
        rlConfirm = view.findViewById(R.id.rl_confirm);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvAccount = view.findViewById(R.id.tv_account);
        tvTip = view.findViewById(R.id.tv_tip);
        adView = view.findViewById(R.id.view_ad);

        // timesTo30 and timesTo10 count the views left until criticalTimes reaches the next multiple
        // of 30 and of 10. For example, 23 gives 7 and 7, and 30 gives 30 and 10, so a finished
        // cycle shows a full new one rather than 0.
        long timesTo30 = 30 - ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30;
        long timesTo10 = 10 - ScoreManager.getInstance().getCriticalTimes(getActivity()) % 10;

        // In skin mode with no hit record, the first 10 views of each 30-view cycle show the "hot
        // skin" target counted by timesTo10, and the rest show the "limited skin" target counted
        // by timesTo30. With a hit record, only the limited target is shown. Outside skin mode,
        // the bonus-points text counted by timesTo10 is shown.
        String tips = ConfigManager.getInstance().getIS_SKIN() ?
                (ScoreManager.getInstance().getHitRecordBean(getActivity()) == null ?
                        (ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30 < 10 && ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30 >= 0 ?
                                String.format("再观看%d次将直接获得<font color=\"#FF0000\">“热门皮肤”</font>兑换资格", timesTo10) : String.format("再观看%d次将直接获得<font color=\"#FF0000\">“限量皮肤”</font>兑换资格", timesTo30))
                        : String.format("再观看%d次将直接获得<font color=\"#FF0000\">“限量皮肤”</font>兑换资格", timesTo30))
                : String.format("再观看%d次将获得<font color=\"#FF0000\">“暴击迷你点”</font>", timesTo10);

        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }

        // Without a reward the dialog dismisses itself, and the steps below still run before the
        // view is returned.
        if (scoreBean == null) {
            dismissAllowingStateLoss();
        }

        // Html.fromHtml turns the font tag in the tip into red text.
        tvTip.setText(Html.fromHtml(tips));

        initConfirmAction();

        // Starts the countdown at 3. The handler shows 3S, 2S and 1S a second apart and reaches 0
        // about three seconds after the view is built.
        mHandler.sendEmptyMessage(3);
        InfoFlowAdHelper.initAd(getActivity(), adView);

        return view;
    }

    /**
     * Drives the cancel countdown with one message per second, carrying the seconds left in what.
     * At 0 it swaps in the closing label and only then attaches the cancel click, so the user
     * cannot cancel earlier. In skin mode, when 1 arrives and the draw-card guide is due (shown
     * more than twice, compose dialog never opened), the dialog closes and posts the guide event
     * without calling the listener.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what < 1) {
                tvCancle.setText("下次再说");
                initAction();
            } else {
                if (ConfigManager.getInstance().getIS_SKIN()) {
                    if (message.what == 1 && SpCardCompose.getDrawCardShowTimes() > 2 && !SpCardCompose.getOpenCardComposeDialog()) {
                        dismissAllowingStateLoss();
                        EventBusHelper.post(new GuideCardComposeEvent());
                    }
                }
                tvCancle.setText(message.what + "S");
                // Decrements what and resends it after 1000 ms, so 3 schedules 2. The chain ends
                // once 0 is handled, because that branch sends nothing.
                sendEmptyMessageDelayed(--message.what, 1000);
            }
        }
    };

    /**
     * Builds the confirm button's wobble: a rotation of 0 to 4 degrees about the view centre. The
     * cycle interpolator swings it back and forth within each 1000 ms pass, and the pass repeats
     * without end.
     */
    public static Animation shakeAnimation() {
        RotateAnimation rotateAnim = new RotateAnimation(0f, 4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        CycleInterpolator interpolator = new CycleInterpolator(3f); // 抖动次数
        rotateAnim.setInterpolator(interpolator);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setDuration(1000);
        return rotateAnim;
    }

    private void initConfirmAction() {
        // setAnimation attaches the shake to start when the view is drawn, rather than starting it
        // at this point.
        rlConfirm.setAnimation(shakeAnimation());
        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismisses before deciding what to report, so either branch below leaves the
                // dialog closed.
                dismissAllowingStateLoss();
                if (listener != null) {
                    // This is the same guide condition as in the countdown. In skin mode, with the
                    // draw-card screen shown more than twice and the compose dialog never opened,
                    // the guide event replaces onConfirm. With no listener set, neither one
                    // happens.
                    if (ConfigManager.getInstance().getIS_SKIN() && SpCardCompose.getDrawCardShowTimes() > 2 && !SpCardCompose.getOpenCardComposeDialog()) {
                        EventBusHelper.post(new GuideCardComposeEvent());
                        return;
                    }
                    listener.onConfirm();
                }
            }
        });
    }

    public interface SimpleListener {
        void onConfirm();
    }

    private void initAction() {
        tvCancle.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The dismiss is wrapped so that an exception from it is printed and onCancel
                // still reaches the listener.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isAnim && scoreBean != null) {
            try {
                if (getActivity() != null) {
                    // The sound is optional. create can return null, and an IllegalStateException
                    // from the player is printed and skipped, so the count-up still runs. The
                    // player releases itself when playback completes.
                    MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.base_coin_drop);
                    if (mp != null) {
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            // Counts the reward label from 0 up to the reward over one second.
            runFloat(0, scoreBean.getRewardScore(), 1000, tvAccount);
            isAnim = true;

            // The shared score labels roll from score minus reward up to score, which treats the
            // stored score as already holding this reward. With score 150 and reward 30 they run
            // from 120 to 150. Each label is skipped if it is null or the activity is destroyed.
            TextView mineScoreTv = MyApplication.getMineScoreTv();
            if (mineScoreTv != null) {
                if (!getActivity().isDestroyed()) {
                    double score = ScoreManager.getInstance().getScore();
                    runFloat(score - scoreBean.getRewardScore(), score, 1000, mineScoreTv);
                }
            }
            TextView welfareScoreTv = MyApplication.getWelfareScoreTv();
            if (welfareScoreTv != null) {
                if (!getActivity().isDestroyed()) {
                    double score = ScoreManager.getInstance().getScore();
                    runFloat(score - scoreBean.getRewardScore(), score, 1000, welfareScoreTv);
                }
            }
        }
    }

    /**
     * 数字滚动动画
     */
    private void runFloat(double start, double end, long during, TextView tvScore) {
        // Both bounds are cast to int, so fractions are dropped (12.7 becomes 12). The label then
        // shows each whole number from start to end over the given milliseconds.
        ValueAnimator countAnimation = null;
        if (start == 0) {
            countAnimation = ValueAnimator.ofInt((int) start, (int) end);
            countAnimation.setDuration(during);
            countAnimation.addUpdateListener(animation -> tvScore.setText(animation.getAnimatedValue().toString()));
            countAnimation.start();
        } else {
            countAnimation = ValueAnimator.ofInt((int) start, (int) end);
            countAnimation.setDuration(during);
            countAnimation.addUpdateListener(animation -> tvScore.setText(animation.getAnimatedValue().toString()));
            countAnimation.start();
        }
    }

    /**
     * Without a listener, a tap only dismisses, and confirm also skips the guide event.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons. onCancel can fire only after the countdown has armed the
     * cancel label.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applies the transparent background and sizes the window: centered, dimmed by 0.8
        // behind it, and the full screen width taken from the activity's display metrics.
        Window window = getDialog().getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = (int) (dm.widthPixels * 1);
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown, so a dismissed dialog posts no guide event, and clears the ad views
        // inflated into the container (none when the view was never made).
        mHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.removeAllViews();
        }
    }
}
