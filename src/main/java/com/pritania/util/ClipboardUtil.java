/*
 * Reads the text of the first clipboard item, turning a missing service, an empty clip or null
 * text into an empty string.
 */
package com.pritania.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    /**
     * 剪贴板第一条内容的文字，没有时为 ""
     */
    public static String getCopy(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read, and coerceToText also turns non-text items such as URIs
        // into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}
