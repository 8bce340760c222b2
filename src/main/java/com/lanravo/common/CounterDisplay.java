package com.lanravo.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * A counter's text label, drawn at position; the count goes right after its width.
 */
public class CounterDisplay {
	public final Vector2 position;
	public final Rectangle size;
	final TextureRegion region;

	public CounterDisplay(TextureRegion region, float x, float y, float width, float height) {
		this.region = region;
		position = new Vector2(x, y);
		size = new Rectangle(width, height);
	}

	public void draw(SpriteBatch batch) {
		batch.draw(region, position.x, position.y, size.width, size.height);
	}
}
