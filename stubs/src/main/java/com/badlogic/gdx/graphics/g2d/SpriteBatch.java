package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.m;

import java.util.Locale;

/**
 * Stand-in for libGDX's SpriteBatch (the code also calls it i), not the real renderer: each draw
 * is written as a line to the screen (Gdx.h.drawn), with the colour set at that time.
 */
public class SpriteBatch {
    float red = 1, green = 1, blue = 1, alpha = 1;

    /** Projection, begin and end, enable and disable blending: nothing to model without a GPU. */
    public void a(float[] projection) {}
    public void b() {}
    public void d() {}
    public void f() {}
    public void g() {}

    public void a(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public void a(k region, float x, float y, float width, float height) {
        record(region, x, y, width, height);
    }

    public void a(m texture, float x, float y, float width, float height) {
        record(texture, x, y, width, height);
    }

    public void draw(TextureRegion region, float x, float y, float width, float height) {
        record(region, x, y, width, height);
    }

    public void record(Object image, float x, float y, float width, float height) {
        Gdx.h.drawn.add(String.format(Locale.ROOT, "%s at %.0f,%.0f size %.0fx%.0f colour %.2f,%.2f,%.2f,%.2f",
                image, x, y, width, height, red, green, blue, alpha));
    }
}
