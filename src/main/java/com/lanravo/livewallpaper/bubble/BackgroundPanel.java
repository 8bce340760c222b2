package com.lanravo.livewallpaper.bubble;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.lanravo.common.MovingSprite;

public class BackgroundPanel extends MovingSprite {
	public final Vector2 target;

	public BackgroundPanel(float x, float y, float width, float height) {
		super(x, y, width, height);

		target = new Vector2(x, y);
	}

	public void stepTowardTarget() {
		// Each call moves x by 20% of the remaining gap, so 0 toward 100 gives 20, 36, 48.8. It
		// never lands exactly on the target, and y is not changed.
		position.x += (target.x - position.x) * 0.2f;
	}
	
	public void render(SpriteBatch spriteBatch, BubbleAssets assets) {
		spriteBatch.draw(assets.backgroundRegion, position.x, position.y, bounds.width, bounds.height);
	}
}
