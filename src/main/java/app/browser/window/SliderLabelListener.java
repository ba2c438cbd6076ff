package app.browser.window;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Follows the threshold slider: shows its value in the view's value label
 * and applies it to the view's tree at once, so that the user sees the
 * effect before confirming or cancelling the threshold dialog.
 */
class SliderLabelListener implements ChangeListener {
	private final FindResultsView view;

	SliderLabelListener(FindResultsView view) {
		this.view = view;
	}

	public void stateChanged(ChangeEvent e) {
		long value = ((JSlider) e.getSource()).getValue();
		FindResultsView.getValueLabel(view).setText(FindResultsView.getValueText(value));
		FindResultsView.setDelayValue(view, value);
	}
}
