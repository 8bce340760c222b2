package com.badlogic.gdx.math;

/** Stand-in for libGDX's Circle: centre x, y and radius. */
public class Circle {
    public float x, y, radius;

    public Circle(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }
}
