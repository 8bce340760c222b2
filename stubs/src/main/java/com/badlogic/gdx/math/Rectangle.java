package com.badlogic.gdx.math;

/** Stand-in for libGDX's Rectangle: only its size, width e and height f, is read here. */
public class Rectangle {
    public float e, f;

    public Rectangle(float width, float height) {
        e = width;
        f = height;
    }
}
