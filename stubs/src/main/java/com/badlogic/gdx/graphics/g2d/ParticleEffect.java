package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for libGDX's ParticleEffect, not the real engine. It reads from an effect file only
 * each emitter's duration (ms), particle size and image, the first lowMin line after
 * "- Duration -" and "- Scale -", and the line after "- Image Path -". Once started at its
 * position, each emitter draws its image there, tinted, until its duration has passed.
 */
public class ParticleEffect {
    final Array<ParticleEmitter> emitters = new Array<>();
    float x, y;

    public void load(FileHandle effectFile, FileHandle imagesDir) {
        String[] lines = new String(effectFile.readBytes(), StandardCharsets.UTF_8).split("\\r?\\n");
        float duration = 0, size = 0;
        for (int n = 0; n + 1 < lines.length; n++) {
            String next = lines[n + 1].trim();
            switch (lines[n].trim()) {
                case "- Duration -": duration = Float.parseFloat(next.substring(next.indexOf(':') + 1)) / 1000; break;
                case "- Scale -": size = Float.parseFloat(next.substring(next.indexOf(':') + 1)); break;
                case "- Image Path -": emitters.add(new ParticleEmitter(new Texture(imagesDir.child(next)), duration, size)); break;
            }
        }
    }

    public Array<ParticleEmitter> getEmitters() {
        return emitters;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void start() {
        for (int n = 0; n < emitters.size; n++) emitters.get(n).elapsed = 0;
    }

    public void draw(SpriteBatch batch, float delta) {
        for (int n = 0; n < emitters.size; n++) emitters.get(n).draw(batch, x, y, delta);
    }
}
