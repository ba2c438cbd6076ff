package app.browser.window;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class CenteredPanel extends JPanel implements ComponentListener {
	// Wraps a component with dynamically regulated space that keeps it in the center.
	
	private Component child;
	private Dimension lastSize = new Dimension(0, 0);
	
	private boolean added;
	
	public CenteredPanel(Component c) {
		super();
		
		child = c;
		
		added = false;
		
		addComponentListener(this);
	}
	public void updateBorder() {
		// Recomputes the empty border that centers the child within the
		// most recently recorded size.
		
		if (child == null)
			return;
		
		Dimension d = child.getPreferredSize();
		
		int wd = lastSize.width - d.width;
		
		if (wd < 0)
			wd = 0;
		
		int ht = lastSize.height - d.height;
		
		if (ht < 0)
			ht = 0;
		
		setBorder(BorderFactory.createEmptyBorder(ht / 2, wd / 2, ht / 2, wd / 2));
	}
	
	public void componentResized(ComponentEvent e) {
		if (!added) {
			added = true;
			add(child);
		}
		
		getSize(lastSize);
		
		updateBorder();
	}
	
	// Unused methods.

	public void componentHidden(ComponentEvent e) {}
	public void componentMoved(ComponentEvent e) {}
	public void componentShown(ComponentEvent e) {}

}
