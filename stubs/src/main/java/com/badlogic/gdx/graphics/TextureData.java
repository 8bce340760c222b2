package com.badlogic.gdx.graphics;

/** Stand-in for libGDX's TextureData: where a texture's pixels come from. */
public interface TextureData {
    Pixmap consumePixmap();
}
