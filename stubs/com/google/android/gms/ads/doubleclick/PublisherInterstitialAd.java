/*
 * Stand-in for the ad SDK's interstitial (stubs/): no ad is fetched or shown. loadAd tells the
 * listener, on the main looper, that the empty ad has loaded, so that the app's own listener runs.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public PublisherInterstitialAd(Context context) {
    }

    /**
     * Ignored here; the SDK's interstitial throws on loadAd without an id.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(PublisherAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
    }
}
