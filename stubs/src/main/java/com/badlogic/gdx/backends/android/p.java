package com.badlogic.gdx.backends.android;

/** Stand-in for libGDX's wallpaper listener: home-screen offsets a(..6) and the preview flag a(boolean). */
public interface p {
    void a(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);
    void a(boolean isPreview);
}
