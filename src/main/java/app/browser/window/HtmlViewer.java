/*
 * Shows a read-only HTML page in a scroll pane and follows activated hyperlinks inside the same
 * pane.
 */
package app.browser.window;

import java.awt.Color;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HtmlViewer extends JScrollPane implements HyperlinkListener {
	public HtmlViewer(URL helpURL) throws IOException {
		super();
		// The editor field initializer runs before this body, so editor exists here; a failed
		// first load throws out of the constructor.
		editor.setEditable(false);
		editor.addHyperlinkListener(this);
		editor.setBackground(new Color(224, 224, 224));
		editor.setBorder(BorderFactory.createEmptyBorder(4, 12, 8, 4));
		editor.setPage(helpURL);
		getViewport().add(editor);
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			try {
				editor.setPage(e.getURL());
			} catch (IOException ex) {
				getToolkit().beep();
			}
	}

	private JEditorPane editor = new JEditorPane();
}
