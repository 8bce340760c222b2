/*
 * Unlike libGDX, it keeps no texture coordinates and cannot flip or split.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** Stand-in for libGDX's TextureRegion: a rectangle of a texture. */
public class TextureRegion {
    public final Texture texture;
    public final int x, y, width, height;

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getRegionWidth() {
        return width;
    }

    public int getRegionHeight() {
        return height;
    }

    @Override
    public String toString() {
        return texture + "[" + x + "," + y + " " + width + "x" + height + "]";
    }
}
