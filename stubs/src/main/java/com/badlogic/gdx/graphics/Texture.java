package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

/** Stand-in for libGDX's Texture under its own name; m holds its members. A missing file throws. */
public class Texture extends m {
    public interface TextureFilter {
        a Nearest = a.Nearest, Linear = a.Linear;
    }

    public Texture(FileHandle file) {
        this(file, false);
    }

    public Texture(FileHandle file, boolean useMipMaps) {
        super(file.path, null);
        file.readBytes();
    }

    public Texture(FileHandle file, Pixmap.Format format, boolean useMipMaps) {
        this(file, useMipMaps);
    }

    public Texture(TextureData data) {
        super("pixmap", data.consumePixmap());
    }
}
