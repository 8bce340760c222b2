package com.lanravo.common;

/**
 * The scene size, set as one size and turned to the current orientation: landscape is the longer
 * side wide, portrait the shorter. rotation is the display rotation, 0 to 3.
 */
public class ScreenInfo {
	public static boolean landscape = false;
	public static int rotation = 0;
	static int longSide, shortSide;

	public static void setLandscape(boolean isLandscape) {
		landscape = isLandscape;
	}

	public static void setRotation(int displayRotation) {
		rotation = displayRotation;
	}

	public static void setSize(int width, int height) {
		longSide = Math.max(width, height);
		shortSide = Math.min(width, height);
	}

	public static int getWidth() {
		return landscape ? longSide : shortSide;
	}

	public static int getHeight() {
		return landscape ? shortSide : longSide;
	}

	/**
	 * The width of the square background panel that covers the scene: its longer side.
	 */
	public static int getScaledWidth() {
		return longSide;
	}
}
