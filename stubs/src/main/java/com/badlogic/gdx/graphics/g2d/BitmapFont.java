package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

/** Stand-in for libGDX's BitmapFont, not the real renderer: a drawn text is written to the screen as it is. */
public class BitmapFont {
    public BitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
        fontFile.readBytes();
    }

    public void draw(SpriteBatch batch, CharSequence text, float x, float y) {
        batch.record("text '" + text + "'", x, y, 0, 0);
    }
}
