/*
 * Drives the Bubble wallpaper through its engine on a Robolectric service and checks what it draws
 * and counts, mostly on a 480x800 surface. start builds the service and engine, gives the surface,
 * makes it visible and runs one frame, then reads the renderer back as the input processor. Each
 * later frame is one main-looper task. Settings change through writes to the shared "settings"
 * preferences, which the running renderer picks up. Drawing is checked against the text lines in
 * Gdx.gl.drawn.
 */
package com.lanravo.livewallpaper.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.graphics.Texture;
import com.lanravo.livewallpaper.bubble.BubbleWallpaperRenderer.RenderState;
import com.lanravo.livewallpaper.bubble.particle.BouncingBubble;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    final Context app = RuntimeEnvironment.getApplication();
    final SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    Bubble service;
    WallpaperService.Engine engine;

    BubbleWallpaperRenderer start(int width, int height) {
        service = Robolectric.setupService(Bubble.class);
        engine = service.onCreateEngine();
        engine.onSurfaceChanged(null, 0, width, height);
        engine.onVisibilityChanged(true);
        frame();
        return (BubbleWallpaperRenderer) Gdx.input.processor;
    }

    static void frame() {
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /**
     * pairs alternates key and value, and the value's type picks the boolean, int or string put.
     * An odd count runs past the array's end.
     */
    void put(Object... pairs) {
        SharedPreferences.Editor editor = settings.edit();
        for (int n = 0; n < pairs.length; n += 2) {
            if (pairs[n + 1] instanceof Boolean) editor.putBoolean((String) pairs[n], (Boolean) pairs[n + 1]);
            else if (pairs[n + 1] instanceof Integer) editor.putInt((String) pairs[n], (Integer) pairs[n + 1]);
            else editor.putString((String) pairs[n], (String) pairs[n + 1]);
        }
        editor.commit();
    }

    /** Puts the bubble, still, at x, y and touches its centre on a 480x800 surface. */
    void touch(com.lanravo.livewallpaper.bubble.particle.Bubble bubble, float x, float y) {
        bubble.position.set(x, y);
        bubble.bounds.x = x;
        bubble.bounds.y = y;
        bubble.movement.set(0, 0);
        // Touch y runs down from the top of the 800-high surface, so the bubble's lower-left
        // corner x, y becomes its centre at x + r, 800 - y - r. For example, a bubble at 300,500
        // is touched at 300 + r, 300 - r.
        touch(x + bubble.bounds.radius, 800 - y - bubble.bounds.radius);
    }

    void touch(float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    static boolean drawn(String prefix) {
        return Gdx.gl.drawn.stream().anyMatch(line -> line.startsWith(prefix));
    }

    File image() throws Exception {
        File file = File.createTempFile("image", ".jpg");
        // Copies the bundled bg1_2.jpg to a temporary file so a test can hand its file uri to the
        // settings.
        Files.copy(app.getAssets().open("textures/bg1_2.jpg"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    @Test
    public void firstFramesDrawThePanelTintedBubblesAndCounters() {
        put("color", "Blue");
        start(480, 800);
        // After the first start, first_time2 is stored false and smooth reads true.
        assertFalse(settings.getBoolean("first_time2", true));
        assertTrue(settings.getBoolean("smooth", false));
        // The panel is a square of the longer side, 800x800, and starts centred: (480 - 800) / 2 =
        // -160.
        assertEquals("textures/bg1_1.jpg[1,1 510x510] at -160,0 size 800x800 colour 1.00,1.00,1.00,1.00", Gdx.gl.drawn.get(0));
        // Twelve bubble draws carry the Blue tint, one for each bubble of the default total of 12.
        assertEquals(12, Gdx.gl.drawn.stream().filter(line -> line.startsWith("textures/bg.png[0,")
                && line.endsWith("colour 0.55,0.92,1.00,1.00")).count());
        // The first counter label is 136x16 at 8,740, and its count follows at 8 + 136 = 144 and
        // 740 + 16 = 756.
        assertTrue(drawn("textures/bg.png[0,0 136x16] at 8,740"));
        assertTrue(drawn("text '0' at 144,756"));
    }

    @Test
    public void firstRunPicksFpsByScreenSizeOnlyOnce() {
        // A first start on 1280x720 picks and stores 40 fps. Once fps is stored, a later start
        // uses the stored 30 instead of choosing again.
        assertEquals(40, start(1280, 720).fps);
        assertEquals("40", settings.getString("fps", null));
        put("fps", "30");
        assertEquals(30, start(480, 800).fps);
    }

    @Test
    public void touchPopsABubbleOrADroidAndCountsAMissOnNothing() {
        BubbleWallpaperRenderer renderer = start(480, 800);
        // bubbles[0] is the droid here, and the plain bubble is the first one that is not a
        // BouncingBubble.
        var droid = renderer.bubbles[0];
        var bubble = java.util.Arrays.stream(renderer.bubbles).filter(b -> !(b instanceof BouncingBubble)).findFirst().get();
        touch(droid, 100, 300);
        assertEquals(1, renderer.droidCount);
        assertEquals(1, droid.state);
        touch(bubble, 300, 500);
        assertEquals(1, renderer.bubbleCount);
        // The total counts droids and bubbles but not misses, so one of each gives 2.
        assertEquals(2, renderer.totalCount);
        assertEquals(0, renderer.missCount);
        frame();
        // The pop effect is drawn 24 left of and 24 below the bubble's centre, which sits at 300 +
        // r, 500 + r.
        float centre = 300 + bubble.bounds.radius - 24;
        assertTrue(drawn(String.format(Locale.ROOT, "effects/particle.png at %.0f,%.0f", centre, centre + 200)));
        touch(20, 20);
        assertEquals(1, renderer.missCount);
    }

    @Test
    public void onlyAStillBubbleInsideTheScreenIsHitAndPoppingCanBeOff() {
        BubbleWallpaperRenderer renderer = start(480, 800);
        var droid = renderer.bubbles[0];
        touch(droid, 100, 300);
        // A popped droid, now in state 1, is not hit again, so the second touch counts as a miss.
        touch(droid, 100, 300);
        assertEquals(1, renderer.droidCount);
        assertEquals(1, renderer.missCount);
        // A bubble placed at x 0 is not hit either, and also counts as a miss.
        touch(renderer.bubbles[1], 0, 300);
        assertEquals(2, renderer.missCount);
        // With popping off, a touch on nothing changes no count.
        put("bubble_burst", false);
        touch(20, 20);
        assertEquals(2, renderer.missCount);
    }

    @Test
    public void tiltNudgesBubblesByRotationReversedAndScaledBySpeed() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        BubbleWallpaperRenderer renderer = start(480, 800);
        // The event tilts by 2 along x and 1 along y.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {2, 1, 9.8f}).setTimestamp(1).build());
        var waiting = renderer.bubbles[11];
        float before = waiting.movement.x;
        frame();
        // One frame adds 0.6 to the waiting bubble's x movement.
        assertEquals(before + 0.6f, waiting.movement.x, 1e-4);
        put("reverse", true, "speed", "2");
        frame();
        // Reversed and at speed 2, the next frame subtracts 1.2, twice the change in the other
        // direction.
        assertEquals(before + 0.6f - 1.2f, waiting.movement.x, 1e-4);
        shadowOf(((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // After a 90-degree rotation and a new surface, the next frame adds 0.6, leaving the sum
        // where it began.
        engine.onSurfaceChanged(null, 0, 480, 800);
        frame();
        assertEquals(before, waiting.movement.x, 1e-4);
    }

    @Test
    public void scrollingPansThePanelTowardItsTargetAndAPreviewCentresIt() {
        BubbleWallpaperRenderer renderer = start(480, 800);
        engine.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
        // At offset 1 the target is the panel's whole overhang, 480 - 800 = -320, and offset 0
        // gives 0.
        assertEquals(-320, renderer.panel.target.x, 0);
        frame();
        // One step from -160 covers a fifth of the gap to -320: -160 - 32 = -192.
        assertEquals(-192, renderer.panel.position.x, 1e-3);
        engine.onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
        assertEquals(0, renderer.panel.target.x, 0);
        // An engine that reports itself as a preview; for it, offset 1 still gives the centre,
        // -160, as the target.
        WallpaperService.Engine preview = ((AndroidLiveWallpaperService) service).new AndroidWallpaperEngine() {
            @Override
            public boolean isPreview() {
                return true;
            }
        };
        preview.onVisibilityChanged(true);
        preview.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
        assertEquals(-160, renderer.panel.target.x, 0);
    }

    @Test
    public void inLandscapeThePanelCoversTheSceneFromTheTopAndDoesNotPan() {
        RuntimeEnvironment.setQualifiers("+land");
        BubbleWallpaperRenderer renderer = start(800, 480);
        // In landscape the 800x800 panel sits at y 480 - 800 = -320, so its top edge meets the top
        // of the scene. Scrolling leaves its target at 0.
        assertEquals("textures/bg1_1.jpg[1,1 510x510] at 0,-320 size 800x800 colour 1.00,1.00,1.00,1.00", Gdx.gl.drawn.get(0));
        engine.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
        assertEquals(0, renderer.panel.target.x, 0);
    }

    @Test
    public void aChangedSettingAppliesToTheRunningWallpaper() {
        BubbleWallpaperRenderer renderer = start(480, 800);
        put("theme", "Green", "total", "6");
        frame();
        assertEquals(6, renderer.bubbles.length);
        // The Green theme draws bg1_2.jpg, and a total of 6 leaves six bubbles after one frame.
        assertTrue(drawn("textures/bg1_2.jpg[1,1 510x510] at -160,0"));
    }

    @Test
    public void sceneChangesRebuildAndTheOthersApplyInPlace() {
        BubbleWallpaperRenderer renderer = start(480, 800);
        Object[] rebuild = {"smooth", false, "theme", "Red", "color", "Gold", "total", "6", "burst_top", false, "droid", false,
                "droid_type", "2", "custom", true, "image_uri", "x", "custom_background", true, "custom_background_uri", "-2"};
        // Each of these keys alone returns the renderer to Setup, and one frame runs before the
        // next key is written.
        for (int n = 0; n < rebuild.length; n += 2) {
            put(rebuild[n], rebuild[n + 1]);
            assertEquals((String) rebuild[n], RenderState.Setup, renderer.state);
            frame();
        }
        // With smooth off, the background texture is filtered Nearest.
        assertEquals(Texture.TextureFilter.Nearest, renderer.themeAssets.backgroundTexture.minFilter);
        Object[] inPlace = {"fps", "40", "speed", "2", "accelerate", false, "reverse", true, "bursting_effect", false,
                "counter", false, "counter3", true, "counter_offset", "20", "bubble_burst", false};
        // These keys change fields without leaving Running. For example, fps 40 gives a 1000 / 40
        // = 25 ms frame delay, and reverse gives direction -1.
        for (int n = 0; n < inPlace.length; n += 2) put(inPlace[n], inPlace[n + 1]);
        assertEquals(RenderState.Running, renderer.state);
        assertEquals(25, renderer.frameDelayMs);
        assertEquals(2, renderer.speedFactor, 0);
        assertEquals(-1, renderer.direction);
        assertFalse(renderer.accelerate || renderer.burstingEffect || renderer.counter || renderer.bubbleBurst);
        assertTrue(renderer.counter3);
        assertEquals(20, renderer.counterOffset);
    }

    @Test
    public void countersStackDownFromTheirOffset() {
        put("counter3", true, "counter_offset", "20");
        start(480, 800);
        // An offset of 20 moves the first label down to 740 - 20 = 720, and the third counter
        // stacks 20 lower at 700. With the first counter off, the third moves up to 720.
        assertTrue(drawn("textures/bg.png[0,0 136x16] at 8,720"));
        assertTrue(drawn("text '0' at 144,736"));
        assertTrue(drawn("textures/bg.png[0,16 165x16] at 8,700"));
        put("counter", false);
        frame();
        assertTrue(drawn("textures/bg.png[0,16 165x16] at 8,720"));
    }

    @Test
    public void ownImagesAreUsedForTheBackgroundAndInsideTheBubbles() throws Exception {
        String uri = Uri.fromFile(image()).toString();
        // Both images are the temporary copy; the background's stored orientation is 90 and the
        // droid is off.
        put("custom_background", true, "custom_background_uri", uri, "custom_background_uri_orientation", 90,
                "custom", true, "image_uri", uri, "droid", false);
        BubbleWallpaperRenderer renderer = start(480, 800);
        // The custom background is drawn as a 1024x1024 pixmap over the same 800x800 panel.
        assertTrue(Gdx.gl.drawn.get(0).startsWith("pixmap[0,0 1024x1024] at -160,0 size 800x800"));
        assertTrue(drawn("pixmap at "));
        assertNotNull(renderer.imageTexture.pixmap);

        // An unreadable background uri falls back to the theme's bg1_1.jpg on the next frame.
        put("custom_background_uri", "file:///missing.jpg");
        frame();
        assertTrue(Gdx.gl.drawn.get(0).startsWith("textures/bg1_1.jpg"));
    }

    @Test
    public void ownImagesAreReadThroughStreamsThatAreClosed() throws Exception {
        byte[] bytes = Files.readAllBytes(image().toPath());
        int[] closed = {0};
        Uri uri = Uri.parse("content://images/1");
        // Every stream handed out for the uri counts its own close, and the two images must close
        // 4 streams in all.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes) {
            @Override public void close() { closed[0]++; }
        });
        put("custom_background", true, "custom_background_uri", uri.toString(), "custom", true, "image_uri", uri.toString());
        start(480, 800);
        assertEquals(4, closed[0]);
    }

    @Test
    public void ownImagesAreCroppedSquareAt1024OrAt512OnSmallScreensAndBubblesAt64() throws Exception {
        String uri = Uri.fromFile(image()).toString();
        put("custom_background", true, "custom_background_uri", uri, "custom", true, "image_uri", uri);
        // Each row is width, height and the expected square side of the background: 1024 on
        // 480x800 and 512 on 320x480. The bubble image is 64 wide on both.
        for (int[] screen : new int[][] {{480, 800, 1024}, {320, 480, 512}}) {
            BubbleWallpaperRenderer renderer = start(screen[0], screen[1]);
            byte[] background = renderer.themeAssets.backgroundTexture.pixmap.bytes;
            Bitmap decoded = BitmapFactory.decodeByteArray(background, 0, background.length);
            assertEquals(screen[2], decoded.getWidth());
            assertEquals(screen[2], decoded.getHeight());
            byte[] bubble = renderer.imageTexture.pixmap.bytes;
            assertEquals(64, BitmapFactory.decodeByteArray(bubble, 0, bubble.length).getWidth());
        }
    }

    @Test
    public void countsAreSavedOnPauseWhilePoppingIsOnAndLoadedOnResume() {
        BubbleWallpaperRenderer renderer = start(480, 800);
        touch(20, 20);
        // Hiding the wallpaper saves the counts while popping is on, so the one miss is stored.
        engine.onVisibilityChanged(false);
        assertEquals(1, settings.getLong("miss_count", 0));
        settings.edit().putLong("bubble_count", 5).putLong("droid_count", 2).commit();
        // Showing it again loads the stored counts, and the total is their sum, 5 + 2 = 7.
        engine.onVisibilityChanged(true);
        assertEquals(5, renderer.bubbleCount);
        assertEquals(7, renderer.totalCount);
        put("bubble_burst", false);
        renderer.missCount = 9;
        // With popping off, the changed miss count of 9 is not saved, yet a new start still loads
        // the stored droid count of 2.
        engine.onVisibilityChanged(false);
        assertEquals(1, settings.getLong("miss_count", 0));
        assertEquals(2, start(480, 800).droidCount);
    }

    @Test
    public void textLabelsFollowTheDeviceLanguage() {
        Locale.setDefault(Locale.GERMAN);
        BubbleAssets assets = start(480, 800).themeAssets;
        // German label widths are 208 and 124. An unknown language falls back to 136 and 79, the
        // same 136 as the default first label.
        assertEquals(208, assets.textRegion1.getRegionWidth());
        assertEquals(124, assets.textRegion4.getRegionWidth());
        Locale.setDefault(new Locale("xx"));
        assets = start(480, 800).themeAssets;
        assertEquals(136, assets.textRegion1.getRegionWidth());
        assertEquals(79, assets.textRegion4.getRegionWidth());
    }
}
