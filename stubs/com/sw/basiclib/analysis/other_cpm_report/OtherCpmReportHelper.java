// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the eCPM report of the other ad kinds.
// It would report to an outside attribution service; this stand-in sends nothing.
package com.sw.basiclib.analysis.other_cpm_report;

public class OtherCpmReportHelper {
    public static void updateToken(String token) {
    }
}
