package com.privenex.ungost.utils;

public class FeatureUtil {
    /**
     * Ads are on in this build.
     */
    public static boolean hasAds() {
        return true;
    }
}
