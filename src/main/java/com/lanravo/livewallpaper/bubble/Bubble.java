/*
 * Live wallpaper service that, when running under the expected package name, starts a libGDX
 * wallpaper drawn by BubbleWallpaperRenderer.
 */
package com.lanravo.livewallpaper.bubble;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class Bubble extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();


        // Under any other package name initialize is never called, so no renderer starts.
        if (getPackageName().equals("com.lanravo.livewallpaper.bubble")) {

            // build a config object
            AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();


            config.r = true;
            config.h = true;

            initialize(new BubbleWallpaperRenderer(this), config);
        }
    }
}
