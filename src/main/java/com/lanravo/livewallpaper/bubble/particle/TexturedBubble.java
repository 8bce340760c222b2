/*
 * Subclass whose draw override repeats Bubble.draw step for step. The optional texture goes
 * underneath in untinted white, and BubbleTheme.bubbleRegion goes on top in the red, green and
 * blue tint. States 1 and 2 show the pop animation frame instead, and state 3 draws nothing.
 */
package com.lanravo.livewallpaper.bubble.particle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanravo.livewallpaper.bubble.BubbleTheme;

public class TexturedBubble extends Bubble
{
    public TexturedBubble(float x, float y, float width, float height, int screenWidth, int screenHeight)
    {
        super(x, y, width, height, screenWidth, screenHeight);
    }

    @Override
    public void draw(SpriteBatch spriteBatch)
    {
        if (this.state == 3)
        {
            return;
        }

        if (!(this.state == 1 || this.state == 2))
        {
            // tinted is set only by setTexture, so the underlay appears only after a texture has
            // been assigned.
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
            spriteBatch.draw(BubbleTheme.popAnimation.getKeyFrame(stateTime, false), this.position.x, this.position.y, size, size);
        }
    }

}
