package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener: a() loaded, c() closed, onAdFailedToLoad(code). */
public abstract class AdListener {
    public void a() {}
    public void c() {}
    public void onAdFailedToLoad(int errorCode) {}
}
