/*
 * Builds and shows a dialog from dialog_card_compose_entrance: the close icon only dismisses it,
 * and the confirm button dismisses it and opens CardComposeActivity.
 */
package com.pritania.core.card_compose.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.pritania.R;
import com.pritania.core.card_compose.activity.CardComposeActivity;

/**
 * 碎片合成的入口引导弹窗。
 */
public class CardComposeDialogUtil {

    /**
     * Points to the card-compose screen; "去合成" opens it.
     */
    public static void showEntranceDialog(Context context) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_card_compose_entrance);
        // The transparent window background lets the layout's own shape show, and the window spans
        // the full width with height fitting the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(new Intent(context, CardComposeActivity.class));
        });
        dialog.show();
    }
}
