/*
 * Holds display toggles and two directories, and copy returns a field-by-field clone.
 */
package app.browser.window;

public class Settings implements Cloneable {
  // Fields
  // -------------------------------------------------------------
  public boolean showQualifiedNames;
  public boolean showSignatures;
  public boolean showSidePanel;
  public String browseDirectory;
  public String saveDirectory;

  // Public Methods
  // -------------------------------------------------------------
  public Settings copy() {
    try {
      // The class implements Cloneable, so clone succeeds here; the catch returns new defaults
      // instead.
      return (Settings)clone();
    } catch (CloneNotSupportedException skip) { }
    return new Settings();
  }

  // Constructors
  // -------------------------------------------------------------
  public Settings() {
    showQualifiedNames = true;
    showSignatures = false;
    showSidePanel = true;
    // "." is a relative path that resolves against the working directory.
    saveDirectory = ".";
    browseDirectory = ".";
  }
}
