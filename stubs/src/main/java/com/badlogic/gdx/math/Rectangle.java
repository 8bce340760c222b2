package com.badlogic.gdx.math;

/** Stand-in for libGDX's Rectangle: only its size, width and height, is read here. */
public class Rectangle {
    public float width, height;

    public Rectangle(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
