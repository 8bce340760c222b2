/*
 * Sprite that bounces off the left and right edges and starts the pop animation near the top,
 * drawing BubbleTheme.droidRegion instead of the plain bubble image. update is inherited from
 * Bubble, so each frame moves position by movement and then calls the checkBounds override here.
 * That override ignores direction and looping, so only the top threshold ends a pass. reset puts
 * the sprite at a random horizontal spot and takes its movement from velocity rather than from
 * random numbers.
 */
package com.lanravo.livewallpaper.bubble.particle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanravo.common.ScreenInfo;
import com.lanravo.livewallpaper.bubble.BubbleTheme;

import java.util.Random;

public class BouncingBubble extends TexturedBubble
{
    public BouncingBubble(float x, float y, float size, float height, int screenWidth, int screenHeight)
    {
        super(x, y, size, height, screenWidth, screenHeight);
    }

    /**
     * Same steps as the inherited draw, except that the moving sprite uses droidRegion. Tint is
     * applied only to that region and to the pop frames, while the optional texture beneath is
     * drawn untinted.
     */
    @Override
    public void draw(SpriteBatch spriteBatch)
    {
        if (this.state == 3)
        {
            return;
        }

        if (!(this.state == 1 || this.state == 2))
        {
            if (this.tinted)
            {
                spriteBatch.setColor(1f, 1f, 1f, 1f);
                spriteBatch.draw(this.texture, this.position.x, this.position.y, size, size);
            }

            spriteBatch.setColor(red, green, blue, 1f);
            spriteBatch.draw(BubbleTheme.droidRegion, this.position.x, this.position.y, size, size);
        }
        else
        {
            spriteBatch.setColor(red, green, blue, 1f);
            spriteBatch.draw(BubbleTheme.popAnimation.getKeyFrame(stateTime, false), this.position.x, this.position.y, size, size);
        }
    }

    @Override
    public void checkBounds()
    {
        // Each side hit clamps position.x to that edge and reverses movement.x, keeping 90% of it,
        // e.g. 100 becomes -90.
        if (position.x < 0)
        {
            position.x = 0;
            movement.x = -movement.x * 0.9f;
        }

        // bounds.radius * 2 equals the constructor width, so the right edge is tested against the
        // sprite's far side.
        if (position.x + (this.bounds.radius * 2) > screenWidth)
        {
            position.x = screenWidth - (this.bounds.radius * 2);
            movement.x = -movement.x * 0.9f;
        }


        // Check if rising bubble has left the top of the screen
        if (position.y > (screenHeight - 120) && this.state != 2)
        {
            this.startFall();
        }
    }

    @Override
    public void reset()
    {
        this.state = 0;

        Random rand = new Random();
        // Spawn position.x is drawn from [150, width - 150), e.g. 150 to 930 for a width of 1080.
        // position.y comes from spawnPoint.
        this.position.x = (rand.nextFloat() * (ScreenInfo.getWidth() - 300)) + 150;
        this.position.y = spawnPoint.y;

        // The constructor leaves velocity at (0, 0), so the sprite stays still after reset unless
        // a caller has set velocity.
        this.movement.x = velocity.x;
        this.movement.y = velocity.y;

        // bounds.x takes spawnPoint.x, not the random position.x. The next moving update copies
        // position into bounds.
        bounds.x = spawnPoint.x;
        bounds.y = spawnPoint.y;

        stateTime = 0;
    }
}
