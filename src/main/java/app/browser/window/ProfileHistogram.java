package app.browser.window;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.core.Check;
import app.ui.Format;
import app.index.DataSource;
import app.index.FileItem;
import app.cache.entries.EntryFilter;
import app.parse.FileEntry;

/**
 * Table that draws files in a histogram by time. Works by storing selection
 * state as well as what name to display at the end of the bar.
 */
public class ProfileHistogram extends BaseTable {

  /**
   * Width of number label column.
   */
  private int labelWidth;

  /**
   * Data source.
   */
  private DataSource source;

  /**
   * File names displayed with bars.
   */
  private String[] prefixes;

  /**
   * File path name parts after file names.
   */
  private String[] values;

  /**
   * Time stamps of files shown in bars.
   */
  private long[] timestamps;

  /**
   * X locations of numerals drawn before bars.
   */
  private int[] numberX;

  /**
   * X locations of value labels.
   */
  private int[] valueX;

  /**
   * Flag that indicates if full names are to be shown in the labels.
   */
  private boolean fullPath;

  /**
   * Panel with the hint shown beside the view, or null.
   */
  private JPanel header;

  /**
   * Creates a histogram table for the given data source.
   * 
   * @param title Title for top of window.
   * @param source Data source.
   */
  public ProfileHistogram(String title, DataSource source) {
    super(title, source.describeFlags());
    this.source = source;
    count = source.size();

    // limit the number of rows to 10000
    if (count > 10000) {
      count = 10000;
    }
    prefixes = new String[count];
    values = new String[count];
    timestamps = new long[count];
    selected = new boolean[count];
    lastIndex = -1;
    createHeader();
  }

  /**
   * Returns the parameters for this view.
   * 
   * @return Option flags.
   */
  public int getFlags() {
    int flags = 1 | 4 | 0x10;
    flags |= (header != null) ? 512 : 0;
    flags |= (lastIndex >= 0) ? 256 : 0;
    flags |= 0x80;
    return flags;
  }

  /**
   * Attaches this table view to the specified tree host. Initializes the
   * associated data and allows the user to begin accessing the content.
   * 
   * @param host Tree host to attach histogram view.
   */
  @Override
  public void onAttach(TreeHost host) {
    this.host = host;
    fullPath = host.isShowingQualifiedNames();
    if (header != null) {
      this.host.addComponent(header);
    }
    refreshLabels();
    computeLayout();
    addMouseHandler();
  }

  /**
   * Detaches this view from its host and clears its state.
   * 
   * @param host Tree host to detach histogram from.
   */
  @Override
  public void onDetach(TreeHost host) {
    this.host.setStatus(null);
    removeMouseHandler();
    if (header != null) {
      this.host.removeComponent(header);
    }
    this.host = null;
  }

  /**
   * Sets the flag indicating if full path names are to be shown.
   * 
   * @param fullPath Flag for if full path names are to be shown.
   */
  @Override
  public void setShowQualifiedNames(boolean fullPath) {
    this.fullPath = fullPath;
    refreshLabels();
    computeLayout();
    view.repaint();
  }

  /**
   * Writes the list of files with their time stamps and descriptions to a text
   * file.
   * 
   * @param path File path of text file to be written.
   * @return Error message or null for no error.
   */
  @Override
  public String exportText(String path) {
    PrintWriter writer;
    try {
      FileWriter file = new FileWriter(path);
      writer = new PrintWriter(file);
    } catch (Exception e) {
      return decode("") + path;
    }
    int num = prefixes.length;
    for (int i = 0; i < num; i++) {
      writer.print(Format.formatLong(timestamps[i]));
      writer.print(" ");
      writer.println(prefixes[i] + values[i]);
    }
    writer.flush();
    writer.close();
    return null;
  }

  /**
   * Copies the name and path of the currently selected item.
   * 
   * @return Error message or <b>null</b> for no errors.
   */
  @Override
  public String useSelection() {
    Check.require(lastIndex >= 0,
        decode(""));
    FileEntry entry =
        source.entryAt(lastIndex);
    PanelUtils.copy(entry.getName(), entry.getPath(false));
    return null;
  }

