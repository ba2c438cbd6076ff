package app.browser.window;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

class ScrollablePanel extends JPanel implements Scrollable {
	/*
	* Scrollable drawing surface that delegates its painting to the owning table.
	*/
	
	private final BaseTable owner;
	
	/**
	 * Creates the panel for the given table and sets the default background color.
	 * @param table The base table that paints onto this panel.
	 */
	public ScrollablePanel(final BaseTable table) {
		owner = table;
		
		setBackground(Colors.colorFor(Config.WHITE));
	}
	
	protected void updatePreferredSize() {
		// Recompute preferred size to reflect latest
		// transformations.
		int width = owner.contentWidth, height = owner.contentHeight;
		
		Dimension d = BaseTable.getViewport(owner).getExtentSize();
		
		// If viewport is larger than table elements,
		// add blank space to fill up viewport.
		if (d.width > width)
			width = d.width - 1;
		
		if (d.height > height)
			height = d.height - 1;
		
		setPreferredSize(new Dimension(width, height));
		
		revalidate();
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		
		owner.paint(g);
	}
	
	/**
	 * Scrolls the viewport so that the given row is visible.
	 * @param rw The row index.
	 */
	protected void scrollToRow(int rw) {
		scrollRectToVisible(new Rectangle(0, rw * 16 + 3, 1, 16));
	}
	
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		int currentPosition;
		
		// Vertical scrolling moves by one row, anything else by a fixed step.
		switch (orientation)
			{
			case SwingConstants.VERTICAL:
				currentPosition = 16;
				
				break;
			
			default:
				currentPosition = 12;
			}
		
		return (currentPosition);
	}
	
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		int currentPosition;
		
		// Scroll by one visible page, based on orientation.
		switch (orientation)
			{
			case SwingConstants.VERTICAL:
				currentPosition = visibleRect.height;
				
				break;
			
			default:
				currentPosition = visibleRect.width;
			}
		
		return currentPosition;
	}
	
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}
	
	public boolean getScrollableTracksViewportWidth() {
		return false;
	}
	
	public boolean getScrollableTracksViewportHeight() {
		return false;
	}
	
}
