package com.badlogic.gdx.graphics;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for libGDX's GL20, not the real engine: the screen, as what was drawn since the last clear. */
public class GL20 {
    public static final int GL_DEPTH_BUFFER_BIT = 0x100, GL_COLOR_BUFFER_BIT = 0x4000;

    /** What was drawn since the last clear, one line a draw. */
    public final List<String> drawn = new ArrayList<>();

    public void glClearColor(float red, float green, float blue, float alpha) {}
    public void glClear(int mask) { drawn.clear(); }
}
