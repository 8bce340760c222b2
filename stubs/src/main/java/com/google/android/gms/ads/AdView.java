package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for Google Mobile Ads' banner view, not the real SDK: an empty view whose load answers as MobileAds says. */
public class AdView extends View {
    AdListener listener = new AdListener() {};

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(getContext(), listener, () -> {});
    }
}
