/*
 * Holds four int channels exactly as given; the constructor checks no range.
 */
package com.cmcm.gl.engine.values;

/**
 * A color with each channel from 0 to 255.
 */
public class Color4 {
	public int red, green, blue, alpha;

	public Color4(int red, int green, int blue, int alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}
