package com.privenex.ungost.ad;

import com.privenex.tafad.client.AdsClient;

/**
 * Holds the ad service client of one screen.
 */
public class AdHelper {
    private final AdsClient mClient = new AdsClient();

    public AdsClient client() {
        return mClient;
    }
}
