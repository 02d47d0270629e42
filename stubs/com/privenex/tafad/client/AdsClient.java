// Stand-in for the maker's ad service client (not rebuilt): no network. It is ready at once and
// has no ad until a test hands it one through deliver().
package com.privenex.tafad.client;

import com.privenex.tafad.ads.AdResource;

import java.util.ArrayList;
import java.util.List;

public class AdsClient {
    public interface Listener {
        void onClientReady();

        void onAdsReady(List<AdResource> readyList);
    }

    private final List<Listener> mListeners = new ArrayList<>();
    private final List<AdResource> mAds = new ArrayList<>();

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public boolean isReady() {
        return true;
    }

    public boolean areAdsReady() {
        return true;
    }

    public boolean areAdsAvailable() {
        return !mAds.isEmpty();
    }

    /**
     * The next ad, or null when there is none.
     */
    public AdResource requestAd() {
        return mAds.isEmpty() ? null : mAds.get(0);
    }

    /**
     * Hands the client an ad, as the ad service would, and tells the listeners.
     */
    public void deliver(AdResource ad) {
        mAds.add(ad);
        for (Listener listener : new ArrayList<>(mListeners)) {
            listener.onAdsReady(new ArrayList<>(mAds));
        }
    }
}
