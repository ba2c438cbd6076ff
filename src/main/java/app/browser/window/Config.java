package app.browser.window;

import javax.swing.JComponent;

import app.ui.Format;
import app.cache.entries.EntryFilter;

/**
 * Abstract base for the window's panels; most methods have empty defaults.
 */
public abstract class Config extends Format implements Observer
{
	public static final Integer WHITE = new Integer(0xffffff);
	public static final Integer BLACK = new Integer(0x000000);
	public static final Integer ACCENT = new Integer(0x3366b2);
	protected boolean selected;
	static int opaqueFlag;
    
	public void setSelected(boolean flag)
	{
		selected = flag;
	}

	/**
	 * Returns the component to be added to a window.
	 */
	public abstract JComponent getComponent();

	/**
	 * @return The view's capability flags.
	 */
	public int getFlags()
	{
		return 0;
	}

	public String useSelection()
	{
		return decode8("");
	}

	public String find()
	{
		return decode8("");
	}

	public String findAll()
	{
		return decode8("");
	}

	public String selectMatches(EntryFilter filter, boolean all)
	{
		return decode8("");
	}

	public void refresh()
	{
	}

	/**
	 * @param flag If true, the view shows qualified names.
	 */
	public void setShowQualifiedNames(boolean flag)
	{
	}

	/**
	 * Shows or hides the signatures.
	 */
	public void setShowSignatures(boolean flag)
	{
	}

	public String exportText(String path)
	{
		 return decode8("");
	}

	public void onAttach(TreeHost controller) { }

	public void onDetach(TreeHost controller) { }
    
private static String decode8(String obfuscated) {
	char[] chars = obfuscated.toCharArray();
	final int indexLength = chars.length;
	for (int index = 0; index < indexLength; index++) {
		int mask = switch (index % 5) {
			case 0 -> '\u0001';
			case 1 -> 'j';
			case 2 -> '\u0010';
			case 3 -> '1';
			default -> '+';
		};
		chars[index] ^= mask;
	}
	return new String(chars);
}

}
