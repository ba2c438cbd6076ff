package app.browser.window;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTreeUI;

// Tree UI that paints thick black connecting lines and does not toggle nodes on click
class CustomTreeUI extends BasicTreeUI {
	// Encapsulated GUI reference
	private final FindResultsView gmv;

	// Only configurable constructor
	CustomTreeUI(FindResultsView sub) {
		gmv = sub;
	}

	protected void paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom) {
    g.setColor(Color.black);
    g.fillRect(x - 1, top, 2, bottom - top);
  }

  protected void paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right) {
    g.setColor(Color.black);
    g.fillRect(left, y - 2, right - left, 2);
  }

  // Disable toggling on mouse clicks
  protected boolean isToggleEvent(MouseEvent event) {
    return false;
  }
}
