// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the reward video eCPM report.
// It would report to an outside attribution service; this stand-in sends nothing.
package com.sw.basiclib.analysis.reward_cpm_report;

public class RewardCpmReportHelper {
    public static void updateToken(String token) {
    }
}
