/*
 * Sprite that keeps BouncingBubble's droidRegion drawing but restores Bubble's movement rules
 * through its own update, checkBounds and reset. Each frame it moves by movement, keeps bounds on
 * position and checks the edges. Going past the sides resets it instead of bouncing. Near the end
 * edge it either starts the pop animation or resets, depending on looping and direction. After the
 * animation it respawns at spawnPoint with fresh random speeds.
 */
package com.lanravo.livewallpaper.bubble.particle;

import java.util.Random;

public class WrappingBubble extends BouncingBubble
{
    public WrappingBubble(float x, float y, float size, float height, int screenWidth, int screenHeight)
    {
        super(x, y, size, height, screenWidth, screenHeight);
    }

    @Override
    public void update(float deltaTime)
    {
        if (this.state == 3)
        {
            return;
        }

        stateTime += deltaTime;

        if (this.state == 0)
        {
            // delayTimer only grows, so this wait applies once, before the first movement.
            if (this.delayTimer < this.delay)
            {
                this.delayTimer += deltaTime;
                return;
            }

            position.add(movement.x * deltaTime, movement.y * deltaTime);
            bounds.x = position.x;
            bounds.y = position.y;

            this.checkBounds();
        }
        else if (this.state == 1)
        {
            // Both animating states end after 0.18 s with a reset back to spawnPoint.
            if (stateTime > 0.17999999f) this.finishPop();
        }
        else if (this.state == 2)
        {
            if (stateTime > 0.17999999f) this.finishFall();
        }
    }

    @Override
    public void checkBounds()
    {
        // Overrides the bounce, so a sprite more than one size past either side simply starts
        // over, e.g. below -100 or above 1180 for size 100 and width 1080.
        if (position.x < -size)
        {
            this.reset();
        }
        else if (position.x > screenWidth + size)
        {
            this.reset();
        }


        // Check if rising bubble has left the top of the screen
        if (direction == 1)
        {
            // With looping, a rising sprite pops at screenHeight - 38 - size, e.g. 1782 for 1920
            // and 100. Without looping, it resets only after passing screenHeight.
            if (looping)
            {
                if (position.y > (screenHeight - 38 - size) && this.state != 2)
                {
                    this.startFall();
                }
            }
            else
            {
                if (position.y > screenHeight)
                {
                    this.reset();
                }
            }
        }
        else
        {
            if (looping)
            {
                // When moving down, looping pops as soon as position.y goes below 0. Non-looping
                // waits until the sprite is a full size below the edge.
                if (position.y < 0 && this.state != 2)
                {
                    this.startFall();
                }
            }
            else
            {
                if (position.y < -size)
                {
                    this.reset();
                }
            }
        }
    }

    @Override
    public void reset()
    {
        this.state = 0;

        Random rand = new Random();
        float xDirection = (rand.nextInt(2) == 0) ? 1 : -1;
        // Ignores velocity: the x speed is random in [-60, 60) with a random sign, and the y speed
        // is 140 to 280 times direction.
        this.movement.set(xDirection * (rand.nextFloat() * 60), direction * (rand.nextFloat() * 140 + 140));

        // Returns exactly to spawnPoint, not to BouncingBubble's random position.x.
        position.x = this.spawnPoint.x;
        position.y = this.spawnPoint.y;
        bounds.x = this.spawnPoint.x;
        bounds.y = this.spawnPoint.y;

        stateTime = 0;
    }

}