  /**
   * Asks for the find criteria and selects the first match.
   * 
   * @return Status text, or null when cancelled.
   */
  public String find() {
    Check.require(host != null,
        decode(""));
    return PanelUtils.find(host, false);
  }

  /**
   * Asks for the find criteria and selects all matches.
   * 
   * @return Status text, or null when cancelled.
   */
  public String findAll() {
    Check.require(host != null,
        decode(""));
    return PanelUtils.find(host, true);
  }

  /**
   * Selects the entries matching the supplied entry filter. Entries that do
   * not match are deselected. Unless the flag is set, the search stops at the
   * first match.
   * 
   * @param filter Entry filter for selecting entries.
   * @param additive Flag to select all matches instead of only the first one.
   * @return Descriptive text for status report.
   */
  @Override
  public String selectMatches(EntryFilter filter, boolean additive) {
    Check.require(host != null,
        decode(""));
    int num = 0;
    int loc = 0;
    for (int i = 0; i < count; i++)
      this.selected[i] = false;
    for (int i = 0; i < count; i++) {
      boolean selected = filter.matches(source.entryAt(i));
      if (selected) {
        this.selected[i] = true;
        if (num++ == 0) {
          loc = i;
        }
        if (!additive) {
          break;
        }
      } else {
        this.selected[i] = false;
      }
    }
    if (num > 0) {
      view.scrollToRow(loc);
    }
    updateSelection();
    view.repaint();
    if (num == 0) {
      return decode("\u003e\u0039\u002a\u001a\u000c\u0011\u0025\u0079\u0059\u0006\u001f\u0023\u0064\u001d");
    } else if (num == 1) {
      return decode("\u003f\u0038\u006f\u0059\u0003\u001c\u0037\u0079\n\u0040\u0016\u0039\u007f\u0017\u0004");
    }
    return Integer.toString(num) + decode("\u0050\u0035\u0066\u0018\u0013\u0003\u0033\u0079\u0059\u0006\u001f\u0023\u0064\u001d");
  }

  /**
   * Mouse click handler for when the user clicks the mouse button on the bar
   * histogram. Updates the selection list accordingly.
   * 
   * @param pos Row index where the click occurred.
   * @param event Mouse event that generated the call.
   */
  @Override
  protected void handleMouse(int pos, MouseEvent event) {
    if (!event.isShiftDown()) {
      for (int i = 0; i < count; i++) {
        selected[i] = false;
      }
    }
    if (pos < selected.length) {
      selected[pos] = true;
    }
    updateSelection();
    view.repaint();
  }

  /**
   * Creates item dialog for the element specified.
   * 
   * @param pos Index of the item within the named list.
   */
  @Override
  protected void handleSelect(int pos) {
    if (source != null && source.hasDetails()) {
      FileItem item = source.buildDetails(pos);
      if (item != null) {
        new ItemDialog(host, item).show(host.getFrame());
      }
    }
  }

  /**
   * Creates the prefix and name values using the settings for the full path
   * flag.
   */
  private void refreshLabels() {
    for (int i = 0; i < count; i++) {
      FileEntry entry = source.entryAt(i);
      if (fullPath) {
        prefixes[i] = entry.getPath(false);
        if (prefixes[i] == null || prefixes[i].length() == 0) {
          prefixes[i] = "";
        } else {
          prefixes[i] += '.';
        }
      } else {
        prefixes[i] = "";
      }
      values[i] = entry.getName();
      timestamps[i] = source.weightAt(i);
    }
  }

