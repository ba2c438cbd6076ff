package app.browser.window;

import java.awt.Color;
import java.util.Hashtable;

/**
 * Turns the Integer RGB values the panels keep their colours in into
 * java.awt.Color objects, made once per value.
 */
class Colors {
	private static Hashtable colors = new Hashtable();

	static Color colorFor(Integer rgb) {
		Color color = (Color) colors.get(rgb);
		if (color == null) {
			color = new Color(rgb.intValue());
			colors.put(rgb, color);
		}
		return color;
	}
}
