/*
 * Gives each status its own bit so that several can be OR'ed into one flag word.
 */
package app.browser.window;

public abstract interface Observer
{
  public static final int NONE = 0;
  public static final int RUNNING = 1;
  public static final int STOPPED = 2;
  public static final int SAVED = 4;
  public static final int ERROR = 8;
  public static final int WARNING = 16;
  public static final int SKIPPED = 32;
  public static final int PASSED = 64;
  public static final int FAILED = 128;
  public static final int PENDING = 256;
  public static final int CANCELLED = 512;

  /**
   * Because every bit is distinct, this sum equals their OR, 760; RUNNING, STOPPED, SAVED and
   * PENDING are left out.
   */
  public static final int FINAL_STATES = ERROR + WARNING +
  SKIPPED + PASSED + FAILED + CANCELLED;
}
