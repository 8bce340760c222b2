package com.badlogic.gdx.backends.android;

/** Stand-in for libGDX's AndroidWallpaperListener: home-screen offsets and the preview flag. */
public interface AndroidWallpaperListener {
    void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);
    void previewStateChange(boolean isPreview);
}
