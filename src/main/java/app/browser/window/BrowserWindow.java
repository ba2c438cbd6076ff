package app.browser.window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import app.core.Check;
import app.ui.MessageSink;
import app.route.search.DocumentKind;
import app.route.search.FormatRegistry;
import app.parse.Document;

/**
 * Document browser window with a menu bar, a toolbar, a status panel
 * and an optional side panel.
 */
public class BrowserWindow extends JPanel implements Observer, MessageSink {
  private static final int WINDOW_WIDTH = 796;
  private static final int WINDOW_HEIGHT = 597;
  private static final int GAP_SIZE = 3;
  /** the frame in which this window appears. */
  private JFrame       frame;
  private JComponent    startPane;
  private TreeHost       currentView;
  private Component    currentPane;
  private JComponent    sidePanelComponent;
  private JPanel       sidePanel;
  private JMenu        fileMenu;
  private JPanel       menuPanel;
  private JMenuBar     menuBar;
  private JMenuItem    newWindowItem;
  private JMenuItem    reloadItem;
  private JMenuItem    closeItem;
  private JMenuItem    saveItem;
  private JMenuItem    saveAsItem;
  private JMenuItem    printItem;
  private JMenuItem    exportItem;
  private JToolBar     toolBar;
  private JButton      newButton;
  private JButton      reloadButton;
  private JButton      backButton;
  private JButton      forwardButton;
  private JButton      stopButton;
  private JCheckBoxMenuItem showNavigationItem;
  private JCheckBoxMenuItem showStatusItem;
  private JCheckBoxMenuItem showSidePanelItem;
  private JMenuItem[]  documentItems;
  private JRadioButtonMenuItem[]  formatItems;
  private JMenuItem[]  modeItems;
  private JButton[]    modeButtons;
  private StatusPanel   statusPanel;
  private UpdateThread  updateThread;
  private AbstractAction pendingAction;
  private ActionEvent    pendingEvent;
  private boolean busy;
  private boolean ready;
  private DocumentKind[] documentKinds;
  private Format[]       formats;
  private Signature[]      modes;
  private Format currentFormat;
  private Document    currentDocument;
  private Document    secondaryDocument;
  private String currentTitle;
  private String secondaryTitle;
  private Settings settings;
  static ImageIcon appIcon = new ImageIcon(ClassLoader.getSystemResource(decode("\u0012\u0014\u0077\u0032\u003d\u0054\u0016\u0068\u002c\u0060\u000b\u0019\u007f")));

  public static Vector windows = new Vector();

  private static GregorianCalendar expiryDate =
                   new GregorianCalendar(2001, 9, 31, 12, 0, 0);

  /**
   * Creates an new instance of this class.
   */
  private BrowserWindow() {
    this(null);
  }

  private BrowserWindow(Settings windowSettings) {
    super(new BorderLayout());
    frame = new JFrame();
    frame.getContentPane().setLayout(new BorderLayout());
    settings = windowSettings == null ? new Settings() : windowSettings;
    documentKinds = FormatRegistry.documentKinds();
    formats = FormatRegistry.formats();
    currentFormat = formats[0];
    modes = FormatRegistry.modes();
    startPane = createHelpPane();
    menuPanel = createMenuPanel();
    toolBar = createToolBar();
    JPanel myPanel = new JPanel();
    myPanel.setLayout(new BorderLayout());
    myPanel.add(menuPanel, decode("\u0035\u0018\u006a\u0028\u0026"));
    myPanel.add(toolBar, decode("\u0028\u0018\u006d\u0028\u0026"));
    frame.getContentPane().add(decode("\u0035\u0018\u006a\u0028\u0026"), myPanel);
    frame.getContentPane().add(decode("\u0038\u0012\u0076\u0028\u002b\u0009"), this);
    statusPanel = createStatusPanel();
    sidePanel = new JPanel();
    sidePanel.setLayout(new BorderLayout());
    sidePanel.add(statusPanel, decode("\u0028\u0018\u006d\u0028\u0026"));
    frame.getContentPane().add(decode("\u0028\u0018\u006d\u0028\u0026"), sidePanel);
    frame.addWindowListener(new WindowCloseListener(this));
    frame.pack();
    frame.setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
    setBorder(BorderFactory.createEtchedBorder());
    currentView = null;
    updateFormatSelection();
    pendingAction = null;
    busy = false;
    ready = false;
    updateThread = new UpdateThread(this);
    updateThread.start();

    setTitle(decode(""));
    currentPane = startPane;
    add(currentPane);
    updateMenuState();
    frame.setVisible(true);
  }

