/*
 * Ignores the format, mipmap and dispose flags, unlike libGDX.
 */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;

/** Stand-in for libGDX's PixmapTextureData: texture data from a pixmap. */
public class PixmapTextureData implements TextureData {
    final Pixmap pixmap;

    public PixmapTextureData(Pixmap pixmap, Pixmap.Format format, boolean useMipMaps, boolean disposePixmap) {
        this.pixmap = pixmap;
    }

    @Override
    public Pixmap consumePixmap() {
        return pixmap;
    }
}
