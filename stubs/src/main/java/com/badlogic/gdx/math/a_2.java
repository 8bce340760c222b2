package com.badlogic.gdx.math;

/** Stand-in for libGDX's Circle (the code calls it a_2): centre a, b and radius c. */
public class a_2 {
    public float a, b, c;

    public a_2(float x, float y, float radius) {
        a = x;
        b = y;
        c = radius;
    }
}
