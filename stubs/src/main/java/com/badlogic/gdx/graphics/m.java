package com.badlogic.gdx.graphics;

/**
 * Stand-in for libGDX's Texture (the code also calls it m), not the real engine: there is no GPU
 * here, so a texture is the name of the image it was made from, the pixmap when it was made from
 * one, and its filters.
 */
public class m {
    public enum a { Nearest, Linear }

    public final String name;
    public final Pixmap pixmap;
    public a minFilter = a.Nearest, magFilter = a.Nearest;

    protected m(String name, Pixmap pixmap) {
        this.name = name;
        this.pixmap = pixmap;
    }

    public void a(a minFilter, a magFilter) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }

    public void setFilter(a minFilter, a magFilter) {
        a(minFilter, magFilter);
    }

    /** Dispose: there is no GPU memory to free. */
    public void c() {
    }

    @Override
    public String toString() {
        return name;
    }
}