  /**
   * Creates an new instance of this class for a specific help resource.
   */
  private BrowserWindow(Settings s, String resource) {
    super(new BorderLayout());

    frame = new JFrame();
    frame.getContentPane().setLayout(new BorderLayout());
    settings = s == null ? new Settings() : s;
    documentKinds = FormatRegistry.documentKinds();
    formats = FormatRegistry.formats();
    currentFormat = formats[0];
    modes = FormatRegistry.modes();
    startPane = createHelpPane();
    menuPanel = createMenuPanel();
    toolBar = createToolBar();
    JPanel myPanel = new JPanel();
    myPanel.setLayout(new BorderLayout());
    myPanel.add(menuPanel, decode("\u0035\u0018\u006a\u0028\u0026"));
    myPanel.add(toolBar, decode("\u0028\u0018\u006d\u0028\u0026"));
    frame.getContentPane().add(decode("\u0035\u0018\u006a\u0028\u0026"), myPanel);
    frame.getContentPane().add(decode("\u0038\u0012\u0076\u0028\u002b\u0009"), this);
    statusPanel = createStatusPanel();
    sidePanel = new JPanel();
    sidePanel.setLayout(new BorderLayout());
    sidePanel.add(statusPanel, decode("\u0028\u0018\u006d\u0028\u0026"));
    frame.getContentPane().add(decode("\u0028\u0018\u006d\u0028\u0026"), sidePanel);
    frame.addWindowListener(new WindowCloseListener(this));
    frame.pack();
    frame.setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
    setBorder(BorderFactory.createEtchedBorder());
    currentView = null;
    updateFormatSelection();
    pendingAction = null;
    busy = false;
    ready = false;
    updateThread = new UpdateThread(this);
    updateThread.start();

    setTitle(decode(""));
    currentPane = HelpPane.loadPage(resource);
    add(currentPane);
    rebuildMenus();
    frame.setVisible(true);
  }

  /**
   * Creates an new instance of this class for a specific document.
   */
  private BrowserWindow(Settings s, Document d) {
    super(new BorderLayout());

    frame = new JFrame();
    frame.getContentPane().setLayout(new BorderLayout());
    settings = s == null ? new Settings() : s;
    documentKinds = FormatRegistry.documentKinds();
    formats = FormatRegistry.formats();
    currentFormat = formats[0];
    modes = FormatRegistry.modes();
    startPane = createHelpPane();
    menuPanel = createMenuPanel();
    toolBar = createToolBar();
    JPanel myPanel = new JPanel();
    myPanel.setLayout(new BorderLayout());
    myPanel.add(menuPanel, decode("\u0035\u0018\u006a\u0028\u0026"));
    myPanel.add(toolBar, decode("\u0028\u0018\u006d\u0028\u0026"));
    frame.getContentPane().add(decode("\u0035\u0018\u006a\u0028\u0026"), myPanel);
    frame.getContentPane().add(decode("\u0038\u0012\u0076\u0028\u002b\u0009"), this);
    statusPanel = createStatusPanel();
    sidePanel = new JPanel();
    sidePanel.setLayout(new BorderLayout());
    sidePanel.add(statusPanel, decode("\u0028\u0018\u006d\u0028\u0026"));
    frame.getContentPane().add(decode("\u0028\u0018\u006d\u0028\u0026"), sidePanel);
    frame.addWindowListener(new WindowCloseListener(this));
    frame.pack();
    frame.setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
    setBorder(BorderFactory.createEtchedBorder());
    currentView = null;
    updateFormatSelection();
    pendingAction = null;
    busy = false;
    ready = false;
    updateThread = new UpdateThread(this);
    updateThread.start();

    currentPane = new JLabel("");
    add(currentPane);
    showDocument(d);
    rebuildMenus();
    frame.setVisible(true);
  }

  /**
   * posts a pending action to the action thread, and notifies the
   * thread to perform the next action. */
  private synchronized void postAction(AbstractAction action, ActionEvent event) {
    Check.require(pendingAction == null,
                     decode(""));
    this.pendingAction = action;
    this.pendingEvent = event;
    notify();
  }

  /**
   * returns the pending action, waiting until an action is posted
   * or the window is marked ready. */
  private synchronized AbstractAction takeAction() {
    while ((pendingAction == null) && !ready) {
      try {
        wait();
      } catch (InterruptedException e) {
        // keep waiting
      }
    }
    return pendingAction;
  }

  /**
   * clears the pending action. */
  private synchronized void clearAction() {
    this.pendingAction = null;
  }

  private synchronized void markReady() {
    ready = true;
    notifyAll();
  }

  private final void closeDocument() {
    if (currentView != null) {
      currentView.detach(this);
      currentView = null;
      Check.require(sidePanelComponent == null,
                decode(""));
      updateMenuState();
      menuBar.validate();
      menuBar.repaint();
      toolBar.validate();
      toolBar.repaint();
    }
    remove(currentPane);
    currentPane = null;
  }

  /**
   * Displays a specified document view.
   */
  private final void setView(TreeHost host) {
    if (currentView != null) {
      currentView.detach(this);
      Check.require(sidePanelComponent == null,
                      decode(""));
    }
    remove(currentPane);
    currentView = host;
    currentPane = currentView.getPanel();
    add(currentPane);
    validate();
    updateFormatSelection();
    currentView.attach(this);
    updateMenuState();
    menuBar.validate();
    toolBar.validate();
    toolBar.repaint();
  }

  /**
   * Adds a menu to the menu bar.
   */
  public void addMenu(JMenu menu) {
    Check.require(currentView != null,
                     decode(""));
    menuBar.add(menu);
  }

  /**
   * Removes a menu.
   */
  public void removeMenu(JMenu menu) {
    Check.require(currentView != null,
                     decode(""));
    menuBar.remove(menu);
  }

  /**
   * Adds a button to the toolbar.
   */
  public void addButton(JButton button) {
    Check.require(currentView != null,
                     decode(""));
    toolBar.add(button);
    toolBar.addSeparator(new Dimension(GAP_SIZE, GAP_SIZE));
  }

