/*
 * Shows short toasts through the stored application context, so callers need no Activity;
 * showAtCenter differs only by centring the toast with no offset.
 */
package com.lanrotro.toast;

import android.view.Gravity;
import android.widget.Toast;

import com.pritania.MyApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showAtCenter(String msg) {
        Toast toast = Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
