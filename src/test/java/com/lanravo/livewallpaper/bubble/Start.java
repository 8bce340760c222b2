/*
 * Starts the launcher and the wallpaper for the start command and prints what they show. First it
 * lists each child of the launcher's button layout, with its text or class and whether it is
 * hidden. Then it prints the draw lines recorded for the wallpaper's first three frames. It
 * asserts nothing.
 */
package com.lanravo.livewallpaper.bubble;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (README): starts AppLauncher and the Bubble wallpaper as Android does and
 * prints what the launcher shows and what the wallpaper's first frames draw.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
        // The set-wallpaper button's parent is taken as the screen whose children are listed.
        ViewGroup screen = (ViewGroup) launcher.findViewById(R.id.set_wallpaper).getParent();
        System.out.println("Launcher shows:");
        for (int n = 0; n < screen.getChildCount(); n++) {
            View view = screen.getChildAt(n);
            System.out.println("  " + (view instanceof TextView ? "button '" + ((TextView) view).getText() + "'"
                    : view.getClass().getSimpleName()) + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        }

        Bubble service = Robolectric.setupService(Bubble.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // Gives the engine a 480x800 surface and makes it visible before any frame runs.
        engine.onSurfaceChanged(null, 0, 480, 800);
        engine.onVisibilityChanged(true);
        for (int frame = 1; frame <= 3; frame++) {
            // Each printed frame is 16 ms of main-looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            System.out.println("Wallpaper frame " + frame + " draws:");
            for (String line : Gdx.gl.drawn)
                System.out.println("  " + line);
        }
    }
}
