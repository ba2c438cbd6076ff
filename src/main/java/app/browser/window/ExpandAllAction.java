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
		
		components[0] = new JLabel(decode("\r\u0038\u0015\u0066\u001f\u0026\u0030\u001d\u006f\u005a\u0020\"\u0051\u0061\u005a\u0029\u003e\u0006\u0023\u004b\u002d\u0034\u0051\u0077\u0057\u0037\u0034\u0002\u006b\u0050\u0029\u0035\u004b"));
		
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
		
		final AbstractButton toggle = new JCheckBox(decode("\u0010\"\u0014\u0023\u0059\u002a\u0023\u0051\u006d\u005a\u0032\u0071\u0012\u0062\u0053\u0029\u0071\u0005\u0071\u005a\u0020\""));
		
		toggle.setSelected(FindResultsView.getExpandAll());
		
		components[3] = toggle;
		
		final String[] options = { decode("\n\u001a"), decode("\u0006\u0030\u001f\u0060\u005a\u0029"), };
		
		FindResultsView.getHost(view).resetStatus();
		
		int choice = JOptionPane.showOptionDialog(FindResultsView.getHost(view).getFrame(), components, decode("\u0011\u0039\u0003\u0066\u004c\u002d\u003e\u001d\u0067"), JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
		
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
		
		FindResultsView.getHost(view).setStatus((FindResultsView.getExpandAll() ? decode("\u0001\u0034\u0017\u0062\u004a\u0029\u0025\u0051\u0077\u0057\u0037\u0034\u0002\u006b\u0050\u0029\u0035") : decode("\u0011\u0039\u0003\u0066\u004c\u002d\u003e\u001d\u0067")) + decode("\u007f\u0071") + FindResultsView.getDelay(view));
		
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