  /**
   * Computes the view layout values. This includes font metrics, bounds
   * metrics, and the location offsets needed to draw the text values on the
   * histogram.
   */
  private void computeLayout() {
    bigMetrics = view.getFontMetrics(labelFont);
    smallMetrics = view.getFontMetrics(valueFont);
    if (count == 0) {
      return;
    }
    labelWidth = 4 + bigMetrics.stringWidth(Long.toString(timestamps[0]));
    contentWidth = 0;
    numberX = new int[count];
    valueX = new int[count];
    minValue = timestamps[0];
    maxValue = timestamps[0];
    for (int i = 0; i < count; i++) {
      if (timestamps[i] < minValue) {
        minValue = timestamps[i];
      }
      if (timestamps[i] > maxValue) {
        maxValue = timestamps[i];
      }
      int num = bigMetrics.stringWidth(Long.toString(timestamps[i]));
      numberX[i] = 8 + labelWidth - num;
      num = bigMetrics.stringWidth(prefixes[i]);
      valueX[i] = 8 + labelWidth + 3 + num;
      num += smallMetrics.stringWidth(values[i]);
      if (num > contentWidth) {
        contentWidth = num;
      }
    }
    if (minValue > 0) {
      minValue = 0;
    }
    contentHeight = 3 + count * 16;
    contentWidth += 8 + labelWidth + 3;
    view.updatePreferredSize();
  }

  /**
   * Paints the bars for the histogram chart. This uses the clipping bounds to
   * figure out which bars need to be painted. All bars above and below get
   * skipped. The values are labeled as long integers.
   * 
   * @param gc Graphics context to draw on.
   */
  @Override
  protected void paint(Graphics gc) {
    if ((timestamps == null) || (count == 0)) {
      return;
    }

    // compute the range of bars to be updated
    Rectangle bounds = gc.getClipBounds();
    int first = (bounds.y - 3) / 16;
    int last = (bounds.y + bounds.height - 3) / 16 + 1;
    if (last > count) {
      last = count;
    }

    // compute starting X coordinates for bar graphics
    long space = maxValue - minValue;
    if (space < 1) {
      space = 1;
    }
    int width = this.width - 16;
    if (width < 0) {
      width = 0;
    }
    int zero = -(int) (minValue * width / space);

    // paint all the colored bars for the histogram
    gc.setColor(barColor);
    for (int i = first; i < last; i++) {
      int y = 3 + i * 16;

      // color the row marking a selected file
      if (selected[i]) {
        gc.setColor(selectedColor);
        gc.fillRect(1, y - 1, this.width - 2, 15);
        gc.setColor(barColor);
      }

      // fill the bar from the zero line
      if (timestamps[i] > 0)  {
        int temp = (int) ((timestamps[i] - minValue) * width / space);
        if (temp < zero) {
          temp = zero;
        }
        if (temp > zero) {
          gc.fillRect(8 + zero, y, temp - zero, 13);
        }
      } else {
        int temp = (int) ((timestamps[i] - minValue) * width / space);
        if (temp > zero) {
          temp = zero;
        }
        if (temp < zero) {
          gc.fillRect(8 + temp, y, zero - temp, 13);
        }
      }
    }

    // add labels to histogram bars so user can see time and filenames
    gc.setColor(Colors.colorFor(Config.BLACK));
    gc.setFont(labelFont);
    for (int i = first; i < last; i++) {
      int y = 3 + i * 16;
      gc.drawString(Long.toString(timestamps[i]), numberX[i], y + 13 - 2);
      gc.drawString(prefixes[i], 8 + labelWidth + 3, y + 13 - 2);
      gc.setFont(valueFont);
      gc.drawString(values[i], valueX[i], y + 13 - 2);
      gc.setFont(labelFont);
    }
  }

  /**
   * Creates the header panel with a label when the data source is available.
   */
  private void createHeader() {
    if (source.hasDetails()) {
      JPanel panel = new JPanel();
      panel.add(new JLabel(
          decode("") + source.getDetailsHint()));
      header = panel;
    }
  }

  /**
   * Returns the plain text contents from the supplied argument value.
   * 
   * @param value Encoded text value.
   * @return Decoded text value.
   */
  private static String decode(String value) {
    String xor = "pV\ny`";
    char[] data = value.toCharArray();
    for (int i = 0, size = data.length; i < size; i++) {
      data[i] ^= xor.charAt(i % 5);
    }
    return new String(data);
  }
}
