package com.lanravo.livewallpaper.bubble.particle;

/**
 * The sideways step of this BouncingBubble is scaled by a sine of position.y.
 */
public class SwayingBubble extends BouncingBubble
{
    public SwayingBubble(float x, float y, float size, float height, int screenWidth, int screenHeight)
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
            if (this.delayTimer < this.delay)
            {
                this.delayTimer += deltaTime;
                return;
            }

            // side way wave
            movement.add(acceleration.x, acceleration.y);
            // sin(position.y * PI / 360) repeats every 720 units: full movement.x at 180, none at
            // 360, reversed at 540.
            position.add((float)Math.sin((float)(position.y*Math.PI/360)) * movement.x * deltaTime,
                movement.y * deltaTime);
            bounds.x = position.x;
            bounds.y = position.y;

            this.checkBounds();
        }
        else if (this.state == 1)
        {
            if (stateTime > 0.17999999f) this.finishPop();
        }
        else if (this.state == 2)
        {
            if (stateTime > 0.17999999f) this.finishFall();
        }
    }
}
