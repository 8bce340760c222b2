package com.badlogic.gdx.math;

/** Stand-in for libGDX's Vector3 (the code calls it j): x a, y b, z c; a(x, y, z) sets. */
public class j {
    public float a, b, c;

    public j a(float x, float y, float z) {
        a = x;
        b = y;
        c = z;
        return this;
    }
}
