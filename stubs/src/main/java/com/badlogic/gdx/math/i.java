package com.badlogic.gdx.math;

/** Stand-in for libGDX's Vector2 (the code also calls it i): x is d, y is e; a(..) sets, b(x, y) adds. */
public class i {
    public float d, e;

    public i(float x, float y) {
        d = x;
        e = y;
    }

    public i a(i vector) {
        return a(vector.d, vector.e);
    }

    public i a(float x, float y) {
        d = x;
        e = y;
        return this;
    }

    public i b(float x, float y) {
        d += x;
        e += y;
        return this;
    }
}
