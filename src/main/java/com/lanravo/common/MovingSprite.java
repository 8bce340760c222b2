package com.lanravo.common;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * A sprite at position that moves by movement; acceleration is a change a subclass adds to
 * movement. bounds holds the size.
 */
public class MovingSprite {
	public final Vector2 position;
	public final Vector2 movement = new Vector2(0, 0);
	public final Vector2 acceleration = new Vector2(0, 0);
	public final Rectangle bounds;

	public MovingSprite(float x, float y, float width, float height) {
		position = new Vector2(x, y);
		bounds = new Rectangle(width, height);
	}
}
