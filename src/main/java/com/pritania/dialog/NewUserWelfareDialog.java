/*
 * Plays a three-stage new-user reward sequence with SVGA views that share one button. A closed box
 * shows first. The first tap plays the opening animation, during which the button fades back in,
 * and when that ends a looping circle animation is decoded from assets into the same view. The
 * second tap hides it and plays the discount animation; when that finishes, the listener's
 * onConfirm runs and the dialog closes. The button reads the stage from the views' visibility, so
 * the box, open and discount views must stay mutually exclusive.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.lanrotro.umeng.statistics.StatisticsValue;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

public class NewUserWelfareDialog extends DialogFragment {

    private SVGAImageView svgaBox;
    private SVGAImageView svgaOpen;
    private SVGAImageView svgaDiscount;
    private TextView tvGet;

    /**
     * Set once the button reaches full alpha during the opening animation. After that, onStep
     * stops changing it.
     */
    private boolean isShow = false;
    private Listener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_new_user_welfare, container, false);
        // The key listener consumes every key except back, so back still reaches the dialog's own
        // handling while other keys are swallowed.
        getDialog().setOnKeyListener((dialogInterface, i, keyEvent) -> i != KeyEvent.KEYCODE_BACK);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Logs the show event each time the view is built.
        StatisticsHelper.onEvent(getContext(), StatisticsValue.SHOW_NEW_USER_WELFARE_SVGA);
        svgaBox = view.findViewById(R.id.svga_first_in_box);
        svgaOpen = view.findViewById(R.id.svga_first_in_open);
        svgaDiscount = view.findViewById(R.id.svga_first_in_discount);
        tvGet = view.findViewById(R.id.tv_get);

        svgaBox.setVisibility(View.VISIBLE);
        svgaBox.setAnimation(AnimationUtil.show(1000));
        svgaOpen.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // When the opening animation ends, the circle animation takes over the same view.
                initCircleBoxOpen();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {
                // Frames 51 to 70 fade the button in. Alpha is (i - 50) / 20, so frame 60 gives
                // 0.5 and frame 70 gives 1, which sets isShow.
                if (i > 50 && i <= 70) {
                    if (!isShow) {
                        tvGet.setAlpha((i - 50) / 20f);
                        if (tvGet.getAlpha() == 1) {
                            isShow = true;
                        }
                    }
                }
            }
        });
        svgaDiscount.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // The listener hears onConfirm before the dismiss. It fires when the discount
                // animation ends, not on a tap.
                if (mListener != null) {
                    mListener.onConfirm();
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        tvGet.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // First tap, while the box is still visible: switch to the opening animation,
                // relabel the button, and hide it at alpha 0 until onStep fades it in.
                if (svgaBox.getVisibility() == View.VISIBLE) {
                    svgaBox.setVisibility(View.INVISIBLE);
                    svgaOpen.setVisibility(View.VISIBLE);
                    svgaDiscount.setVisibility(View.INVISIBLE);
                    svgaOpen.startAnimation();

                    StatisticsHelper.onEvent(getContext(), StatisticsValue.OPEN_NEW_USER_WELFARE);
                    tvGet.setText("我收下了");
                    tvGet.setAlpha(0);
                } else if (svgaOpen.getVisibility() == View.VISIBLE) {
                    svgaBox.setVisibility(View.INVISIBLE);
                    svgaOpen.setVisibility(View.INVISIBLE);
                    svgaDiscount.setVisibility(View.VISIBLE);
                    svgaDiscount.startAnimation();
                    tvGet.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initCircleBoxOpen() {
        // Decoding finishes in a callback, so the view is checked for null before use. A decode
        // error does nothing and leaves the view as it was.
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("new_user_welfare_circle.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if (svgaOpen != null) {
                    // A loop count of 0 makes the SVGA player repeat the circle without end.
                    svgaOpen.setLoops(0);
                    svgaOpen.setVideoItem(svgaVideoEntity);
                    svgaOpen.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        }, list -> {

        });
    }

    public interface Listener {
        void onConfirm();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        // Sizes the window to 88% of screen width, centered with a 0.8 dim; a 1080-pixel-wide
        // screen gives 950 pixels.
        lp.width = (int) (dm.widthPixels * 0.88);
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
