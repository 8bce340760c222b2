package com.badlogic.gdx;

/**
 * Stand-in for libGDX's ApplicationAdapter, not the real engine: create, resize, render, pause,
 * resume and dispose, which the wallpaper service calls.
 */
public class ApplicationAdapter {
    public void create() {}
    public void resize(int width, int height) {}
    public void render() {}
    public void pause() {}
    public void resume() {}
    public void dispose() {}
}
