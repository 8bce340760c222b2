package com.lanravo.livewallpaper.bubble.particle;

import com.badlogic.gdx.graphics.g2d.i;
import com.lanravo.common.ScreenInfo;
import com.lanravo.livewallpaper.bubble.BubbleTheme;

import java.util.Random;

/**
 * Draws with droidRegion and rebounds off the side edges instead of resetting there.
 */
public class BouncingBubble extends TexturedBubble
{
    public BouncingBubble(float x, float y, float size, float height, int screenWidth, int screenHeight)
    {
        super(x, y, size, height, screenWidth, screenHeight);
    }

    @Override
    public void draw(i spriteBatch)
    {
        if (this.state == 3)
        {
            return;
        }

        if (!(this.state == 1 || this.state == 2))
        {
            if (this.tinted)
            {
                spriteBatch.a(1f, 1f, 1f, 1f);
                spriteBatch.a(this.texture, this.position.d, this.position.e, size, size);
            }

            spriteBatch.a(red, green, blue, 1f);
            spriteBatch.a(BubbleTheme.droidRegion, this.position.d, this.position.e, size, size);
        }
        else
        {
            spriteBatch.a(red, green, blue, 1f);
            spriteBatch.a(BubbleTheme.burstEffectTexture.a(stateTime, false), this.position.d, this.position.e, size, size);
        }
    }

    @Override
    public void checkBounds()
    {
        // Each side hit clamps position.d to that edge and reverses movement.d, keeping 90% of it,
        // e.g. 100 becomes -90.
        if (position.d < 0)
        {
            position.d = 0;
            movement.d = -movement.d * 0.9f;
        }

        if (position.d + (this.bounds.c * 2) > screenWidth)
        {
            position.d = screenWidth - (this.bounds.c * 2);
            movement.d = -movement.d * 0.9f;
        }


        // Check if rising bubble has left the top of the screen
        if (position.e > (screenHeight - 120) && this.state != 2)
        {
            // The fall starts 120 below screenHeight whatever direction or looping say.
            this.startFall();
        }
    }

    @Override
    public void reset()
    {
        this.state = 0;

        Random rand = new Random();
        // Spawn position.d is drawn from [150, width - 150), e.g. 150 to 930 for a width of 1080.
        // position.e comes from spawnPoint.
        this.position.d = (rand.nextFloat() * (ScreenInfo.getWidth() - 300)) + 150;
        this.position.e = spawnPoint.e;

        // Movement is copied from velocity rather than randomized as in Bubble.reset.
        this.movement.d = velocity.d;
        this.movement.e = velocity.e;

        bounds.a = spawnPoint.d;
        bounds.b = spawnPoint.e;

        stateTime = 0;
    }
}