  /**
   * Removes a button and its following separator from the toolbar.
   */
  public void removeButton(JButton button) {
    Check.require(currentView != null,
                     decode(""));
    int i = toolBar.getComponentIndex(button);
    if (i >= 0) {
      toolBar.remove(toolBar.getComponentAtIndex(i + 1));
      toolBar.remove(button);
    }
  }

  /**
   * Sets the side panel to show.
   */
  public void setSidePanel(JComponent panel) {
    Check.require(currentView != null,
                     decode(""));
    Check.require(panel != null,
                     decode(""));
    updateSidePanel(panel);
  }

  /**
   * Clears the sidePanel contents.
   */
  public void clearSidePanel() {
    Check.require(currentView != null,
                     decode(""));
    updateSidePanel((JComponent) null);
  }

  private void openFile(String fileName) {
    FileReader reader;
    try {
      reader = new FileReader(fileName);
    } catch (FileNotFoundException x) {
      showError(decode("\u002f\u001f\u007d\u007c\u0028\u0012\u001b\u007d\u007c") + fileName + decode("\u005b\u0014\u0079\u0032\u0020\u0014\u0003\u0038\u003e\u002b\u005b\u0005\u007d\u003d\u002a\u0055"));
      clearStatus();
      return;
    }
    closeDocument();
    currentDocument = null;
    currentPane = new JLabel(decode(""), JLabel.CENTER);
    add(currentPane);
    validate();
    showWaitCursor();
    Document d = Document.create(reader, fileName, this);
    if (ready)
      return;
    if (d != null) {
      Documents.add(d);
      showDocument(d);
      showStatusText(decode(""));
      rebuildMenus();
    } else {
      remove(currentPane);
      setTitle(decode(""));
      currentPane = startPane;
      add(currentPane);
      clearStatus();
      validate();
      repaint();
    }
    showDefaultCursor();
  }

  private void showDocument(Document d) {
    currentTitle = d.getTitle();
    currentDocument = d;
    secondaryTitle = null;
    secondaryDocument = null;
    setTitle(currentTitle);
    setView(new DocumentListener(currentDocument));
  }

  private void showSubDocument(Document d) {
    secondaryTitle = d.getTitle();
    secondaryDocument = d;
    String t = secondaryTitle + decode("\u005b\u005a\u0038") + currentTitle;
    setTitle(t);
    setView(new SubDocumentListener(currentDocument, secondaryDocument));
  }

