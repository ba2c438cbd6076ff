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
import app.core.browser.MessageSink;
import app.core.format.registry.DocumentKind;
import app.core.format.registry.FormatRegistry;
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
  private ReportProvider[]      modes;
  private Format currentFormat;
  private Document    currentDocument;
  private Document    secondaryDocument;
  private String currentTitle;
  private String secondaryTitle;
  private Settings settings;
  static ImageIcon appIcon = new ImageIcon(ClassLoader.getSystemResource(decode("")));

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
    myPanel.add(menuPanel, decode(""));
    myPanel.add(toolBar, decode(""));
    frame.getContentPane().add(decode(""), myPanel);
    frame.getContentPane().add(decode(""), this);
    statusPanel = createStatusPanel();
    sidePanel = new JPanel();
    sidePanel.setLayout(new BorderLayout());
    sidePanel.add(statusPanel, decode(""));
    frame.getContentPane().add(decode(""), sidePanel);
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
    myPanel.add(menuPanel, decode(""));
    myPanel.add(toolBar, decode(""));
    frame.getContentPane().add(decode(""), myPanel);
    frame.getContentPane().add(decode(""), this);
    statusPanel = createStatusPanel();
    sidePanel = new JPanel();
    sidePanel.setLayout(new BorderLayout());
    sidePanel.add(statusPanel, decode(""));
    frame.getContentPane().add(decode(""), sidePanel);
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
    currentPane = HelpPane.create(resource);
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
    myPanel.add(menuPanel, decode(""));
    myPanel.add(toolBar, decode(""));
    frame.getContentPane().add(decode(""), myPanel);
    frame.getContentPane().add(decode(""), this);
    statusPanel = createStatusPanel();
    sidePanel = new JPanel();
    sidePanel.setLayout(new BorderLayout());
    sidePanel.add(statusPanel, decode(""));
    frame.getContentPane().add(decode(""), sidePanel);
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
    currentPane = currentView.getComponent();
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
      showError(decode("") + fileName + decode(""));
      clearStatus();
      return;
    }
    closeDocument();
    currentDocument = null;
    currentPane = new JLabel(decode(""), JLabel.CENTER);
    add(currentPane);
    validate();
    showWaitCursor();
    Document d = Document.load(reader, fileName, this);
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
    String t = secondaryTitle + decode("") + currentTitle;
    setTitle(t);
    setView(new SubDocumentListener(currentDocument, secondaryDocument));
  }

  private JPanel createMenuPanel() {
    JPanel           topPanel = new JPanel();
    menuBar = new JMenuBar();
    JMenuBar         editorMenuBar = new JMenuBar();
    fileMenu = new JMenu(decode(""));
    this.buildFileMenu();
    menuBar.add(fileMenu);
    JMenu documentMenu = new JMenu(decode(""));
    saveItem = new JMenuItem(decode(""));
    SaveAction save = new SaveAction(this);
    saveItem.addActionListener(save);
    documentMenu.add(saveItem);
    saveAsItem = new JMenuItem(decode(""));
    SaveAsAction saveAs = new SaveAsAction(this);
    saveAsItem.addActionListener(saveAs);
    documentMenu.add(saveAsItem);
    printItem = new JMenuItem(decode(""));
    PrintAction printAction = new PrintAction(this);
    printItem.addActionListener(printAction);
    documentMenu.add(printItem);
    exportItem = new JMenuItem(decode(""));
    ExportAction export = new ExportAction(this);
    exportItem.addActionListener(export);
    documentMenu.add(exportItem);
    menuBar.add(documentMenu);
    JMenu optionsMenu = new JMenu(decode(""));
    showNavigationItem= new JCheckBoxMenuItem(decode(""));
    showNavigationItem.setSelected(settings.showNavigation);
    ShowNavigationAction sn = new ShowNavigationAction(this);
    showNavigationItem.addActionListener(sn);
    optionsMenu.add(showNavigationItem);
    showStatusItem = new JCheckBoxMenuItem(decode(""));
    showStatusItem.setSelected(settings.showStatus);
    ShowStatusAction ss = new ShowStatusAction(this);
    showStatusItem.addActionListener(ss);
    optionsMenu.add(showStatusItem);
    optionsMenu.addSeparator();
    showSidePanelItem = new JCheckBoxMenuItem(decode(""));
    showSidePanelItem.setSelected(settings.showSidePanel);
    ShowSidePanelAction sp = new ShowSidePanelAction(this);
    showSidePanelItem.addActionListener(sp);
    optionsMenu.add(showSidePanelItem);
    menuBar.add(optionsMenu);
    JMenu formatMenu = new JMenu(decode(""));
    final ButtonGroup formatGroup = new ButtonGroup();
    formatItems = new JRadioButtonMenuItem[formats.length];
    for (int i = 0; i < formats.length; i++) {
      FormatAction a = new FormatAction(this, formats[i]);
      formatItems[i] = new JRadioButtonMenuItem(formats[i].getName());
      formatGroup.add(formatItems[i]);
      formatItems[i].addActionListener(a);
      formatMenu.add(formatItems[i]);
    }
    menuBar.add(formatMenu);
    JMenu kindMenu = new JMenu(decode(""));
    documentItems = new JMenuItem[documentKinds.length];
    for (int i = 0; i < documentKinds.length; i++) {
      // a null entry marks a separator
      if (documentKinds[i] == null) {
        documentItems[i] = null;
        kindMenu.addSeparator();
        continue;
      }
      documentItems[i] = new JMenuItem(documentKinds[i].getName());
      DocumentKindAction a = new DocumentKindAction(this, documentKinds[i]);
      documentItems[i].addActionListener(a);
      kindMenu.add(documentItems[i]);
    }
    menuBar.add(kindMenu);
    JMenu modeMenu = new JMenu(decode(""));
    modeItems = new JMenuItem[modes.length];
    for (int i = 0; i < modes.length; i++) {
      modeItems[i] = new JMenuItem(modes[i].getName());
      ModeAction a = new ModeAction(this, modes[i]);
      modeItems[i].addActionListener(a);
      modeMenu.add(modeItems[i]);
    }
    modeMenu.addSeparator();
    JMenuItem sourceCodeItem = new JMenuItem(decode(""));
    sourceCodeItem.setEnabled(false);
    modeMenu.add(sourceCodeItem);
    menuBar.add(modeMenu);
    JMenu helpMenu = new JMenu(decode(""));
    JMenuItem aboutItem = new JMenuItem(decode(""));
    aboutItem.addActionListener(new AboutAction(this));
    helpMenu.add(aboutItem);
    helpMenu.addSeparator();
    JMenuItem aItem = new JMenuItem(decode(""));
    aItem.addActionListener(new NamedAction(this, decode("")));
    helpMenu.add(aItem);
    aItem = new JMenuItem(decode(""));
    aItem.addActionListener(new NamedAction(this, decode("")));
    helpMenu.add(aItem);
    helpMenu.addSeparator();
    aItem = new JMenuItem(decode(""));
    aItem.addActionListener(new NamedAction(this, decode("")));
    helpMenu.add(aItem);
    editorMenuBar.add(helpMenu);
    topPanel.setLayout(new BorderLayout());
    topPanel.add(menuBar, decode(""));
    topPanel.add(editorMenuBar, decode(""));
    return topPanel;
  }

  private void buildFileMenu() {
    newWindowItem = new JMenuItem(decode(""));
    NewWindowAction newWindow = new NewWindowAction(this);
    newWindowItem.addActionListener(new WindowAction(this, newWindow));
    fileMenu.add(newWindowItem);
    Vector inFormat = new Vector();
    Document[] list =  Documents.all;
    if ((currentFormat.isAvailable())
                && (currentDocument != null) && (list != null)) {
      for (int i = 0; i < list.length; i++) {
        if (list[i] != currentDocument) {
          if (list[i] != secondaryDocument) {
            // documents with different owners are not listed together
            if ((currentDocument.getOwner() == null)
                  || (list[i].getOwner() == null)
                  || currentDocument.getOwner().equals(list[i].getOwner())) {
              if (currentDocument.isHidden() == list[i].isHidden())
                inFormat.addElement(list[i]);
            }
          }
        }
      }
      fileMenu.addSeparator();
    }
    int l = inFormat.size();
    if (l == 0) {
      JMenuItem jmi = new JMenuItem(decode(""));
      OpenRecentAction or = new OpenRecentAction(this, null);
      jmi.addActionListener(or);
      jmi.setEnabled(false);
      fileMenu.add(jmi);
    } else {
      if (l == 1) {
        JMenuItem jmi = new JMenuItem(decode(""));
        OpenRecentAction or = new OpenRecentAction(this, ((Document) inFormat.elementAt(0)));
        jmi.addActionListener(or);
        jmi.setEnabled(!busy);
        fileMenu.add(jmi);
      } else {
        Enumeration e = inFormat.elements();
        JMenu recent = new JMenu(decode(""));
        while (e.hasMoreElements()) {
          Document doc = (Document) e.nextElement();
          JMenuItem jmi = new JMenuItem(doc.getTitle());
          OpenRecentAction or = new OpenRecentAction(this, doc);
          jmi.addActionListener(or);
          jmi.setEnabled(!busy);
          recent.add(jmi);
        }
        fileMenu.add(recent);
      }
    }

    reloadItem = new JMenuItem(decode(""));
    ReloadAction reload = new ReloadAction(this);
    reloadItem.addActionListener(reload);
    fileMenu.add(reloadItem);
    fileMenu.addSeparator();

    JMenuItem openItem = new JMenuItem(decode(""));
    openItem.addActionListener(new OpenAction(this));
    fileMenu.add(openItem);

    JMenuItem settingsItem = new JMenuItem(decode(""));
    settingsItem.addActionListener(new SettingsAction(this));
    fileMenu.add(settingsItem);
    fileMenu.addSeparator();

    Document[] open = Documents.all;
    if ((open != null) && (open.length > 0)) {
      for (int i = 0; i < open.length; i++) {
        JMenuItem jmi = new JMenuItem(open[i].getTitle());
        OpenDocumentAction oa = new OpenDocumentAction(this, open[i]);
        jmi.addActionListener(oa);
        jmi.setEnabled(!busy);
        fileMenu.add(jmi);
      }
      fileMenu.addSeparator();
    }
    closeItem = new JMenuItem(decode(""));
    CloseAction close = new CloseAction(this);
    closeItem.addActionListener(close);
    fileMenu.add(closeItem);
  }

  private JToolBar createToolBar() {
    JToolBar newToolBar = new JToolBar();
    newToolBar.setFloatable(false);
    newToolBar.addSeparator(new Dimension(GAP_SIZE, GAP_SIZE));

    NewWindowAction newWindowAction = new NewWindowAction(this);
    ImageIcon newWindowIcon = new ImageIcon(ClassLoader.getSystemResource(
                        decode("")));
    newButton = new JButton(newWindowIcon);
    newButton.addActionListener(new WindowAction(this, newWindowAction));
    newButton.setToolTipText(decode(""));
    newToolBar.add(newButton);

    newToolBar.addSeparator(new Dimension(GAP_SIZE, GAP_SIZE));

    OpenAction openAction = new OpenAction(this);
    ImageIcon openIcon = new ImageIcon(ClassLoader.getSystemResource(
                        decode("")));
    JButton openButton = new JButton(openIcon);
    openButton.addActionListener(openAction);
    openButton.setToolTipText(decode(""));
    newToolBar.add(openButton);

    newToolBar.addSeparator(new Dimension(GAP_SIZE, GAP_SIZE));

    SettingsAction settingsAction = new SettingsAction(this);
    ImageIcon settingsIcon = new ImageIcon(ClassLoader.getSystemResource(
                        decode("")));
    JButton settingsButton = new JButton(settingsIcon);
    settingsButton.addActionListener(settingsAction);
    settingsButton.setToolTipText(decode(""));
    newToolBar.add(settingsButton);

    newToolBar.addSeparator(new Dimension(15, 15));

    ReloadAction reloadAction = new ReloadAction(this);
    ImageIcon reloadIcon = new ImageIcon(ClassLoader.getSystemResource(
                       decode("")));
    reloadButton = new JButton(reloadIcon);
    reloadButton.addActionListener(reloadAction);
    reloadButton.setToolTipText(decode(""));
    newToolBar.add(reloadButton);
    newToolBar.addSeparator(new Dimension(GAP_SIZE, GAP_SIZE));

    PrintAction printAction = new PrintAction(this);
    ImageIcon printIcon = new ImageIcon(
               ClassLoader.getSystemResource(
                       decode("")));
    stopButton = new JButton(printIcon);
    stopButton.addActionListener(printAction);
    stopButton.setToolTipText(decode(""));
    newToolBar.add(stopButton);

    newToolBar.addSeparator(new Dimension(GAP_SIZE, GAP_SIZE));

    SaveAction backAction = new SaveAction(this);
    URL backURL = ClassLoader.getSystemResource(decode(""));
    ImageIcon backIcon = new ImageIcon(backURL);
    backButton = new JButton(backIcon);
    backButton.addActionListener(backAction);
    backButton.setToolTipText(decode(""));
    newToolBar.add(backButton);

    newToolBar.addSeparator(new Dimension(GAP_SIZE, GAP_SIZE));

    SaveAsAction forwardAction = new SaveAsAction(this);
    URL forwardURL = ClassLoader.getSystemResource(decode(""));
    ImageIcon forwardIcon = new ImageIcon(forwardURL);
    forwardButton = new JButton(forwardIcon);
    forwardButton.addActionListener(forwardAction);
    forwardButton.setToolTipText(decode(""));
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

      final ModeAction a = new ModeAction(this, modes[i]);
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
                || !currentView.supports(currentFormat)) {
      currentFormat = formats[0];
      formatItems[0].setSelected(true);
    }
  }

  private void updateMenuState() {
    newWindowItem.setEnabled(!busy);
    newButton.setEnabled(!busy);
    boolean en = ((currentView != null)
                        && currentView.hasFlag(4));
    reloadItem.setEnabled(en);
    reloadButton.setEnabled(en);
    boolean saveEnabled = ((currentView != null)
                        && currentView.hasFlag(120));
    saveItem. setEnabled(saveEnabled);
    saveAsItem. setEnabled(saveEnabled);
    backButton.setEnabled(saveEnabled);
    forwardButton.setEnabled(saveEnabled);
    boolean printEnabled = ((currentView != null)
                        && currentView.hasFlag(256));
    printItem.  setEnabled(printEnabled);
    stopButton. setEnabled(printEnabled);
    exportItem. setEnabled((currentView != null)
                        && currentView.hasFlag(128));
    for (int i = 0; i < formats.length; i++) {
      final JMenuItem item = formatItems[i];
      item.setEnabled((currentView != null)
                              && currentView.supports(formats[i]));
    }

    if ((currentView != null)
                && currentView.hasFlag(1)) {
      showNavigationItem.setSelected(settings.showNavigation);
      showNavigationItem.setEnabled(true);
    } else {
      showNavigationItem.setSelected(false);
      showNavigationItem.setEnabled(false);
    }

    if ((currentView != null)
                            && currentView.hasFlag(2)) {
      showStatusItem.setSelected(settings.showStatus);
      showStatusItem.setEnabled(true);
    } else {
      showStatusItem.setSelected(false);
      showStatusItem.setEnabled(false);
    }

    if ((currentView != null)
                            && (sidePanelComponent != null)
                            && currentView.hasFlag(512)) {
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
                                && currentView.supports(documentKinds[i]));
      }
    }

    for (int i = 0; i < modeItems.length; i++) {
      final boolean enabled = (currentView != null)
                              && currentView.supports(modes[i]);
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
      sidePanel.add(sidePanelComponent, decode(""));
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
                                                                          decode("")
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
                                                    decode(""),
                                                    decode(""),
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
    URL url = ClassLoader.getSystemResource(decode(""));
    try {
      editorPane.setPage(url);
    } catch (IOException x) {
      return new JLabel(decode(""), JLabel.CENTER);
    }

    return scroll;
  }

  /**
   * checks if navigation panel is enabled.
   */
  public boolean isShowingNavigation() {
    return settings.showNavigation;
  }

  /**
   * checks if status bar is enabled.
   */
  public boolean isShowingStatus() {
    return settings.showStatus;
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
