/*
 * Holds the wallpaper's current theme as static state: one bubble tint colour, the bubble and
 * droid texture regions, and the pop animation. The renderer fills these from its loaded assets
 * and preferences, and other classes read the shared fields.
 */
package com.lanravo.livewallpaper.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BubbleTheme {
	public static int themeColor = 0xffffffff;

	public static TextureRegion bubbleRegion;
	public static TextureRegion droidRegion;
	
	public static Animation popAnimation;
		
	/**
	 * Matching is exact and case-sensitive. Any name not listed, including the renderer's default
	 * "White", resets the tint to opaque white.
	 */
	public static void setThemeColor(String theme) {
		if (theme.equals("Blue")) {
			themeColor = 0xff8bebff;
		} else if (theme.equals("Green")) {
			themeColor = 0xff99ff94;
		} else if (theme.equals("Pink")) {
			themeColor = 0xfff29eff;
		} else if (theme.equals("Red")) {
			themeColor = 0xffff8888;
		} else if (theme.equals("Orange")) {
			themeColor = 0xfffebf74;
		} else if (theme.equals("Gold")) {
			themeColor = 0xfffff799;
		} else {
			themeColor = 0xffffffff;
		}
	}
	
	public static void applyAssets(BubbleAssets assets) {
		bubbleRegion = assets.bubbleRegion;
		popAnimation = assets.popAnimation;
	}
	
	/**
	 * Only the string "2" picks the second region. Every other value, such as "1", falls back to
	 * the first.
	 */
	public static void selectDroidRegion(BubbleAssets assets, String droidType) {
		if (droidType.equals("2"))
			droidRegion = assets.itemRegion2;
		else
			droidRegion = assets.itemRegion1;
	}
	
}
