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

  /**
   * Report progress, a warning that may stop the reader, an error.
   */
  default void status(String s) { handleInfo(s); }

  default boolean warn(String s) { handleWarning(s); return accepts(s); }

  default void error(String s) { handleError(s); }

}
