package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.a_2;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for libGDX's ParticleEffect (the code calls it f), not the real engine. It reads from
 * an effect file only each emitter's duration (ms), particle size and image, the first lowMin
 * line after "- Duration -" and "- Scale -", and the line after "- Image Path -". Once started at
 * its position, each emitter draws its image there, tinted, until its duration has passed.
 */
public class f {
    final a_2<g> emitters = new a_2<>();
    float x, y;

    public void a(FileHandle effectFile, FileHandle imagesDir) {
        String[] lines = new String(effectFile.readBytes(), StandardCharsets.UTF_8).split("\\r?\\n");
        float duration = 0, size = 0;
        for (int n = 0; n + 1 < lines.length; n++) {
            String next = lines[n + 1].trim();
            switch (lines[n].trim()) {
                case "- Duration -": duration = Float.parseFloat(next.substring(next.indexOf(':') + 1)) / 1000; break;
                case "- Scale -": size = Float.parseFloat(next.substring(next.indexOf(':') + 1)); break;
                case "- Image Path -": emitters.a(new g(new Texture(imagesDir.child(next)), duration, size)); break;
            }
        }
    }

    /** The emitters. */
    public a_2<g> b() {
        return emitters;
    }

    public void a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Start. */
    public void a() {
        for (int n = 0; n < emitters.b; n++) emitters.a(n).elapsed = 0;
    }

    public void a(SpriteBatch batch, float delta) {
        for (int n = 0; n < emitters.b; n++) emitters.a(n).draw(batch, x, y, delta);
    }
}
