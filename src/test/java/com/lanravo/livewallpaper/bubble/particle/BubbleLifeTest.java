/*
 * Tests drive each bubble kind through update(delta) on a 480x800 scene and check its state code,
 * position and movement after a rise, a pop, a crossing of a side or the top, and a respawn.
 */
package com.lanravo.livewallpaper.bubble.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanravo.common.ScreenInfo;

import org.junit.Test;

/** The bubble life cycle, on a 480x800 portrait scene. */
public class BubbleLifeTest {
    /**
     * Places a bubble and zeroes its movement, so that update(0) checks only where the bubble
     * sits, not how it moves.
     */
    static <T extends Bubble> T still(T bubble, float x, float y) {
        bubble.position.set(x, y);
        bubble.movement.set(0, 0);
        return bubble;
    }

    @Test
    public void aBubbleRisesAfterItsDelayThenBurstsNearTheTopOrRespawnsPastIt() {
        Bubble bubble = new Bubble(100, -50, 64, 64, 480, 800);
        bubble.movement.set(0, 200);
        bubble.delay = 0.5f;
        // With a 0.5 s delay, 0.6 s leaves y at -50, and the next second moves it by the full 200,
        // to 150.
        bubble.update(0.6f);
        assertEquals(-50, bubble.position.y, 0);
        bubble.update(1);
        assertEquals(150, bubble.position.y, 0);

        still(bubble, 100, 699).update(0);
        assertEquals(2, bubble.state);
        bubble.update(0.2f);
        assertEquals(0, bubble.state);
        assertEquals(-50, bubble.position.y, 0);
        assertTrue(bubble.movement.y >= 140 && bubble.movement.y < 280);

        // With looping off, y 699 no longer sets state 2, y 801 respawns the bubble at -50, and x
        // -65 puts it back at x 100.
        bubble.looping = false;
        still(bubble, 100, 699).update(0);
        assertEquals(0, bubble.state);
        still(bubble, 100, 801).update(0);
        assertEquals(-50, bubble.position.y, 0);
        still(bubble, -65, 300).update(0);
        assertEquals(100, bubble.position.x, 0);
    }

    @Test
    public void aPoppedBubbleRespawnsOnceItsBurstHasPlayed() {
        Bubble bubble = new TexturedBubble(100, -50, 64, 64, 480, 800);
        // Popped at 200,300, the bubble is still in state 1 after 0.1 s, and after 0.2 s it is
        // back in state 0 at x 100.
        still(bubble, 200, 300).startPop();
        bubble.update(0.1f);
        assertEquals(1, bubble.state);
        bubble.update(0.1f);
        assertEquals(0, bubble.state);
        assertEquals(100, bubble.position.x, 0);
    }

    @Test
    public void droidsBounceOffTheSidesAndFallNearTheTopWhateverLooping() {
        ScreenInfo.setLandscape(false);
        ScreenInfo.setSize(800, 480);
        BouncingBubble droid = new BouncingBubble(100, -50, 64, 64, 480, 800);
        droid.looping = false;
        droid.velocity.set(70, 200);
        still(droid, -5, 300).movement.set(-100, 0);
        droid.update(0);
        assertEquals(0, droid.position.x, 0);
        assertEquals(90, droid.movement.x, 1e-4);
        still(droid, 420, 300).movement.set(100, 0);
        droid.update(0);
        // 416 is the 480 wide scene minus the 64 wide droid.
        assertEquals(416, droid.position.x, 0);
        assertEquals(-90, droid.movement.x, 1e-4);

        still(droid, 200, 681).update(0);
        assertEquals(2, droid.state);
        droid.update(0.2f);
        // Near the top the droid falls anew: x lands from 150 up to but not including 330, y at
        // -50, and movement.y takes velocity.y, 200.
        assertTrue(droid.position.x >= 150 && droid.position.x < 330);
        assertEquals(-50, droid.position.y, 0);
        assertEquals(200, droid.movement.y, 0);
    }

    @Test
    public void wrappingDroidsRespawnPastASideAndSwayingOnesSway() {
        WrappingBubble wrapping = new WrappingBubble(240, -50, 64, 64, 480, 800);
        still(wrapping, 545, 300).update(0);
        assertEquals(240, wrapping.position.x, 0);

        SwayingBubble swaying = new SwayingBubble(240, -50, 64, 64, 480, 800);
        still(swaying, 100, 180).movement.set(10, 100);
        swaying.acceleration.set(1, 0.5f);
        // One second adds acceleration to movement (10+1, 100+0.5), then moves by the new
        // movement: 100+11=111 and 180+100.5=280.5.
        swaying.update(1);
        assertEquals(11, swaying.movement.x, 0);
        assertEquals(100.5f, swaying.movement.y, 0);
        assertEquals(111, swaying.position.x, 1e-3);
        assertEquals(280.5f, swaying.position.y, 1e-3);
    }
}
