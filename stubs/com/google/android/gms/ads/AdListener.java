/*
 * Stand-in for the ad SDK's listener (stubs/): told when an ad has loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
