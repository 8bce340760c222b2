package com.badlogic.gdx;

import android.content.res.AssetManager;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

/**
 * Stand-in for libGDX's Gdx, not the real engine: the static handles that the wallpaper service
 * fills. The screen is the list of what was drawn since the last clear.
 */
public class Gdx {
    public static Graphics graphics;
    public static Input input;
    public static Files files;
    public static GL20 gl;

    public static class Graphics {
        public int width, height;
        public float deltaTime;

        public int getWidth() { return width; }
        public int getHeight() { return height; }
        public float getDeltaTime() { return deltaTime; }
    }

    public static class Input {
        public int x, y;
        public float[] accelerometer = new float[3];
        public InputProcessor processor;

        public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
        public float getAccelerometerX() { return accelerometer[0]; }
        public float getAccelerometerY() { return accelerometer[1]; }
        public int getX() { return x; }
        public int getY() { return y; }
    }

    public static class Files {
        final AssetManager assets;

        public Files(AssetManager assets) { this.assets = assets; }

        /** An internal file: one read from the app's assets. */
        public FileHandle internal(String path) { return new FileHandle(assets, path); }
    }
}
