package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

/**
 * Stand-in for libGDX's OrthographicCamera, not the real engine: position, viewport size,
 * combined matrix (column-major), update() and unproject(screen point).
 */
public class OrthographicCamera {
    public final Vector3 position = new Vector3();
    public float viewportWidth, viewportHeight;
    public final float[] combined = new float[16];

    public OrthographicCamera(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    public void update() {
        combined[0] = 2 / viewportWidth;
        combined[5] = 2 / viewportHeight;
        combined[10] = combined[15] = 1;
        combined[12] = -position.x * combined[0];
        combined[13] = -position.y * combined[5];
    }

    /** Screen pixels (y down, over the whole surface) to world coordinates. */
    public Vector3 unproject(Vector3 screen) {
        float x = 2f * screen.x / Gdx.graphics.getWidth() - 1, y = 1 - 2f * screen.y / Gdx.graphics.getHeight();
        return screen.set((x - combined[12]) / combined[0], (y - combined[13]) / combined[5], 0);
    }
}
