package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX's Animation (the code also calls it a): frames of equal duration, a(stateTime, looping) picks one. */
public class a {
    final float frameDuration;
    final k[] frames;

    public a(float frameDuration, k... frames) {
        this.frameDuration = frameDuration;
        this.frames = frames;
    }

    public k a(float stateTime, boolean looping) {
        int index = (int) (stateTime / frameDuration);
        return frames[looping ? index % frames.length : Math.min(index, frames.length - 1)];
    }
}
