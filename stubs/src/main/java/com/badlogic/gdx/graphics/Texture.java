package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

/**
 * Stand-in for libGDX's Texture, not the real engine: there is no GPU here, so a texture is the
 * name of the image it was made from, the pixmap when it was made from one, and its filters. A
 * missing file throws.
 */
public class Texture {
    public enum TextureFilter { Nearest, Linear }

    public final String name;
    public final Pixmap pixmap;
    public TextureFilter minFilter = TextureFilter.Nearest, magFilter = TextureFilter.Nearest;

    public Texture(FileHandle file) {
        this(file, false);
    }

    public Texture(FileHandle file, boolean useMipMaps) {
        name = file.path;
        pixmap = null;
        file.readBytes();
    }

    public Texture(FileHandle file, Pixmap.Format format, boolean useMipMaps) {
        this(file, useMipMaps);
    }

    public Texture(TextureData data) {
        name = "pixmap";
        pixmap = data.consumePixmap();
    }

    public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }

    /** There is no GPU memory to free. */
    public void dispose() {
    }

    @Override
    public String toString() {
        return name;
    }
}
