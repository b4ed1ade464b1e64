/*
 * Converts dp to pixels with the system display density, rounded: 10 dp at density 2.75 gives 28.
 */
package com.pritania.util;

import android.content.res.Resources;

public class DpAndPx {

    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
