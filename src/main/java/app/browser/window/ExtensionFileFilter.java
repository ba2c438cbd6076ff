package app.browser.window;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {
	public boolean accept(File f) {
		// Approves directories, so that folders may be traversed, and files
		// whose extension or name ending matches.
		
		if (f == null)
			return false;
		
		if (f.isDirectory())
			return true;
		
		String path = f.getName ();
		
		String ext = extensionOf(path);
		
		if (ext != null && (ext.equals(decode("")) || ext.equals(decode(""))))
			return true;
		
		if (path.endsWith(decode("\u006e\u005f\u004c\u006e\u0035")))
			return true;
		
		return false;
	}
	private String extensionOf(String s) {
		// Extracts the extension from a filename-extension pair.
		
		int i = s.lastIndexOf('.');
		
		return i <= 0 || i >= s.length() - 1 ? null : s.substring(i + 1);
	}
	/**
	 * Returns a descriptive label for the extension type of files which
	 * can be handled by this filter.
	 */
	public String getDescription() {
		return decode("\u0010\u005d\u0051\u0067\u003a\u002c\u004a\u004d\u0021\u007b\u006a\u0001\u004e\u0073\u003c\u0026\u0006");
	}
	private static String decode(String s) {
		char[] out = s.toCharArray();
		for (int i = 0, n = out.length; i < n; i++)
			switch (i % 5) {
				case 0: out[i] ^= 64; break;
				case 1: out[i] ^= 47; break;
				case 2: out[i] ^= 62; break;
				case 3: out[i] ^= 1; break;
				default: out[i] ^= 83;
			}
		return new String(out);
	}
}
