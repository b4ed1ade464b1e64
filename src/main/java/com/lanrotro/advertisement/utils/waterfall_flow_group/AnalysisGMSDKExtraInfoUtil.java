package com.lanrotro.advertisement.utils.waterfall_flow_group;

/**
 * Reads the ad SDK's extra waterfall info. The ad SDK is not part of this build, so there is
 * nothing to read.
 */
public class AnalysisGMSDKExtraInfoUtil {

    /**
     * Does nothing, so callers may invoke it at any time without effect.
     */
    public static void analysis() {
    }
}
