package com.badlogic.gdx;

/** Stand-in for libGDX's input processor: touch down a(x, y, pointer, button), touch up b(..), drag a(x, y, pointer). */
public interface b_2 {
    boolean a(int x, int y, int pointer, int button);
    boolean b(int x, int y, int pointer, int button);
    boolean a(int x, int y, int pointer);
}
