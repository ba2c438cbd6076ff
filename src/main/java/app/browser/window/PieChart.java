package app.browser.window;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The pie chart of a histogram panel: one slice per entry in the entry's
 * colour, sized by its share, clockwise from the top.
 */
class PieChart extends JComponent {
	private final HistogramPanel owner;

	PieChart(HistogramPanel owner) {
		this.owner = owner;
	}

	protected void paintComponent(Graphics g) {
		IndexedFloats model = HistogramPanel.getModel(owner);
		int size = Math.min(getWidth(), getHeight()) - 8;
		if (size <= 0)
			return;
		int x = (getWidth() - size) / 2;
		int y = (getHeight() - size) / 2;

		// the part in no entry stays in the background colour
		g.setColor(Colors.colorFor(Config.WHITE));
		g.fillOval(x, y, size, size);

		float start = 0.0F;
		for (int i = 0; i < HistogramPanel.getRowCount(owner); i++) {
			float share = model.getDirect(i);
			int from = Math.round(start * 360.0F);
			int to = Math.round((start + share) * 360.0F);
			g.setColor(Colors.colorFor(model.getBoxed(i)));
			g.fillArc(x, y, size, size, 90 - from, from - to);
			start += share;
		}
	}
}
