package com.badlogic.gdx;

import android.content.res.AssetManager;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libGDX's Gdx (the code also calls it e), not the real engine: the static handles
 * that the wallpaper service fills. The screen is the list of what was drawn since the last clear.
 */
public class Gdx {
    public static Graphics b;
    public static Input d;
    public static Files e;
    public static GL h;

    public static class Graphics {
        public int width, height;
        public float deltaTime;

        public int a() { return width; }
        public int b() { return height; }
        public float c() { return deltaTime; }
    }

    public static class Input {
        public int x, y;
        public float[] accelerometer = new float[3];
        public b_2 processor;

        public void a(b_2 processor) { this.processor = processor; }
        public float a() { return accelerometer[0]; }
        public float b() { return accelerometer[1]; }
        public int c() { return x; }
        public int d() { return y; }
    }

    public static class Files {
        final AssetManager assets;

        public Files(AssetManager assets) { this.assets = assets; }

        /** An internal file: one read from the app's assets. */
        public FileHandle b(String path) { return new FileHandle(assets, path); }
    }

    public static class GL {
        /** What was drawn since the last clear, one line a draw. */
        public final List<String> drawn = new ArrayList<>();

        public void glClearColor(float red, float green, float blue, float alpha) {}
        public void glClear(int mask) { drawn.clear(); }
    }
}
