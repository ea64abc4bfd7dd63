package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the real SDK is not served by any registry here).
 * The app overrides the callbacks it cares about; the rest do nothing.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }
}
