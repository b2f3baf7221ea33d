/*
 * Tests, under JUnit, how the application shell wires its frame, menus, documents, views, exit
 * handling and settings groups together. Most tests have the helper classes write each callback
 * into the shared log and then compare the whole log against an expected list, so both which calls
 * happen and their order are checked. View and Leaf record what they receive, refusing makes every
 * close check fail, and items lists a menu's real items. Menu clicks and window events go through
 * the event dispatch thread with invokeAndWait, so the log is complete before the assertions read
 * it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class ShellTest
{
  /**
   * JUnit 5 makes a new test instance for each test method by default, so each test starts with an
   * empty log.
   */
  final List<String> log = new ArrayList<>();

  /** A view that writes each call it gets into the log. */
  class View extends Handler
  {
    final String name;

    View(Document doc, String name) { super(doc); this.name = name; }

    /**
     * The view count is read when init runs, so the expected "a init 1" shows that a view is
     * initialised after it has been added to its document.
     */
    public void init() { log.add(name + " init " + getTypedController().getViewCount()); }
    public void begin() { log.add(name + " begin"); }
    public void end() { log.add(name + " end"); }
    public void dispose() { log.add(name + " dispose " + getTypedController().getViewCount()); }
    public void actionPerformed(ActionEvent e) { log.add(name + " " + e.getActionCommand()); }
    /**
     * The cast assumes every sender is a View, which holds in these tests because broadcast is
     * given a view.
     */
    public void handleEvent(Tool sender, Tagged e) { log.add(name + " event " + e.getValue() + " from " + ((View)sender).name); }
  }

  /** A document that refuses to close, so exit stops before System.exit. */
  Document refusing(MainPanel app)
  {
    return new Document(app)
    {
      // Returning false makes exit stop at this check, and the log entry shows that the check was
      // reached.
      public boolean canClose() { log.add("canClose"); return false; }
      public void actionPerformed(ActionEvent e) { log.add(e.getActionCommand()); }
    };
  }

  @Test
  void mainFrameAloneShowsAFrameWithoutApplicationOrMenus()
  {
    // main gives back no handle, so the test searches every frame for a visible MainFrame that has
    // no application.
    MainFrame.main(new String[0]);
    for (Frame frame : Frame.getFrames())
      if (frame.getClass() == MainFrame.class && ((MainFrame)frame).getApplication() == null && frame.isVisible())
      {
        assertNull(((MainFrame)frame).getJMenuBar());
        frame.dispose();
        return;
      }
    fail("no frame shown");
  }

  @Test
  void frameMenusComeFromTheBundleAndReachTheApplication() throws Exception
  {
    MainFrame frame = new MainFrame();
    ProxiedApplication app = new ProxiedApplication(null, frame);
    Document doc = refusing(app);
    app.addController(doc);
    app.setCurrentController(doc);
    // The application is assigned directly before start, which builds the menus and returns that
    // application.
    frame.application = app;
    assertSame(app, frame.start());

    MenuResources bundle = app.getStringTable();
    assertEquals(bundle.getString("STRING_TITLE"), frame.getTitle());
    JMenuBar bar = frame.getJMenuBar();
    String[] menus = {"MENU_FILE", "MENU_EDIT", "MENU_VIEW", "MENU_HELP"};
    assertEquals(menus.length, bar.getMenuCount());
    for (int i = 0; i < menus.length; i++)
      for (JMenuItem item : items(bar.getMenu(i)))
        assertEquals(bundle.getText(item.getActionCommand()), item.getText());
    // Index 2 is the view menu, and every item in it must be a check box.
    assertTrue(items(bar.getMenu(2)).stream().allMatch(item -> item instanceof JCheckBoxMenuItem));

    for (String command : new String[] {"MENU_FILE_EXIT", "MENU_VIEW_TOOLBAR", "MENU_VIEW_STATUSBAR", "MENU_HELP_ABOUT"})
      for (int i = 0; i < menus.length; i++)
        for (JMenuItem item : items(bar.getMenu(i)))
          if (item.getActionCommand().equals(command))
            EventQueue.invokeAndWait(item::doClick);
    // closing the window asks the application to exit as well
    EventQueue.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    // Each click first reaches the document's actionPerformed, which logs the command. Exit then
    // asks canClose and is refused. The window close logs only canClose, because no command is
    // involved.
    assertEquals(List.of("MENU_FILE_EXIT", "canClose", "MENU_VIEW_TOOLBAR", "MENU_VIEW_STATUSBAR",
                         "MENU_HELP_ABOUT", "canClose"), log);
    // Both exit attempts were refused, so the frame must still be displayable.
    assertTrue(frame.isDisplayable());
    frame.dispose();
  }

  static List<JMenuItem> items(JMenu menu)
  {
    List<JMenuItem> items = new ArrayList<>();
    // JMenu.getItem returns null for entries that are not JMenuItems, such as separators, and
    // those are skipped.
    for (int i = 0; i < menu.getItemCount(); i++)
      if (menu.getItem(i) != null)
        items.add(menu.getItem(i));
    return items;
  }

  @Test
  void theProgramsFrameOffersOnlyExitSentToTheApplication()
  {
    ProxiedApplication app = Program.start();
    JMenuBar bar = Program.frame.getJMenuBar();
    assertEquals(1, bar.getMenuCount());
    List<JMenuItem> file = items(bar.getMenu(0));
    assertEquals(1, file.size());
    assertEquals("MENU_FILE_EXIT", file.get(0).getActionCommand());
    // The exit item's listeners must include the application itself, so the command goes straight
    // to it.
    assertTrue(List.of(file.get(0).getActionListeners()).contains(app));
    assertEquals(app.getStringTable().getString("STRING_TITLE"), Program.frame.getTitle());
  }

  @Test
  void exitHandlerReleasesNothingWhenAnyDocumentRefuses()
  {
    ProxiedApplication app = new ProxiedApplication(null, new MainFrame());
    app.addController(new Document(app)
    {
      public boolean canClose() { log.add("agree"); return true; }
      public void onDetach() { log.add("released"); }
    });
    app.addController(refusing(app));
    new ExitHandler(app).exit();
    // The first document agrees and the second refuses, yet "released" never appears. Every
    // document is asked before any is detached.
    assertEquals(List.of("agree", "canClose"), log);
  }

  @Test
  void documentInitsEachViewAsAddedAndBroadcastsToAllOfThemAfterItself()
  {
    Document doc = new Document(null)
    {
      public void onEvent(Tool sender, Tagged e) { log.add("document event " + e.getValue()); }
    };
    View a = new View(doc, "a"), b = new View(doc, "b");
    doc.addView(a);
    doc.addView(b);
    doc.broadcast(a, new EditEvent(20));
    doc.removeView(a);
    // Broadcasting 20 from a reaches the document's onEvent first, then each view in the order it
    // was added, sender included. "a dispose 2" shows that dispose runs while a is still counted.
    assertEquals(List.of("a init 1", "b init 2", "document event 20", "a event 20 from a", "b event 20 from a",
                         "a dispose 2"), log);
    assertSame(b, doc.getView(0));
    assertEquals(1, doc.getViewCount());
  }

  @Test
  void currentViewIsEndedOnlyWhenReplacedAndTakesTheActions()
  {
    Document doc = new Document(null);
    View a = new View(doc, "a"), b = new View(doc, "b");
    // With no current view, the command is dropped without any log entry.
    doc.actionPerformed(new ActionEvent(this, 0, "NOBODY"));
    doc.setCurrentView(a);
    doc.setCurrentView(a);
    doc.setCurrentView(b);
    doc.actionPerformed(new ActionEvent(this, 0, "GO"));
    // Setting a twice calls begin twice but never end, because end runs only when a different view
    // replaces the current one.
    assertEquals(List.of("a begin", "a begin", "a end", "b begin", "b GO"), log);
  }

  @Test
  void closeRunsOnCloseOnlyWhenTheCheckAgrees()
  {
    boolean[] agree = {false};
    Document doc = new Document(null)
    {
      protected boolean checkClose() { return agree[0]; }
      protected void onClose() { log.add("closed"); }
    };
    doc.close();
    assertFalse(doc.canClose());
    // When the check refuses, onClose is not called, and canClose gives the same false answer.
    assertEquals(List.of(), log);
    agree[0] = true;
    doc.close();
    assertEquals(List.of("closed"), log);
  }

  @Test
  void sceneTaskRunLeavesTheSceneAsItIs()
  {
    ModelEditor doc = Program.editor();
    ObjectSet scene = doc.getScene();
    int size = scene.size();
    AbstractObject3D current = scene.getCurrent();
    // Running the task for index 0 must not change the scene's size or its current object.
    new SceneTask(doc, scene, 0).run();
    assertEquals(size, scene.size());
    assertSame(current, scene.getCurrent());
  }

  /** A group that writes refresh, apply and load into the log. */
  class Leaf extends SettingsGroup
  {
    /**
     * A leaf has no view of its own, so its document has to come through its parent chain.
     */
    Leaf(SettingsGroup parent, String title) { super(null, parent, title); }

    public void refresh() { log.add("refresh " + getTitle()); }
    public void apply() { log.add("apply " + getTitle()); }
    public void load(Tool source, Tagged event) { log.add("load " + getTitle() + " " + event.getValue()); }
  }

  @Test
  void settingsGroupPassesRefreshApplyAndLoadToItsChildrenInOrder()
  {
    Document doc = new Document(null);
    SettingsGroup root = new SettingsGroup(new View(doc, "v"), null, "root");
    SettingsGroup middle = new SettingsGroup(null, root, "middle");
    Leaf a = new Leaf(middle, "a"), b = new Leaf(root, "b");
    root.addChild(middle);
    middle.track(a, false);
    root.addChild(b);
    root.refresh();
    root.apply();
    root.load(null, new EditEvent(4));
    // Each call walks the tree depth-first in the order the children were added: a through middle,
    // then b.
    assertEquals(List.of("refresh a", "refresh b", "apply a", "apply b", "load a 4", "load b 4"), log);
    // a tracked child is not shown; the document comes from the root's view
    assertEquals(0, middle.getComponentCount());
    assertSame(root, b.getParent());
    // a reaches doc through middle and then root, whose view v belongs to doc.
    assertSame(doc, a.getDocument());
  }
}
