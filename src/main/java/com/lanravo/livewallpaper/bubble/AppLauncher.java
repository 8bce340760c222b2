/*
 * Launcher screen whose buttons open settings, share the app, open store pages, or start the
 * wallpaper preview, with the preview gated behind a full-screen interstitial ad. Tapping
 * set-wallpaper calls runAction, which stores the requested LaunchAction and then either opens the
 * picker at once or shows the ad, polling once a second behind a spinner while it loads.
 * openWallpaperPicker is the shared end point, reached after the ad closes, after polling gives
 * up, or directly, and it reads launchAction to decide whether anything opens. The shown and
 * failed flags live only as long as the activity instance.
 */
package com.lanravo.livewallpaper.bubble;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AppLauncher extends Activity implements View.OnClickListener {
    /**
     * Stay means nothing opens after the ad flow, and Preview means the live wallpaper preview
     * opens when it ends.
     */
    enum LaunchAction {
        Stay,
        Preview
    }

    /**
     * Written by runAction before any ad work and read later by openWallpaperPicker, which may run
     * from an ad callback or from the poller.
     */
    LaunchAction launchAction = LaunchAction.Stay;

    /**
     * Poll counter, reset to 0 each time runAction starts polling; with maxAttempts 3 and a 1 s
     * delay the poller gives up about 3 s after the tap, and about 2 s once onResume lowers the
     * limit to 2.
     */
    int attempts=0;
    int maxAttempts = 3;
    InterstitialAd interstitial;
    ProgressDialog progressDialog;
    Handler handler;
    /**
     * True once the interstitial has been shown or given up as failed; later runAction calls then
     * skip straight to the picker.
     */
    boolean interstitialShown = false;
    /**
     * Set by the listener only for the listed error codes; any other code leaves it false, so
     * runAction still waits by polling.
     */
    boolean interstitialFailed = false;
    /**
     * Set only when polling for Preview runs out, so onResume retries the ad once.
     */
    boolean adGaveUp = false;
    /**
     * Runs on the thread that created the handler, once a second: a loaded ad is shown and its
     * close callback opens the picker, otherwise it counts a miss and reschedules itself until
     * maxAttempts, then opens the picker directly.
     */
    private Runnable adPoller = new Runnable() {
        public void run() {
            if (interstitial.isLoaded()) {
                handler.removeCallbacks(adPoller);
                try {
                    // If creating the dialog in runAction threw, progressDialog may be null or not
                    // showing, and swallowing the error keeps the ad from being skipped.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    // ignore
                }
                interstitial.show();
                // Marks the ad as used so later taps open the picker without it, and clears
                // adGaveUp so onResume does not retry.
                interstitialShown = true;
                adGaveUp = false;
            } else {
                attempts++;
                if(attempts >= maxAttempts){
                    handler.removeCallbacks(adPoller);
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        // ignore
                    }
                    // Opens the picker for the stored action without the ad; for Preview this
                    // leaves the activity, and adGaveUp makes the next onResume try the ad once
                    // more.
                    openWallpaperPicker();
                    adGaveUp = launchAction == LaunchAction.Preview;
                }else{
                    handler.postDelayed(adPoller, 1 * 1000);
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.applauncher);
        findViewById(R.id.set_wallpaper).setOnClickListener(this);
        findViewById(R.id.wallpaper_setting).setOnClickListener(this);
        findViewById(R.id.share_app).setOnClickListener(this);
        findViewById(R.id.app_lanravo).setOnClickListener(this);
        findViewById(R.id.upgrade).setOnClickListener(this);

        setupAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a preview that skipped the ad retries it with Stay, so the ad may show
        // but no second preview opens, and the lower limit of 2 polls shortens the wait.
        if(adGaveUp){
            maxAttempts = 2;
            runAction(LaunchAction.Stay);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_wallpaper: {
                // Only this button goes through the ad flow; the others open their target
                // directly.
                runAction(LaunchAction.Preview);
                break;
            }
            case R.id.wallpaper_setting: {
                // A missing handler for an intent is ignored here and in the cases below, so a tap
                // never crashes the screen.
                try {
                    startActivity(new Intent(this, Settings.class));
                } catch (ActivityNotFoundException e) {
                    // ignore
                }
                break;
            }
            case R.id.share_app: {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.lanravo.livewallpaper.bubble");
                    startActivity(Intent.createChooser(intent, getString(R.string.share_app_title_label)));
                } catch (ActivityNotFoundException e) {
                    // ignore
                }
                break;
            }
            case R.id.app_lanravo:{
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // ignore
                }
                break;
            }
            case R.id.upgrade:{
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lanravo.livewallpaper.bubblepro"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // ignore
                }
                break;
            }
        }
    }


    private void setupAds() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        try {
            final AdView adView = findViewById(R.id.adView);
            // Offline devices hide the banner up front; the listener below then shows or hides it
            // after each load result.
            if (isOffline() && adView != null)
                adView.setVisibility(View.GONE);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (adView != null)
                        adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    if (adView != null)
                        adView.setVisibility(View.VISIBLE);
                }
            });
            // The same request is used for both the banner and the interstitial.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("9A4CB350421C263E9324FD70E2F3D79B").addTestDevice("CF3A5D255E7F27F57B91A2972D16FAFD").addTestDevice("90279CB35F25F1FCD85A1BD0B0940A35").addTestDevice("7CB2BA47733A0E8F1DF11E39CDB4BBB1").addTestDevice("634CEB72CDCCA8F42965749427CBA541").addTestDevice("359DC4FBD006F548AA3C6D91D8379FCA").build();
            adView.loadAd(adRequest);


            // If anything in this block throws, interstitial can stay null, and runAction then
            // opens the picker without an ad.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Opening the picker on close is what makes the ad a gate: with launchAction
                    // Preview the preview starts as soon as the user dismisses the ad.
                    openWallpaperPicker();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // internal error, invalid request or no fill: stop waiting for the interstitial
                    if (errorCode == 0 || errorCode == 1 || errorCode == 3)
                        interstitialFailed = true;
                }
            });
            interstitial.loadAd(adRequest);
        }catch (Exception e){
            // ignore
        }
    }

    /**
     * Any failure reading connectivity counts as offline, which hides the banner.
     */
    private boolean isOffline() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED);
        } catch (Exception e) {
            return true;
        }
    }


    /**
     * For the requested action, decides whether to show the ad now, wait for it, or go straight to
     * openWallpaperPicker; launchAction is stored first because the picker may open later from a
     * callback.
     */
    private void runAction(LaunchAction action) {
        launchAction = action;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no connected network the ad cannot load, so the picker opens immediately.
            if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                openWallpaperPicker();
                return;
            }
        } catch (Exception e) {
            openWallpaperPicker();
            return;
        }
        if (interstitialShown) {
            openWallpaperPicker();
            return;
        }
        if(interstitial != null) {
            if (interstitial.isLoaded()) {
                interstitial.show();
                interstitialShown = true;
                return;
            } else {
                // A failed load also sets interstitialShown, so this tap and every later one go
                // straight to the picker.
                if(interstitialFailed){
                    interstitialShown = true;
                    openWallpaperPicker();
                    return;
                }
            }
            // show a loading dialog and poll until the interstitial is ready
            try {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Loading...");
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Made non-cancelable so the user waits for the poller, the only code that
                // dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                    }

                });
            } catch (Exception e) {
                // ignore
            }
            // Each wait starts a fresh count and a new Handler bound to the calling thread's
            // looper.
            attempts = 0;
            handler = new Handler();
            handler.postDelayed(adPoller, 1 * 1000);
        }else{
            openWallpaperPicker();
        }
    }


    private void openWallpaperPicker() {
        // Stay opens nothing, so an ad shown for Stay ends back on this screen.
        switch (launchAction) {
            case Preview: {
                // From API 16 the preview can target this app's wallpaper service directly; older
                // systems get a toast and the generic live wallpaper chooser.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

                    try {
                        Intent intent = new Intent();
                        ComponentName component = new ComponentName(this, Bubble.class);
                        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e1) {
                        // ignore
                    }
                } else {
                    Toast.makeText(this, R.string.choose_app, Toast.LENGTH_LONG).show();
                    try {
                        Intent intent_ = new Intent();
                        intent_.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                        startActivity(intent_);
                        return;
                    } catch (ActivityNotFoundException e1) {
                        // ignore
                    }
                }
                break;
            }
            case Stay: {
                // do nothing
                break;
            }
        }


    }
}
