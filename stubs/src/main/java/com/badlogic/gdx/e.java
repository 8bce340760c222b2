package com.badlogic.gdx;

/** Stand-in for libGDX's Gdx under the name e; Gdx holds its members. */
public class e extends Gdx {
}
