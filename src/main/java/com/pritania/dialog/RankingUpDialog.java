/*
 * Plays a one-shot rank-up animation from the floor_up.svga asset, filled with two avatars and two
 * sets of ranking, name and count texts. The constructor stores the eight strings and mirrors them
 * into the arguments, and onCreate reads them back from there. initView loads both avatars off the
 * UI thread, then on the UI thread decodes the asset, binds the images and texts by key and starts
 * playback. When playback ends, or an avatar load fails, the listener's onConfirm runs and the
 * dialog closes.
 */
package com.pritania.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;

import java.util.concurrent.ExecutionException;

/**
 * 排名上升动画弹窗
 */
public class RankingUpDialog extends DialogFragment {

    /**
     * Set through setListener; a dialog the framework recreates has none, and then only closes.
     */
    private Listener listener;

    /**
     * Avatar URLs for the user and for the other entry, which Glide loads in initView.
     */
    private String myUrl;
    private String otherUrl;

    /**
     * Each my/other pair feeds the one and two slots of the animation: rankone and ranktwo,
     * nameone and nametwo, and flloorone and floortwo.
     */
    String myRanking;
    String otherRanking;

    String myName;
    String otherName;

    String myCount;
    String otherCount;

    /**
     * Used by the framework on recreation, after which onCreate brings the texts back from the
     * arguments.
     */
    public RankingUpDialog() {
    }