  private JPanel createMenuPanel() {
    JPanel           topPanel = new JPanel();
    menuBar = new JMenuBar();
    JMenuBar         editorMenuBar = new JMenuBar();
    fileMenu = new JMenu(decode("\u003d\u001e\u0074\u0039"));
    this.buildFileMenu();
    menuBar.add(fileMenu);
    JMenu documentMenu = new JMenu(decode("\u003d\u001e\u0076\u0038"));
    saveItem = new JMenuItem(decode("\u003d\u001e\u0076\u0038\u0060\u0055\u0059"));
    ReloadAction save = new ReloadAction(this);
    saveItem.addActionListener(save);
    documentMenu.add(saveItem);
    saveAsItem = new JMenuItem(decode("\u003d\u001e\u0076\u0038\u006e\u001a\u001b\u0074\u0072\u0060\u0055"));
    SearchAction saveAs = new SearchAction(this);
    saveAsItem.addActionListener(saveAs);
    documentMenu.add(saveAsItem);
    printItem = new JMenuItem(decode("\u002e\u0004\u007d\u007c\u003d\u001e\u001b\u007d\u003f\u003a\u0012\u0018\u0076\u007c\u002f\u0008\u0057\u007b\u002e\u0027\u000f\u0012\u006a\u0035\u002f"));
    SaveAction printAction = new SaveAction(this);
    printItem.addActionListener(printAction);
    documentMenu.add(printItem);
    exportItem = new JMenuItem(decode("\u003e\u000f\u0068\u0033\u003c\u000f\u0057\u0079\u002f\u006e\u000f\u0012\u0060\u0028\u0060\u0055\u0059"));
    OpenFileAction export = new OpenFileAction(this);
    exportItem.addActionListener(export);
    documentMenu.add(exportItem);
    menuBar.add(documentMenu);
    JMenu optionsMenu = new JMenu(decode("\u0034\u0007\u006c\u0035\u0021\u0015\u0004"));
    showNavigationItem= new JCheckBoxMenuItem(decode("\u0028\u001f\u0077\u002b\u006e\n\u0002\u0079\u0030\u0027\u001d\u001e\u007d\u0038\u006e\u0015\u0016\u0075\u0039\u003d"));
    showNavigationItem.setSelected(settings.showQualifiedNames);
    ToggleFlagAction sn = new ToggleFlagAction(this);
    showNavigationItem.addActionListener(sn);
    optionsMenu.add(showNavigationItem);
    showStatusItem = new JCheckBoxMenuItem(decode("\u0028\u001f\u0077\u002b\u006e\u0008\u001e\u007f\u0032\u002f\u000f\u0002\u006a\u0039\u003d"));
    showStatusItem.setSelected(settings.showSignatures);
    ToggleStateAction ss = new ToggleStateAction(this);
    showStatusItem.addActionListener(ss);
    optionsMenu.add(showStatusItem);
    optionsMenu.addSeparator();
    showSidePanelItem = new JCheckBoxMenuItem(decode("\u0028\u001f\u0077\u002b\u006e\u0017\u0012\u007f\u0039\u0020\u001f"));
    showSidePanelItem.setSelected(settings.showSidePanel);
    ToggleOptionAction sp = new ToggleOptionAction(this);
    showSidePanelItem.addActionListener(sp);
    optionsMenu.add(showSidePanelItem);
    menuBar.add(optionsMenu);
    JMenu formatMenu = new JMenu(decode("\u0028\u0014\u0077\u002c\u002b"));
    final ButtonGroup formatGroup = new ButtonGroup();
    formatItems = new JRadioButtonMenuItem[formats.length];
    for (int i = 0; i < formats.length; i++) {
      SetItemAction a = new SetItemAction(this, formats[i]);
      formatItems[i] = new JRadioButtonMenuItem(formats[i].getName());
      formatGroup.add(formatItems[i]);
      formatItems[i].addActionListener(a);
      formatMenu.add(formatItems[i]);
    }
    menuBar.add(formatMenu);
    JMenu kindMenu = new JMenu(decode("\u002d\u001e\u007d\u002b"));
    documentItems = new JMenuItem[documentKinds.length];
    for (int i = 0; i < documentKinds.length; i++) {
      // a null entry marks a separator
      if (documentKinds[i] == null) {
        documentItems[i] = null;
        kindMenu.addSeparator();
        continue;
      }
      documentItems[i] = new JMenuItem(documentKinds[i].getName());
      OpenItemAction2 a = new OpenItemAction2(this, documentKinds[i]);
      documentItems[i].addActionListener(a);
      kindMenu.add(documentItems[i]);
    }
    menuBar.add(kindMenu);
    JMenu modeMenu = new JMenu(decode("\u0029\u0012\u0068\u0033\u003c\u000f\u0004"));
    modeItems = new JMenuItem[modes.length];
    for (int i = 0; i < modes.length; i++) {
      modeItems[i] = new JMenuItem(modes[i].getName());
      ReplaceItemAction a = new ReplaceItemAction(this, modes[i]);
      modeItems[i].addActionListener(a);
      modeMenu.add(modeItems[i]);
    }
    modeMenu.addSeparator();
    JMenuItem sourceCodeItem = new JMenuItem(decode(""));
    sourceCodeItem.setEnabled(false);
    modeMenu.add(sourceCodeItem);
    menuBar.add(modeMenu);
    JMenu helpMenu = new JMenu(decode("\u0033\u0012\u0074\u002c"));
    JMenuItem aboutItem = new JMenuItem(decode("\u003a\u0015\u0077\u0029\u003a"));
    aboutItem.addActionListener(new CloseAction(this));
    helpMenu.add(aboutItem);
    helpMenu.addSeparator();
    JMenuItem aItem = new JMenuItem(decode("\u002e\u0004\u0071\u0032\u0029\u005b\u0003\u0070\u0039\u006e\u0019\u0005\u0077\u002b\u003d\u001e\u0005"));
    aItem.addActionListener(new RenameAction(this, decode("\u0013\u0012\u0074\u002c\u0061\u0019\u0005\u0077\u002b\u003d\u001e\u0005\u0036\u0034\u003a\u0016\u001b")));
    helpMenu.add(aItem);
    aItem = new JMenuItem(decode("\u002d\u001e\u007d\u002b\u003d\u005b\u0016\u0076\u0038\u006e\u0008\u0014\u0077\u002c\u002b\u0008"));
    aItem.addActionListener(new RenameAction(this, decode("\u0013\u0012\u0074\u002c\u0061\r\u001e\u007d\u002b\u003d\u0055\u001f\u006c\u0031\"")));
    helpMenu.add(aItem);
    helpMenu.addSeparator();
    aItem = new JMenuItem(decode("\u0029\u0012\u0068\u0033\u003c\u000f\u0004\u0038\u003d\u0020\u001f\u0057\u006c\u0034\u002b\u0012\u0005\u0038\u002f\u002d\u0014\u0005\u007d\u002f"));
    aItem.addActionListener(new RenameAction(this, decode("\u0013\u0012\u0074\u002c\u0061\u0009\u0012\u0068\u0033\u003c\u000f\u0004\u0036\u0034\u003a\u0016\u001b")));
    helpMenu.add(aItem);
    editorMenuBar.add(helpMenu);
    topPanel.setLayout(new BorderLayout());
    topPanel.add(menuBar, decode("\u0038\u0012\u0076\u0028\u002b\u0009"));
    topPanel.add(editorMenuBar, decode("\u003e\u0016\u006b\u0028"));
    return topPanel;
  }

