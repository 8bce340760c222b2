package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads, not the real SDK: no ad is fetched. A load answers on the main
 * looper: offline it fails with the network error (2); online the ad loads, unless a test has
 * called answerLoads with an error code or SILENT (no answer at all).
 */
public class MobileAds {
    public static final int LOADED = -1, SILENT = -2;
    static int answer = LOADED;

    public static void initialize(Context context, String applicationId) {
    }

    /** For tests only: what every later load answers. */
    public static void answerLoads(int loadedSilentOrErrorCode) {
        answer = loadedSilentOrErrorCode;
    }

    static void load(Context context, AdListener listener, Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            int result = network == null || !network.isConnected() ? 2 : answer;
            if (result == LOADED) {
                onLoaded.run();
                listener.onAdLoaded();
            } else if (result != SILENT) {
                listener.onAdFailedToLoad(result);
            }
        });
    }
}
