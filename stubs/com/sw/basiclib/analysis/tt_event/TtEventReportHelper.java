// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the Toutiao attribution event report.
// It would report to an outside attribution service; this stand-in sends nothing.
package com.sw.basiclib.analysis.tt_event;

import android.content.Context;

public class TtEventReportHelper {
    public static void apiReport(Context context, TtEventEnum event) {
    }
}
