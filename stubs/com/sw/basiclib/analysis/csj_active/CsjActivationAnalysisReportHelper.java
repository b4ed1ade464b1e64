// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the activation report to the CSJ ad platform.
// It would report to an outside attribution service; this stand-in sends nothing.
package com.sw.basiclib.analysis.csj_active;

import android.content.Context;

public class CsjActivationAnalysisReportHelper {
    public static void reportActivation(Context context) {
    }
}
