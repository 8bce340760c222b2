package com.badlogic.gdx.graphics;

import java.util.Arrays;

/** Stand-in for libGDX's Pixmap, not the real engine: it keeps the encoded image it was made from. */
public class Pixmap {
    public enum Format { RGB565, RGBA8888 }

    public final byte[] bytes;

    public Pixmap(byte[] encodedData, int offset, int length) {
        bytes = Arrays.copyOfRange(encodedData, offset, offset + length);
    }
}
