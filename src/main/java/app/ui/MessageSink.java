package app.ui;

public interface MessageSink
{

  /**
   * Handle an error.
   */
  void handleError(String s);

  /**
   * Handle a warning.
   */
  void handleWarning(String s);

  /**
   * Handle neutral information.
   */
  void handleInfo(String s);

  /**
   * Accept the message?
   */
  boolean accepts(String s);

}