  private void buildFileMenu() {
    newWindowItem = new JMenuItem(decode("\u0034\u0007\u007d\u0032\u006e\u001d\u001e\u0074\u0039\u0060\u0055\u0059"));
    BrowseAction newWindow = new BrowseAction(this);
    newWindowItem.addActionListener(new DelegateAction(this, newWindow));
    fileMenu.add(newWindowItem);
    Vector inFormat = new Vector();
    Document[] list =  Documents.all;
    if ((currentFormat.isAvailable())
                && (currentDocument != null) && (list != null)) {
      for (int i = 0; i < list.length; i++) {
        if (list[i] != currentDocument) {
          if (list[i] != secondaryDocument) {
            // documents with different labels are not listed together
            if ((currentDocument.getLabel() == null)
                  || (list[i].getLabel() == null)
                  || currentDocument.getLabel().equals(list[i].getLabel())) {
              if (currentDocument.isPartial() == list[i].isPartial())
                inFormat.addElement(list[i]);
            }
          }
        }
      }
      fileMenu.addSeparator();
    }
    int l = inFormat.size();
    if (l == 0) {
      JMenuItem jmi = new JMenuItem(decode("\u0038\u0018\u0075\u002c\u002f\u0009\u0012\u0038\u002b\u0027\u000f\u001f\u0036\u0072\u0060"));
      ApplyRecordAction or = new ApplyRecordAction(this, null);
      jmi.addActionListener(or);
      jmi.setEnabled(false);
      fileMenu.add(jmi);
    } else {
      if (l == 1) {
        JMenuItem jmi = new JMenuItem(decode("\u0038\u0018\u0075\u002c\u002f\u0009\u0012\u0038\u002b\u0027\u000f\u001f\u0038\u0028\u0026\u001e\u0057\u0077\u0028\u0026\u001e\u0005\u0038\u0038\u0021\u0018\u0002\u0075\u0039\u0020\u000f"));
        ApplyRecordAction or = new ApplyRecordAction(this, ((Document) inFormat.elementAt(0)));
        jmi.addActionListener(or);
        jmi.setEnabled(!busy);
        fileMenu.add(jmi);
      } else {
        Enumeration e = inFormat.elements();
        JMenu recent = new JMenu(decode("\u0038\u0018\u0075\u002c\u002f\u0009\u0012\u0038\u002b\u0027\u000f\u001f"));
        while (e.hasMoreElements()) {
          Document doc = (Document) e.nextElement();
          JMenuItem jmi = new JMenuItem(doc.getTitle());
          ApplyRecordAction or = new ApplyRecordAction(this, doc);
          jmi.addActionListener(or);
          jmi.setEnabled(!busy);
          recent.add(jmi);
        }
        fileMenu.add(recent);
      }
    }

    reloadItem = new JMenuItem(decode("\u0038\u001b\u007d\u003d\u003c\u005b\u0004\u007d\u0030\u002b\u0018\u0003\u0071\u0033\u0020"));
    ResetAction reload = new ResetAction(this);
    reloadItem.addActionListener(reload);
    fileMenu.add(reloadItem);
    fileMenu.addSeparator();

    JMenuItem openItem = new JMenuItem(decode("\u0035\u0012\u006f\u007c\u0039\u0012\u0019\u007c\u0033\u0039"));
    openItem.addActionListener(new ExportAction2(this));
    fileMenu.add(openItem);

    JMenuItem settingsItem = new JMenuItem(decode("\u0038\u001b\u0077\u002f\u002b\u005b\u0000\u0071\u0032\u002a\u0014\u0000"));
    settingsItem.addActionListener(new CloseWindowAction(this));
    fileMenu.add(settingsItem);
    fileMenu.addSeparator();

    Document[] open = Documents.all;
    if ((open != null) && (open.length > 0)) {
      for (int i = 0; i < open.length; i++) {
        JMenuItem jmi = new JMenuItem(open[i].getTitle());
        OpenItemAction oa = new OpenItemAction(this, open[i]);
        jmi.addActionListener(oa);
        jmi.setEnabled(!busy);
        fileMenu.add(jmi);
      }
      fileMenu.addSeparator();
    }
    closeItem = new JMenuItem(decode("\u003e\u000f\u0071\u0028"));
    ExitAction close = new ExitAction(this);
    closeItem.addActionListener(close);
    fileMenu.add(closeItem);
  }

