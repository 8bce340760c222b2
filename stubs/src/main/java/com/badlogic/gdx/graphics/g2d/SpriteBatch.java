package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.util.Locale;

/**
 * Stand-in for libGDX's SpriteBatch, not the real renderer: each draw is written as a line to the
 * screen (Gdx.gl.drawn), with the colour set at that time.
 */
public class SpriteBatch {
    float red = 1, green = 1, blue = 1, alpha = 1;

    /** Projection, begin and end, blending: nothing to model without a GPU. */
    public void setProjectionMatrix(float[] projection) {}
    public void begin() {}
    public void end() {}
    public void disableBlending() {}
    public void enableBlending() {}

    public void setColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public void draw(TextureRegion region, float x, float y, float width, float height) {
        record(region, x, y, width, height);
    }

    public void draw(Texture texture, float x, float y, float width, float height) {
        record(texture, x, y, width, height);
    }

    public void record(Object image, float x, float y, float width, float height) {
        Gdx.gl.drawn.add(String.format(Locale.ROOT, "%s at %.0f,%.0f size %.0fx%.0f colour %.2f,%.2f,%.2f,%.2f",
                image, x, y, width, height, red, green, blue, alpha));
    }
}
