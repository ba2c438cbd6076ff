package app.browser.window;

public class Settings implements Cloneable {
  // Fields
  // -------------------------------------------------------------
  public boolean showNames;
  public boolean compactView;
  public boolean autoScroll;
  public String decimalSeparator;
  public String thousandsSeparator;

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
    showNames = true;
    compactView = false;
    autoScroll = true;
    thousandsSeparator = ".";
    decimalSeparator = ".";
  }
}