  private JToolBar createToolBar() {
    JToolBar newToolBar = new JToolBar();
    newToolBar.setFloatable(false);
    newToolBar.addSeparator(new Dimension(GAP_SIZE, GAP_SIZE));

    BrowseAction newWindowAction = new BrowseAction(this);
    ImageIcon newWindowIcon = new ImageIcon(ClassLoader.getSystemResource(
                        decode("\u0012\u0014\u0077\u0032\u003d\u0054\u0018\u0068\u0039\u0020\u0055\u0007\u0076\u003b")));
    newButton = new JButton(newWindowIcon);
    newButton.addActionListener(new DelegateAction(this, newWindowAction));
    newButton.setToolTipText(decode("\u0034\u0007\u007d\u0032\u006e\u001d\u001e\u0074\u0039"));
    newToolBar.add(newButton);

    newToolBar.addSeparator(new Dimension(GAP_SIZE, GAP_SIZE));

    ExportAction2 openAction = new ExportAction2(this);
    ImageIcon openIcon = new ImageIcon(ClassLoader.getSystemResource(
                        decode("\u0012\u0014\u0077\u0032\u003d\u0054\u0000\u0071\u0032\u002a\u0014\u0000\u0036\u002c\u0020\u001c")));
    JButton openButton = new JButton(openIcon);
    openButton.addActionListener(openAction);
    openButton.setToolTipText(decode("\u0035\u0012\u006f\u007c\u0039\u0012\u0019\u007c\u0033\u0039"));
    newToolBar.add(openButton);

    newToolBar.addSeparator(new Dimension(GAP_SIZE, GAP_SIZE));

    CloseWindowAction settingsAction = new CloseWindowAction(this);
    ImageIcon settingsIcon = new ImageIcon(ClassLoader.getSystemResource(
                        decode("\u0012\u0014\u0077\u0032\u003d\u0054\u0014\u0074\u0033\u003d\u001e\u0059\u0068\u0032\u0029")));
    JButton settingsButton = new JButton(settingsIcon);
    settingsButton.addActionListener(settingsAction);
    settingsButton.setToolTipText(decode("\u0038\u001b\u0077\u002f\u002b\u005b\u0000\u0071\u0032\u002a\u0014\u0000"));
    newToolBar.add(settingsButton);

    newToolBar.addSeparator(new Dimension(15, 15));

    ResetAction reloadAction = new ResetAction(this);
    ImageIcon reloadIcon = new ImageIcon(ClassLoader.getSystemResource(
                       decode("\u0012\u0014\u0077\u0032\u003d\u0054\u0014\u0074\u0039\u002f\u0009\u0059\u0068\u0032\u0029")));
    reloadButton = new JButton(reloadIcon);
    reloadButton.addActionListener(reloadAction);
    reloadButton.setToolTipText(decode("\u0038\u001b\u007d\u003d\u003c\u005b\u0004\u007d\u0030\u002b\u0018\u0003\u0071\u0033\u0020"));
    newToolBar.add(reloadButton);
    newToolBar.addSeparator(new Dimension(GAP_SIZE, GAP_SIZE));

    SaveAction printAction = new SaveAction(this);
    ImageIcon printIcon = new ImageIcon(
               ClassLoader.getSystemResource(
                       decode("\u0012\u0014\u0077\u0032\u003d\u0054\u0014\u006a\u0035\u003a\u001e\u0005\u0071\u003d\u0060\u000b\u0019\u007f")));
    stopButton = new JButton(printIcon);
    stopButton.addActionListener(printAction);
    stopButton.setToolTipText(decode("\u002e\u0004\u007d\u007c\u003d\u001e\u001b\u007d\u003f\u003a\u0012\u0018\u0076\u007c\u002f\u0008\u0057\u007e\u0035\u0020\u001f\u0057\u007b\u002e\u0027\u000f\u0012\u006a\u0035\u002f"));
    newToolBar.add(stopButton);

    newToolBar.addSeparator(new Dimension(GAP_SIZE, GAP_SIZE));

    ReloadAction backAction = new ReloadAction(this);
    URL backURL = ClassLoader.getSystemResource(decode("\u0012\u0014\u0077\u0032\u003d\u0054\u0011\u0071\u0032\u002a\u0055\u0007\u0076\u003b"));
    ImageIcon backIcon = new ImageIcon(backURL);
    backButton = new JButton(backIcon);
    backButton.addActionListener(backAction);
    backButton.setToolTipText(decode("\u003d\u001e\u0076\u0038"));
    newToolBar.add(backButton);

    newToolBar.addSeparator(new Dimension(GAP_SIZE, GAP_SIZE));

    SearchAction forwardAction = new SearchAction(this);
    URL forwardURL = ClassLoader.getSystemResource(decode("\u0012\u0014\u0077\u0032\u003d\u0054\u0011\u0071\u0032\u002a\u001a\u001b\u0074\u0072\u003e\u0015\u0010"));
    ImageIcon forwardIcon = new ImageIcon(forwardURL);
    forwardButton = new JButton(forwardIcon);
    forwardButton.addActionListener(forwardAction);
    forwardButton.setToolTipText(decode("\u003d\u001e\u0076\u0038\u006e\u001a\u001b\u0074"));
    newToolBar.add(forwardButton);

    modeButtons = new JButton[modes.length];
    boolean separator = true;
    for (int i = 0; i < modes.length; i++) {
      final ImageIcon icon = modes[i].getIcon();
      if (icon == null) continue;

      // a wide gap before the first mode button, narrow gaps between the rest
      if (separator) {
        newToolBar.addSeparator(new Dimension(15, 15));
        separator = false;
      } else {
        newToolBar.addSeparator(new Dimension(3, 3));
      }

      final ReplaceItemAction a = new ReplaceItemAction(this, modes[i]);
      modeButtons[i] = new JButton(icon);
      modeButtons[i].addActionListener(a);
      modeButtons[i].setToolTipText(modes[i].getDescription());
      newToolBar.add(modeButtons[i]);
    }
    newToolBar.addSeparator(new Dimension(15, 15));
    return newToolBar;
  }

  private void updateFormatSelection() {
    if ((currentView == null)
                || !currentView.acceptsSource(currentFormat)) {
      currentFormat = formats[0];
      formatItems[0].setSelected(true);
    }
  }

