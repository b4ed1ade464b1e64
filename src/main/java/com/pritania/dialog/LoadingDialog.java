/*
 * Wraps one reusable Dialog that is built lazily. The first show() creates it from the stored
 * context and later calls reuse it, while cancel() hides it but keeps it.
 */
package com.pritania.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.pritania.R;

/**
 * 加载中的转圈。可以在 Activity 的 onCreate 之前构造（作字段），真正的 Dialog 在第一次 show() 时才建。
 */
public class LoadingDialog {

    private final Context context;
    private Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // The context only has to be able to host a window by the first show(), not at
        // construction.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.DialogStyle);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            dialog.setCanceledOnTouchOutside(false);
        }
        // Skips showing a dialog that is already visible, so repeated show() calls stack nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void cancel() {
        if (dialog != null) {
            // Before any show() this does nothing. The back key can also cancel the dialog, since
            // only outside taps were turned off.
            dialog.cancel();
        }
    }
}
