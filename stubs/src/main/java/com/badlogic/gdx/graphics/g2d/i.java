package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX's SpriteBatch under the name i; SpriteBatch holds its members. */
public class i extends SpriteBatch {
}
