package com.badlogic.gdx;

/** Stand-in for libGDX's InputProcessor: the three touch calls that the wallpaper service makes. */
public interface InputProcessor {
    boolean touchDown(int x, int y, int pointer, int button);
    boolean touchUp(int x, int y, int pointer, int button);
    boolean touchDragged(int x, int y, int pointer);
}
