package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX's Animation under its own name; a holds its members. */
public class Animation extends a {
    public Animation(float frameDuration, TextureRegion... frames) {
        super(frameDuration, frames);
    }
}
