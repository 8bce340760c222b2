package com.badlogic.gdx.math;

/** Stand-in for libGDX's Intersector (the code calls it c): a(circle, circle) tells whether two circles overlap. */
public class c {
    public static boolean a(a_2 first, a_2 second) {
        float dx = first.a - second.a, dy = first.b - second.b, radii = first.c + second.c;
        return dx * dx + dy * dy < radii * radii;
    }
}
