package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener: loaded, closed, or failed to load with a code. */
public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
}
