package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for libGDX's FileHandle, not the real library: a file in the app's assets. */
public class FileHandle {
    final AssetManager assets;
    public final String path;

    public FileHandle(AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
    }

    /** The length in bytes. */
    public long length() {
        return readBytes().length;
    }

    /** The whole file; a missing file throws. */
    public byte[] readBytes() {
        try (InputStream in = assets.open(path)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load file: " + path, e);
        }
    }

    public FileHandle child(String name) {
        return new FileHandle(assets, path + "/" + name);
    }
}
