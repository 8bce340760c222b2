/*
 * Renders on the main looper, with a handler that posts each frame 16 ms after the last render
 * ends, where libGDX renders on its own GL thread; the configuration passed to initialize is never
 * read.
 */
package com.badlogic.gdx.backends.android;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.ApplicationAdapter;

/**
 * Stand-in for libGDX's live wallpaper service, not the real engine: it hands Android's engine
 * events to the listener. The first surface size creates it, every size resizes it; visible resumes
 * it and renders frames on the main looper; hidden pauses it. Touches, offsets, the preview flag
 * and the accelerometer go to the input and the wallpaper listener.
 */
public class AndroidLiveWallpaperService extends WallpaperService {
    static final long FRAME_MS = 16;

    ApplicationAdapter listener;
    boolean created;

    @Override
    public void onCreate() {
        super.onCreate();
        onCreateApplication();
    }

    /** Called once the service exists; a subclass hands its listener to initialize here. */
    public void onCreateApplication() {
    }

    public void initialize(ApplicationAdapter listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        Gdx.graphics = new Gdx.Graphics();
        Gdx.input = new Gdx.Input();
        Gdx.files = new Gdx.Files(getAssets());
        Gdx.gl = new GL20();
    }

    @Override
    public Engine onCreateEngine() {
        return new AndroidWallpaperEngine();
    }

    public class AndroidWallpaperEngine extends Engine implements SensorEventListener, Runnable {
        final Handler handler = new Handler(Looper.getMainLooper());
        final SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
        boolean visible;
        long lastFrame;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (listener == null) return;
            Gdx.graphics.width = width;
            Gdx.graphics.height = height;
            boolean first = !created;
            if (first) {
                created = true;
                listener.create();
            }
            listener.resize(width, height);
            if (first && visible) onVisibilityChanged(true);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (!created) return;
            handler.removeCallbacks(this);
            sensors.unregisterListener(this);
            if (visible) {
                if (listener instanceof AndroidWallpaperListener) ((AndroidWallpaperListener) listener).previewStateChange(preview());
                listener.resume();
                Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (accelerometer != null) sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                lastFrame = SystemClock.uptimeMillis();
                handler.post(this);
            } else {
                listener.pause();
            }
        }

        /** One frame, then the next one is posted. */
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            Gdx.graphics.deltaTime = (now - lastFrame) / 1000f;
            lastFrame = now;
            listener.render();
            handler.postDelayed(this, FRAME_MS);
        }

        boolean preview() {
            try {
                return isPreview();
            } catch (NullPointerException notAttached) {
                return false;
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            if (!created || Gdx.input.processor == null) return;
            Gdx.input.x = (int) event.getX();
            Gdx.input.y = (int) event.getY();
            // Only down and up reach the processor, always as pointer 0 and button 0; a move never
            // calls touchDragged, which libGDX would.
            if (event.getAction() == MotionEvent.ACTION_DOWN) Gdx.input.processor.touchDown(Gdx.input.x, Gdx.input.y, 0, 0);
            else if (event.getAction() == MotionEvent.ACTION_UP) Gdx.input.processor.touchUp(Gdx.input.x, Gdx.input.y, 0, 0);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            if (created && listener instanceof AndroidWallpaperListener)
                ((AndroidWallpaperListener) listener).offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            Gdx.input.accelerometer = event.values.clone();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
