package com.badlogic.gdx.math;

/** Stand-in for libGDX's Vector2 under its own name; i holds its members. */
public class Vector2 extends i {
    public Vector2(float x, float y) {
        super(x, y);
    }
}