  private void updateMenuState() {
    newWindowItem.setEnabled(!busy);
    newButton.setEnabled(!busy);
    boolean en = ((currentView != null)
                        && currentView.hasAnyFlag(4));
    reloadItem.setEnabled(en);
    reloadButton.setEnabled(en);
    boolean saveEnabled = ((currentView != null)
                        && currentView.hasAnyFlag(120));
    saveItem. setEnabled(saveEnabled);
    saveAsItem. setEnabled(saveEnabled);
    backButton.setEnabled(saveEnabled);
    forwardButton.setEnabled(saveEnabled);
    boolean printEnabled = ((currentView != null)
                        && currentView.hasAnyFlag(256));
    printItem.  setEnabled(printEnabled);
    stopButton. setEnabled(printEnabled);
    exportItem. setEnabled((currentView != null)
                        && currentView.hasAnyFlag(128));
    for (int i = 0; i < formats.length; i++) {
      final JMenuItem item = formatItems[i];
      item.setEnabled((currentView != null)
                              && currentView.acceptsSource(formats[i]));
    }

    if ((currentView != null)
                && currentView.hasAnyFlag(1)) {
      showNavigationItem.setSelected(settings.showQualifiedNames);
      showNavigationItem.setEnabled(true);
    } else {
      showNavigationItem.setSelected(false);
      showNavigationItem.setEnabled(false);
    }

    if ((currentView != null)
                            && currentView.hasAnyFlag(2)) {
      showStatusItem.setSelected(settings.showSignatures);
      showStatusItem.setEnabled(true);
    } else {
      showStatusItem.setSelected(false);
      showStatusItem.setEnabled(false);
    }

    if ((currentView != null)
                            && (sidePanelComponent != null)
                            && currentView.hasAnyFlag(512)) {
      showSidePanelItem.setSelected(settings.showSidePanel);
      showSidePanelItem.setEnabled(true);
    } else {
      showSidePanelItem.setSelected(false);
      showSidePanelItem.setEnabled(false);
    }

    for (int i = 0; i < documentItems.length; i++) {
      if (documentItems[i] != null) {
        final JMenuItem item = documentItems[i];
        item.setEnabled((currentView != null)
                                && currentView.accepts(documentKinds[i]));
      }
    }

    for (int i = 0; i < modeItems.length; i++) {
      final boolean enabled = (currentView != null)
                              && currentView.acceptsTarget(modes[i]);
      modeItems[i].setEnabled(enabled);
      if (modeButtons[i] != null)
        modeButtons[i].setEnabled(enabled);
    }
  }

  private void updateSidePanel(JComponent panel) {
    boolean update = false;
    if ((sidePanelComponent != null) && settings.showSidePanel) {
      sidePanel.remove(sidePanelComponent);
      update = true;
    }
    sidePanelComponent = panel;
    if ((sidePanelComponent != null) && settings.showSidePanel) {
      sidePanel.add(sidePanelComponent, decode("\u0038\u0012\u0076\u0028\u002b\u0009"));
      update = true;
    }
    if (update)
      sidePanel.revalidate();
  }

  public void refreshMenus() {
    rebuildMenus();
  }

  public void validateMenus() {
    Check.require(currentView != null,
                     decode(""));
    updateMenuState();
    menuBar.validate();
    menuBar.repaint();
  }

  private void rebuildMenus() {
    fileMenu.removeAll();
    this.buildFileMenu();
    updateMenuState();
  }

  protected StatusPanel createStatusPanel() {
    StatusPanel statusPanel = new StatusPanel(this, 2);
    return statusPanel;
  }

  /**
   * Updates the document status message and status text.
   * @see #showStatusText, #setStatusMessage
   */
  public void setStatus(String message, String text) {
    statusPanel.update(message, text);
  }

  /**
   * Updates the document status text.
   * @see #setStatus, #setStatusMessage
   */
  public void showStatusText(String text) {
    statusPanel.update(text, null);
  }

  /**
   * Updates the document status message and repaints the status panel.
   * @see #setStatus, #showStatusText
   */
  public void setStatusMessage(String message) {
    statusPanel.update(message, null);
    statusPanel.repaint();
  }

  /**
   * Updates the status panel with the given message and repaints it.
   * @see #setStatus, #showStatusText, #setStatusMessage
   */
  public void appendStatus(String message) {
    statusPanel.update(0, message, null);
    statusPanel.repaint();
  }

  /**
   * asks a yes-no question.  returns true for yes, false for no.
   */
  public boolean confirm(String question) {
    final boolean yes = JOptionPane.showConfirmDialog(frame,
                                                         new Object[] {
                                                                          question,
                                                                          decode("\u0038\u0018\u0076\u0028\u0027\u0015\u0002\u007d\u007c\"\u0014\u0016\u007c\u0035\u0020\u001c\u0048")
                                                         },
                                                         decode(""),
                                                         JOptionPane.YES_NO_OPTION,
                                                         JOptionPane.WARNING_MESSAGE)
                               == JOptionPane.YES_OPTION;
    return yes;
  }

