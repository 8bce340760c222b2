package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.m;

/** Stand-in for libGDX's TextureRegion (the code also calls it k): a rectangle of a texture, g() wide and h() high. */
public class k {
    public final m texture;
    public final int x, y, width, height;

    public k(m texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int g() {
        return width;
    }

    public int h() {
        return height;
    }

    @Override
    public String toString() {
        return texture + "[" + x + "," + y + " " + width + "x" + height + "]";
    }
}
