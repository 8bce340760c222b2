package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for libGDX's orthographic camera, not the real engine: position a, viewport j x k,
 * combined matrix f (column-major), update a() and unproject a(screen point).
 */
public class j {
    public final com.badlogic.gdx.math.j a = new com.badlogic.gdx.math.j();
    public float j, k;
    public final float[] f = new float[16];

    public j(float viewportWidth, float viewportHeight) {
        j = viewportWidth;
        k = viewportHeight;
    }

    public void a() {
        f[0] = 2 / j;
        f[5] = 2 / k;
        f[10] = f[15] = 1;
        f[12] = -a.a * f[0];
        f[13] = -a.b * f[5];
    }

    /** Screen pixels (y down, over the whole surface) to world coordinates. */
    public com.badlogic.gdx.math.j a(com.badlogic.gdx.math.j screen) {
        float x = 2f * screen.a / Gdx.b.a() - 1, y = 1 - 2f * screen.b / Gdx.b.b();
        return screen.a((x - f[12]) / f[0], (y - f[13]) / f[5], 0);
    }
}