  /**
   * Shows an error dialogue box.
   */
  public void showError(String message) {
    if ((message != null) && (message.length() > 0))
      JOptionPane.showMessageDialog(frame, message,
                                                  decode(""),
                                                  JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Clears the document status message and text.
   */
  public void clearStatus() {
    statusPanel.update("", null);
  }

  /**
   * Resets the document status message and text.
   */
  public void resetStatusPanel() {
    statusPanel.reset();
  }

  /**
   * Sets the frame title.
   * @param title The text of title
   */
  private void setTitle(String title) {
    frame.setTitle(title);
  }

  public static synchronized BrowserWindow create() {
    if ((windows.size() == 0) && isExpired()) {
      JOptionPane.showMessageDialog(null,
                                                    decode("\u002f\u001f\u0071\u002f\u006e\u0018\u0018\u0068\u0025\u006e\u0014\u0011\u0038\u0028\u0026\u001e\u0057\u0068\u002e\u0021\u001c\u0005\u0079\u0031\u006e\u001e\u000f\u0068\u0035\u003c\u001e\u0013\u0038\u0033\u0020\u005b\u0044\u0029\u007c\u0001\u0018\u0003\u0077\u003e\u002b\u0009\u0057\u002a\u006c\u007e\u004a\u0059"),
                                                    decode("\u003e\u000f\u0068\u0035\u003c\u001e\u0013"),
                                                    JOptionPane.INFORMATION_MESSAGE);
    }
    BrowserWindow newWindow = new BrowserWindow();
    windows.addElement(newWindow);
    return newWindow;
  }

  private static boolean isExpired() {
    Calendar now = Calendar.getInstance();
    boolean b = now.after(expiryDate);
    return b;
  }

  /**
   * creates a new document window.
   */
  protected synchronized void openDocument(Document document) {
    BrowserWindow newWindow;
    if (document != null) {
      newWindow = new BrowserWindow(settings.copy(), document);
      windows.addElement(newWindow);
    } else {
      newWindow = new BrowserWindow(settings.copy());
      windows.addElement(newWindow);
    }
  }

  /**
   * opens a new window showing the given help resource.
   */
  protected static synchronized void openFileInNewWindow(String fileName) {
    BrowserWindow newWindow;
    newWindow = new BrowserWindow(null, fileName);
    windows.addElement(newWindow);
  }

  /**
   * removes an existing document window; exits when no window is left.
   */
  protected static synchronized void removeWindow(BrowserWindow window) {
    boolean removed = windows.removeElement(window);
    Check.require(removed, decode(""));
    if (windows.size() == 0) {
      System.exit(0);
    }
  }

  /**
   * Returns the frame containing this browser window.
   * @return the frame
   */
  public JFrame getFrame() {
    return frame;
  }

  private static JComponent createHelpPane( ) {
    JScrollPane scroll = new JScrollPane();
    Container viewport = scroll.getViewport();
    JEditorPane editorPane = new JEditorPane();
    viewport.add(editorPane);
    editorPane.setEditable(false);
    editorPane.setBackground(new Color(224, 224, 224));
    URL url = ClassLoader.getSystemResource(decode("\u0013\u0012\u0074\u002c\u0061\u0008\u0003\u0079\u002e\u003a\u0055\u001f\u006c\u0031\""));
    try {
      editorPane.setPage(url);
    } catch (IOException x) {
      return new JLabel(decode(""), JLabel.CENTER);
    }

    return scroll;
  }

  /**
   * checks if qualified names are shown.
   */
  public boolean isShowingQualifiedNames() {
    return settings.showQualifiedNames;
  }

  /**
   * checks if signatures are shown.
   */
  public boolean isShowingSignatures() {
    return settings.showSignatures;
  }

  public Format getCurrentFormat() {
    return currentFormat;
  }

  public void showWaitCursor() {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  public void showDefaultCursor() {
    setCursor(Cursor.getDefaultCursor());
  }

  // MessageSink: what the document reader reports while loading
  public void handleError(String s) { showError(s); }

  public void handleWarning(String s) { showStatusText(s); }

  public void handleInfo(String s) { setStatusMessage(s); }

  public boolean accepts(String s) { return confirm(s); }

  // accessors used by the actions
  static TreeHost getCurrentView(BrowserWindow w) { return w.currentView; }

  static Settings getSettings(BrowserWindow w) { return w.settings; }

  static JFrame getDialogParent(BrowserWindow w) { return w.frame; }

  static JComponent getSidePanel(BrowserWindow w) { return w.sidePanelComponent; }

  static JPanel getMainPanel(BrowserWindow w) { return w.sidePanel; }

  static JCheckBoxMenuItem getSidePanelToggle(BrowserWindow w) { return w.showSidePanelItem; }

  static JCheckBoxMenuItem getQualifiedNamesToggle(BrowserWindow w) { return w.showNavigationItem; }

  static JCheckBoxMenuItem getSignaturesToggle(BrowserWindow w) { return w.showStatusItem; }

  static boolean isBusy(BrowserWindow w) { return w.busy; }

  static Document getCurrentDocument(BrowserWindow w) { return w.currentDocument; }

  static Component getContentView(BrowserWindow w) { return w.currentPane; }

  static void setContentView(BrowserWindow w, Component c) { w.currentPane = c; }

  static void openFile(BrowserWindow w, String path) { w.openFile(path); }

  static void showDocument(BrowserWindow w, Document d) { w.showDocument(d); }

  static void showSubDocument(BrowserWindow w, Document d) { w.showSubDocument(d); }

  static void applyFormat(BrowserWindow w, Format f) { w.currentFormat = f; }

  static void rebuildMenus(BrowserWindow w) { w.rebuildMenus(); }

  static void postAction(BrowserWindow w, AbstractAction a, ActionEvent e) { w.postAction(a, e); }

  static void markReady(BrowserWindow w) { w.markReady(); }

  static void closeWindow(BrowserWindow w) {
    removeWindow(w);
    w.markReady();
    w.frame.setVisible(false);
  }

  // accessors used by the action thread
  static boolean isStopped(BrowserWindow w) { return w.ready; }

  static AbstractAction nextAction(BrowserWindow w) { return w.takeAction(); }

  static void setBusy(BrowserWindow w, boolean b) { w.busy = b; }

  static void updateBusyState(BrowserWindow w) { w.rebuildMenus(); }

  static void actionFinished(BrowserWindow w) { w.clearAction(); }

  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 123;
          break;
        case 1:
          key = 119;
          break;
        case 2:
          key = 24;
          break;
        case 3:
          key = 92;
          break;
        default:
          key = 78;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
