/*
 * Shows a centred, full-width code-entry dialog over a dimmed screen. onCreate picks the dialog
 * style. onCreateView builds the views and wires the close and confirm taps. onStart then shapes
 * the window, which exists only once the dialog is shown. The listener is the dialog's only way to
 * report a code, and setListener may be called at any time before the user taps confirm.
 */
package com.pritania.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.FastClickUtil;

/**
 * 兑换码：输入框和兑换按钮。按钮把去掉首尾空格的兑换码交给 listener，弹窗留着，兑换成功后由调用方关闭。
 */
public class ScoreExchangeDialog extends DialogFragment {

    /**
     * Stays null until setListener is called; until then confirm taps are ignored.
     */
    private Listener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own background show at its
        // edges; onStart sets it again.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_score_exchange, container, false);
        EditText etCode = view.findViewById(R.id.et_code);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The tap is dropped when FastClickUtil.isFastClick reports true for this button's id,
            // or when no listener is set.
            if (!FastClickUtil.isFastClick(v.getId()) && listener != null) {
                listener.onConfirm(etCode.getText().toString().trim());
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 0.8 darkens the content behind the window to 80 percent.
        lp.dimAmount = 0.8f;
        // Stretches the window to the screen's width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm(String code);
    }
}
