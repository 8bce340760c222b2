/*
 * Base particle with a small integer state machine: 0 moves, 1 and 2 play BubbleTheme.popAnimation
 * for about 0.18 s before resetting, and 3 freezes it (no update or draw). update advances the
 * timer, moves the sprite, keeps bounds centred on position and calls checkBounds, which picks
 * reset or startFall. startPop and startFall both zero movement and restart stateTime so the
 * animation runs from frame zero. reset returns to spawnPoint with a random speed, ready for
 * another pass.
 */
package com.lanravo.livewallpaper.bubble.particle;

import android.graphics.Color;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.lanravo.common.MovingSprite;
import com.lanravo.livewallpaper.bubble.BubbleTheme;

import java.util.Random;

public class Bubble extends MovingSprite
{
    /**
     * 0 moving, 1 and 2 animating, 3 skipped entirely by update and draw.
     */
    public int state = 0;
    public float stateTime = 0;
    public float scale = 1;

    /**
     * With looping, reaching the far edge starts the pop animation. Without it, the sprite leaves
     * the screen and then resets.
     */
    public Boolean looping = true;
    /**
     * 1 makes reset give a positive y speed and checkBounds test the top edge. Any other value
     * tests the bottom edge, and -1 gives a downward speed.
     */
    public int direction = 1;

    /**
     * Radius is half the width, so 2 * radius equals size in checkBounds and isInside.
     */
    public final Circle bounds;
    public final Vector2 spawnPoint;
    public final Vector2 velocity;

    /**
     * Seconds to wait in state 0 before any movement, counted by delayTimer.
     */
    public float delay = 0;

    final float size;
    boolean tinted = false;
    float red = 1;
    float green = 1;
    float blue = 1;
    Texture texture;

    final int screenWidth;
    final int screenHeight;

    float delayTimer = 0;

    int spawnCount = 0;
    int spawnIndex = 0;

    int popFrame = 0;

    /**
     * height reaches only the superclass. size, the bounds radius and spawnPoint all come from
     * width, x and y.
     */
    public Bubble(float x, float y, float width, float height, int screenWidth, int screenHeight)
    {
        super(x, y, width, height);
        bounds = new Circle(x, y, width / 2f);

        this.size = width;

        this.spawnPoint = new Vector2(x, y);
        this.velocity = new Vector2(0, 0);

        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }


    public void update(float deltaTime)
    {
        if (this.state == 3)
        {
            return;
        }

        stateTime += deltaTime;

        // delayTimer is only ever incremented, so the wait happens once. Later cycles after reset
        // move at once.
        if (this.state == 0)
        {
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
            // Neither state leaves the animation early; both end only through reset after 0.18 s.
            if (stateTime > 0.17999999f) this.finishPop();
        }
        else if (this.state == 2)
        {
            if (stateTime > 0.17999999f) this.finishFall();
        }
    }

    public void draw(SpriteBatch spriteBatch)
    {
        if (this.state == 3)
        {
            return;
        }

        // Every branch sets the batch colour before drawing, so one sprite's tint never carries
        // over to the next draw.
        if (!(this.state == 1 || this.state == 2))
        {
            if (this.tinted)
            {
                spriteBatch.setColor(1f, 1f, 1f, 1f);
                spriteBatch.draw(this.texture, this.position.x, this.position.y, size, size);
            }

            spriteBatch.setColor(red, green, blue, 1f);
            spriteBatch.draw(BubbleTheme.bubbleRegion, this.position.x, this.position.y, size, size);
        }
        else
        {
            spriteBatch.setColor(red, green, blue, 1f);
            // Non-looping frame lookup keeps showing the last frame if stateTime passes the
            // animation length.
            spriteBatch.draw(BubbleTheme.popAnimation.getKeyFrame(stateTime, false), this.position.x, this.position.y, size, size);
        }
    }

    public void checkBounds()
    {
        // Leaving by more than a full width on either side resets without animation. At width 1080
        // and size 100, that happens below -100 or above 1180.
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
            if (looping)
            {
                // At height 1920 and size 100, a rising looping sprite pops once position.y passes
                // 1782. The state check stops the animation from restarting every frame.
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

    public boolean isInside()
    {
        // True only with both coordinates in (0, screen extent - 2 * bounds.radius].
        return (position.x > 0 && position.x <= screenWidth - (this.bounds.radius * 2)) &&
            (position.y > 0 && position.y <= screenHeight - (this.bounds.radius * 2));
    }


    /**
     * Zeroing movement holds the sprite in place while the animation plays.
     */
    public void startPop()
    {
        this.state = 1;
        stateTime = 0;

        this.movement.x = 0;
        this.movement.y = 0;
    }

    public void startFall()
    {
        this.state = 2;
        stateTime = 0;

        this.movement.x = 0;
        this.movement.y = 0;
    }

    public void finishPop()
    {
        this.reset();
    }

    public void finishFall()
    {
        this.reset();
    }

    public void reset()
    {
        this.state = 0;

        Random rand = new Random();
        // The x speed has a random sign and a magnitude in [0, 60). The y speed lies in [140, 280)
        // times direction.
        float xDirection = (rand.nextInt(2) == 0) ? 1 : -1;
        this.movement.set(xDirection * (rand.nextFloat() * 60), direction * (rand.nextFloat() * 140 + 140));

        position.x = this.spawnPoint.x;
        position.y = this.spawnPoint.y;
        bounds.x = this.spawnPoint.x;
        bounds.y = this.spawnPoint.y;

        stateTime = 0;
    }

    public void setTexture(Texture texture)
    {
        tinted = true;
        this.texture = texture;
    }

    /**
     * With colorful, each channel is random in [0, 1) and color is ignored. Otherwise the packed
     * int is split, e.g. 0xFF8000 gives 1, about 0.502 and 0. Alpha is dropped either way.
     */
    public void setColor(int color, boolean colorful)
    {
        if (colorful)
        {
            Random rand = new Random();
            red = rand.nextFloat();
            green = rand.nextFloat();
            blue = rand.nextFloat();
        }
        else
        {
            red = Color.red(color) / 255f;
            green = Color.green(color) / 255f;
            blue = Color.blue(color) / 255f;
        }
    }
}
