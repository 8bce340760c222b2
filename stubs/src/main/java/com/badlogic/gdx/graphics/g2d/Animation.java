package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX's Animation: frames of equal duration, getKeyFrame(stateTime, looping) picks one. */
public class Animation {
    final float frameDuration;
    final TextureRegion[] frames;

    public Animation(float frameDuration, TextureRegion... frames) {
        this.frameDuration = frameDuration;
        this.frames = frames;
    }

    public TextureRegion getKeyFrame(float stateTime, boolean looping) {
        int index = (int) (stateTime / frameDuration);
        return frames[looping ? index % frames.length : Math.min(index, frames.length - 1)];
    }
}