    public RankingUpDialog(String myUrl, String otherUrl, String myRanking, String otherRanking, String myName, String otherName, String myCount, String otherCount) {
        this.myUrl = myUrl;
        this.otherUrl = otherUrl;
        this.myRanking = myRanking;
        this.otherRanking = otherRanking;
        this.myName = myName;
        this.otherName = otherName;
        this.myCount = myCount;
        this.otherCount = otherCount;
        // Kept in the arguments too, so a dialog the framework recreates shows the same texts.
        Bundle args = new Bundle();
        // This order fixes the indexes that onCreate reads: 0 and 1 are the URLs, 2 and 3 the
        // rankings, 4 and 5 the names, and 6 and 7 the counts. Changing one side without the other
        // swaps the texts.
        args.putStringArray("texts", new String[]{myUrl, otherUrl, myRanking, otherRanking, myName, otherName, myCount, otherCount});
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        // With no arguments, as when the no-argument constructor is used directly, every field
        // stays null.
        if (getArguments() != null) {
            String[] texts = getArguments().getStringArray("texts");
            myUrl = texts[0];
            otherUrl = texts[1];
            myRanking = texts[2];
            otherRanking = texts[3];
            myName = texts[4];
            otherName = texts[5];
            myCount = texts[6];
            otherCount = texts[7];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background, so only the layout shows around the animation.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_ranking_up, container, false);

        // Returning false for Back leaves that key to the dialog's normal handling, while
        // returning true for any other key consumes it. The check looks only at the key code, so
        // both press and release are treated alike.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return false;
            }
            return true;
        });
        initView(view);
        return view;
    }

    private void initView(View view) {

        // The view that plays the animation, captured by both the decode callback and the finish
        // callback.
        SVGAImageView svgaView = view.findViewById(R.id.svga_view_ranking_rush);

        // Glide submit().get() blocks, so both avatars are loaded on a background thread before
        // any UI work. The activity is taken now: once the dialog is closed getActivity() is null.
        Activity activity = getActivity();
        // The two loads run one after the other, because the second get() starts only when the
        // first returns.
        new Thread(() -> {
            try {

                // CircleCrop makes the avatar round. An avatar that fails to load, or has a null
                // URL, makes get() throw (the error and fallback icons are not handed to a future).
                Bitmap myBitmap = Glide.with(activity)
                        .asBitmap()
                        .load(myUrl)
                        .error(R.mipmap.ic_default_icon)
                        .placeholder(R.mipmap.ic_default_icon)
                        .fallback(R.mipmap.ic_default_icon)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).submit().get();
                // Uses the same options as the first load, and the result fills the avatartwo
                // slot.
                Bitmap otherBitmap = Glide.with(activity)
                        .asBitmap()
                        .load(otherUrl)
                        .error(R.mipmap.ic_default_icon)
                        .placeholder(R.mipmap.ic_default_icon)
                        .fallback(R.mipmap.ic_default_icon)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).submit().get();

                // Parsing and all view changes run on the UI thread, unless the dialog was closed
                // meanwhile.
                ThreadHelper.runOnUiThread(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    // getActivity() is not null here, because isAdded() was checked just above on
                    // the same thread.
                    SVGAParser parser = new SVGAParser(getActivity());
                    // decodeFromAssets reads the file from the app's assets and hands the result
                    // to onComplete.
                    parser.decodeFromAssets("floor_up.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            // svgaView is final local from findViewById; the check guards a
                            // missing view in the layout. A dialog closed while the asset was
                            // decoded has no resources left to read.
                            if (svgaView != null && isAdded()) {
                                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                // The keys avatarone and avatartwo must match the image keys
                                // inside floor_up.svga.
                                dynamicEntity.setDynamicImage(myBitmap, "avatarone");
                                dynamicEntity.setDynamicImage(otherBitmap, "avatartwo");

                                // Rankings are drawn centred at text size 16. Mine is white and
                                // the other is black_222222. Each layout is as wide as its text
                                // on one line.
                                SpannableStringBuilder text_1 = new SpannableStringBuilder(myRanking);
                                text_1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text_1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                TextPaint textPaint_1 = new TextPaint();
                                // TextPaint sizes are in pixels, not scaled units, so this is
                                // 16-pixel text on every screen density.
                                textPaint_1.setTextSize(16);
                                // The layout width is the measured text width rounded up, so a
                                // measured 47.3 pixels gives 48 and the string never wraps. The
                                // spacing multiplier is 1.0, 1.0 pixel of extra spacing is added,
                                // and there is no font padding.
                                StaticLayout mStaticLayout_1 = new StaticLayout(text_1, 0, text_1.length(), textPaint_1, (int) Math.ceil(Layout.getDesiredWidth(text_1, textPaint_1)), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
                                dynamicEntity.setDynamicText(mStaticLayout_1, "rankone");

                                SpannableStringBuilder text_2 = new SpannableStringBuilder(otherRanking);
                                text_2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_222222)), 0, text_2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                TextPaint textPaint_2 = new TextPaint();
                                textPaint_2.setTextSize(16);
                                StaticLayout mStaticLayout_2 = new StaticLayout(text_2, 0, text_2.length(), textPaint_2, (int) Math.ceil(Layout.getDesiredWidth(text_2, textPaint_2)), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
                                dynamicEntity.setDynamicText(mStaticLayout_2, "ranktwo");

                                SpannableStringBuilder text_3 = new SpannableStringBuilder(myName);
                                text_3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text_3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                TextPaint textPaint_3 = new TextPaint();
                                textPaint_3.setTextSize(16);
                                // Names use ALIGN_NORMAL, so they start at the layout's leading
                                // edge, unlike the centred rankings and counts.
                                StaticLayout mStaticLayout_3 = new StaticLayout(text_3, 0, text_3.length(), textPaint_3, (int) Math.ceil(Layout.getDesiredWidth(text_3, textPaint_3)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
                                dynamicEntity.setDynamicText(mStaticLayout_3, "nameone");

                                SpannableStringBuilder text_4 = new SpannableStringBuilder(otherName);
                                text_4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_222222)), 0, text_4.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                TextPaint textPaint_4 = new TextPaint();
                                textPaint_4.setTextSize(16);
                                StaticLayout mStaticLayout_4 = new StaticLayout(text_4, 0, text_4.length(), textPaint_4, (int) Math.ceil(Layout.getDesiredWidth(text_4, textPaint_4)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
                                dynamicEntity.setDynamicText(mStaticLayout_4, "nametwo");

                                SpannableStringBuilder text_9 = new SpannableStringBuilder(myCount);
                                text_9.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text_9.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                TextPaint textPaint_9 = new TextPaint();
                                textPaint_9.setTextSize(16);
                                StaticLayout mStaticLayout_9 = new StaticLayout(text_9, 0, text_9.length(), textPaint_9, (int) Math.ceil(Layout.getDesiredWidth(text_9, textPaint_9)), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
                                // The two count keys are spelled differently, flloorone and
                                // floortwo, and each must match its key in the asset exactly.
                                dynamicEntity.setDynamicText(mStaticLayout_9, "flloorone");

                                SpannableStringBuilder text_10 = new SpannableStringBuilder(otherCount);
                                text_10.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_222222 )), 0, text_10.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                TextPaint textPaint_10 = new TextPaint();
                                textPaint_10.setTextSize(16);
                                StaticLayout mStaticLayout_10 = new StaticLayout(text_10, 0, text_10.length(), textPaint_10, (int) Math.ceil(Layout.getDesiredWidth(text_10, textPaint_10)), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
                                dynamicEntity.setDynamicText(mStaticLayout_10, "floortwo");


                                // The drawable combines the decoded animation with the images and
                                // texts bound above.
                                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                svgaView.setImageDrawable(drawable);
                                // Plays only one loop, so onFinished fires after a single play and
                                // closes the dialog.
                                svgaView.setLoops(1);
                                svgaView.startAnimation();
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    }, file -> {
                    });
                });
            } catch (ExecutionException e) {
                e.printStackTrace();
                // Without both avatars nothing plays: close as at the animation's end.
                ThreadHelper.runOnUiThread(() -> {
                    if (isAdded()) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                        dismissAllowingStateLoss();
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();

        // The callback is set synchronously here, while startAnimation runs later from the posted
        // UI task, so it is always in place before playback begins.
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onFinished() {
                // The listener is told first, and the dialog then closes even when no listener is
                // set.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //dialog宽度
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Dims the content behind the dialog to 0.8 on a 0 to 1 scale.
        params.dimAmount = 0.8f;
        // Full display width, for example 1080 pixels on a 1080-pixel-wide screen.
        params.width = (int) (displayMetrics.widthPixels * 1);
        window.setAttributes(params);
    }

    /**
     * Set before show(); see onFinished.
     */
    public void setListener(RankingUpDialog.Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        /**
         * Called when the animation finishes or when an avatar fails to load, just before the
         * dialog closes.
         */
        void onConfirm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
