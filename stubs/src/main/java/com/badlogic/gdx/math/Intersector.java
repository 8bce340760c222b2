package com.badlogic.gdx.math;

/** Stand-in for libGDX's Intersector: overlaps(circle, circle) tells whether two circles overlap. */
public class Intersector {
    public static boolean overlaps(Circle first, Circle second) {
        float dx = first.x - second.x, dy = first.y - second.y, radii = first.radius + second.radius;
        return dx * dx + dy * dy < radii * radii;
    }
}
