/*
 * Unlike libGDX, this emitter draws one tinted, unmoving image until its duration passes.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** Stand-in for libGDX's ParticleEmitter: one image, drawn for a duration after a start, tinted by getTint(). */
public class ParticleEmitter {
    final Texture image;
    final float duration, size;
    final GradientColorValue tint = new GradientColorValue();
    float elapsed;

    ParticleEmitter(Texture image, float duration, float size) {
        this.image = image;
        this.duration = duration;
        this.size = size;
        elapsed = duration;
    }

    public GradientColorValue getTint() {
        return tint;
    }

    void draw(SpriteBatch batch, float x, float y, float delta) {
        if (elapsed >= duration) return;
        elapsed += delta;
        float red = batch.red, green = batch.green, blue = batch.blue, alpha = batch.alpha;
        batch.setColor(tint.colors[0], tint.colors[1], tint.colors[2], 1);
        batch.record(image, x - size / 2, y - size / 2, size, size);
        batch.setColor(red, green, blue, alpha);
    }

    public static class GradientColorValue {
        public float[] colors = {1, 1, 1};

        public void setColors(float[] colors) {
            this.colors = colors;
        }
    }
}
