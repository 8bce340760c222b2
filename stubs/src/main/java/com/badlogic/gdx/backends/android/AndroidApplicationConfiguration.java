package com.badlogic.gdx.backends.android;

/** Stand-in for libGDX's AndroidApplicationConfiguration: the two flags the app sets; this stand-in reads neither. */
public class AndroidApplicationConfiguration {
    public boolean r, h;
}
