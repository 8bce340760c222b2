/*
 * Tests the launcher activity: its five buttons, its banner, and the ad shown before the wallpaper
 * preview, with ad loads answered through a test switch on MobileAds. Each test launches a fresh
 * activity through a controller kept in a field, so later steps can pause and resume it. Time is
 * moved forward on the main looper to run posted work. Started activities are read from the
 * activity's shadow one at a time, so each read consumes one intent.
 */
package com.lanravo.livewallpaper.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {
    ActivityController<AppLauncher> controller;

    /**
     * The load answer is set through a static call, so it is reset to a successful load after each
     * test to keep one test's answer from reaching the next.
     */
    @After
    public void loadAdsAgain() {
        MobileAds.answerLoads(MobileAds.LOADED);
    }

    AppLauncher launch() {
        controller = Robolectric.buildActivity(AppLauncher.class).setup();
        return controller.get();
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is how these tests put the device offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Clicks, runs the tasks due now, and returns the next started intent, or null when nothing
     * was started.
     */
    static Intent click(AppLauncher launcher, int id) {
        launcher.findViewById(id).performClick();
        idle(0);
        return shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * A preview is the change-live-wallpaper action aimed at the Bubble service component.
     */
    static void assertPreview(Intent intent) {
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), Bubble.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void opensWithFiveWordedButtonsAndTheLoadedBanner() {
        AppLauncher launcher = launch();
        for (int id : new int[] {R.id.set_wallpaper, R.id.wallpaper_setting, R.id.share_app, R.id.app_lanravo, R.id.upgrade})
            assertFalse(((Button) launcher.findViewById(id)).getText().toString().isEmpty());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void bannerHidesWhenItsLoadFailsOrOffline() {
        MobileAds.answerLoads(3);
        assertEquals(View.GONE, launch().findViewById(R.id.adView).getVisibility());
        MobileAds.answerLoads(MobileAds.LOADED);
        offline();
        assertEquals(View.GONE, launch().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void setWallpaperOfflineOpensThePreviewAtOnce() {
        offline();
        assertPreview(click(launch(), R.id.set_wallpaper));
    }

    @Test
    public void setWallpaperShowsTheLoadedAdThenOpensThePreviewOnceItCloses() {
        AppLauncher launcher = launch();
        launcher.findViewById(R.id.set_wallpaper).performClick();
        // The ad is shown first, and the preview only starts once the posted work runs at idle(0).
        assertTrue(launcher.interstitialShown);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        idle(0);
        assertPreview(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void setWallpaperAfterAFailedAdOpensThePreview() {
        // Each of these load answers must still lead straight to the preview.
        for (int code : new int[] {0, 1, 3}) {
            MobileAds.answerLoads(code);
            assertPreview(click(launch(), R.id.set_wallpaper));
        }
    }

    @Test
    public void setWallpaperGivesUpPollingThenRetriesOnResumeWithoutASecondPreview() {
        // With a silent answer the ad never reports back. The click shows a progress dialog,
        // nothing opens after 2000 ms, and by 3000 ms the launcher has given up and opened the
        // preview.
        MobileAds.answerLoads(MobileAds.SILENT);
        AppLauncher launcher = launch();
        assertNull(click(launcher, R.id.set_wallpaper));
        assertTrue(launcher.progressDialog.isShowing());
        idle(2000);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        idle(1000);
        assertPreview(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.adGaveUp);

        // Resuming sets 2 attempts and the Stay action, so 5000 more ms open no second preview,
        // and a further resume leaves the dialog closed.
        controller.pause().resume();
        assertEquals(2, launcher.maxAttempts);
        assertEquals(AppLauncher.LaunchAction.Stay, launcher.launchAction);
        idle(5000);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        controller.pause().resume();
        assertFalse(launcher.progressDialog.isShowing());
    }

    @Test
    public void settingsOpensTheSettingsScreen() {
        assertEquals(Settings.class.getName(), click(launch(), R.id.wallpaper_setting).getComponent().getClassName());
    }

    @Test
    public void shareOpensAChooserWithTheNameAndStoreLink() {
        // The chooser wraps a plain-text send whose subject is the app name and whose text is its
        // store page.
        Intent chooser = click(launch(), R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Bubble", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.lanravo.livewallpaper.bubble",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsAndUpgradeOpenTheirLinks() {
        AppLauncher launcher = launch();
        // Both clicks run on one launcher, and each call reads the intent that its own click
        // started.
        Intent more = click(launcher, R.id.app_lanravo), upgrade = click(launcher, R.id.upgrade);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", more.getDataString());
        assertEquals(Intent.ACTION_VIEW, upgrade.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lanravo.livewallpaper.bubblepro", upgrade.getDataString());
    }
}
