package com.lanravo.livewallpaper.bubble.particle;

/**
 * The sideways step of this BouncingBubble is scaled by a sine of position.e.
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

            // 01. side way wave
            movement.b(V.d, V.e);
            // sin(position.e * PI / 360) repeats every 720 units: full movement.d at 180, none at
            // 360, reversed at 540.
            position.b((float)Math.sin((float)(position.e*Math.PI/360)) * movement.d * deltaTime,
                movement.e * deltaTime);
            bounds.a = position.d;
            bounds.b = position.e;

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
