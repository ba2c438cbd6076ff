package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;

class ExpandAllAction extends AbstractAction {
	
	private final FindResultsView view;
	
	ExpandAllAction(FindResultsView view) {
		super(decode(""));
		this.view = view;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		
		int option = Config.opaqueFlag;
		
		final Object[] components = new Object[4];
		
		components[0] = new JLabel(decode(""));
		
		final JSlider setting = new JSlider(0, 1000, (int) FindResultsView.getDelay(view));
		
		setting.setPaintTicks(true);
		setting.setMajorTickSpacing(500);
		setting.setPaintLabels(true);
		setting.addChangeListener(new SliderLabelListener(view));
		
		final JPanel delay = new JPanel();
		
		delay.setLayout(new BoxLayout(delay, BoxLayout.X_AXIS));
		delay.add(decode(""), setting);
		
		components[1] = delay;
		components[2] = FindResultsView.getValueLabel(view);
		
		final AbstractButton toggle = new JCheckBox(decode(""));
		
		toggle.setSelected(FindResultsView.getExpandAll());
		
		components[3] = toggle;
		
		final String[] options = { decode(""), decode(""), };
		
		FindResultsView.getHost(view).revalidate();
		
		int choice = JOptionPane.showOptionDialog(FindResultsView.getHost(view).getFrame(), components, decode(""), JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
		
		if (option == 0) {
			if (choice != 0) {
				FindResultsView.setDelayValue(view, FindResultsView.getDelay(view));
				return;
			}
			FindResultsView.setDelay(view, FindResultsView.getLastValue(view));
			// from here on, whether the check box was ticked
			choice = toggle.isSelected() ? 1 : 0;
		}
		
		if (option == 0) {
			if (choice != 0) {
				FindResultsView.setExpandAll(true);
				FindResultsView.setDefaultDelay(FindResultsView.getDelay(view));
				if (option != 0) {
					FindResultsView.setExpandAll(false);
				}
			}
			else {
				FindResultsView.setExpandAll(false);
			}
		}
		
		FindResultsView.getHost(view).setStatus((FindResultsView.getExpandAll() ? decode("") : decode("")) + decode("") + FindResultsView.getDelay(view));
		
		if (option == 0) {
			return;
		}
		
		FindResultsView.setDelayValue(view, FindResultsView.getDelay(view));
	}

	private static final String decode(String value) {
		
		final char[] result = value.toCharArray();
		
		final int bounds = result.length;
		
		for (int i =0; i < bounds; i++) {
			
			final int index = i;
			
			final char c = result[index];
			
			final int key;
			
			switch (i % 5) {
				case 0:  
					key = 0x45;
					break;
				case 1:  
					key = 0x51;
					break;
				case 2:  
					key = 0x71;
					break;
				case 3:  
					key = 0x03;
					break;
				default: 
					key = 0x3F;
			}
			
			result[index] = (char)(c ^ key);
		}
		
		return new String(result);
	}

}
