package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener, an ad service that is not rebuilt here.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
