package app.browser.window;

public class Settings implements Cloneable {
  // Fields
  // -------------------------------------------------------------
  public boolean showNavigation;
  public boolean showStatus;
  public boolean showSidePanel;
  public String browseDirectory;
  public String saveDirectory;

  // Public Methods
  // -------------------------------------------------------------
  public Settings copy() {
    try {
      return (Settings)clone();
    } catch (CloneNotSupportedException skip) { }
    return new Settings();
  }

  // Constructors
  // -------------------------------------------------------------
  public Settings() {
    showNavigation = true;
    showStatus = false;
    showSidePanel = true;
    saveDirectory = ".";
    browseDirectory = ".";
  }
}
