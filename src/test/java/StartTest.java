/*
 * Starts the whole program, both as a standalone window and inside an applet, and checks what the
 * user first sees. The first test walks the frame's title and menu, the three views of the model
 * editor and the panels they place in the main panel, down to the image tabs, band sliders,
 * toolbar buttons and property sections. The second test hosts the applet in a frame with a proxy
 * stub and checks that its info text follows the program's running state.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletStub;
import java.awt.Component;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class StartTest
{
  @Test
  void startShowsTheMainWindowWithItsThreeViews()
  {
    ProxiedApplication app = Program.start();
    ModelEditor editor = Program.editor();
    MenuResources strings = app.getStringTable();
    assertTrue(Program.frame.isVisible());
    assertEquals(strings.getString("STRING_TITLE"), Program.frame.getTitle());
    JMenu file = Program.frame.getJMenuBar().getMenu(0);
    assertEquals(List.of("File", "Exit", "MENU_FILE_EXIT"),
                 List.of(file.getText(), file.getItem(0).getText(), file.getItem(0).getActionCommand()));

    // the loading page is gone, the three views' panels are back in the main panel, the 3D view is current
    assertEquals(3, editor.getViewCount());
    ImagePanel images = (ImagePanel)((VectorListPanel)editor.getView(0)).getPanel();
    ThreeDPanel scene = (ThreeDPanel)((RegressionTool)editor.getView(1)).getPanel();
    PropertyPanel properties = (PropertyPanel)((RgbTool)editor.getView(2)).getPanel();
    assertArrayEquals(new Component[] {images, scene, properties}, app.getComponents());
    assertSame(editor.getView(1), editor.currentView);

    JTabbedPane tabs = (JTabbedPane)images.getCanvas().getComponent(0);
    // The composite image sits on the first tab and is followed by one tab per colour band.
    assertEquals(List.of("RGB", "R", "G", "B"), List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2), tabs.getTitleAt(3)));
    assertSame(editor.getCompositeImage(), ((ImagePanel)tabs.getComponentAt(0)).getImageSource());
    ImageEnhancementPanel bands = images.getControls();
    assertEquals(List.of(bands.getRedSlider(), bands.getGreenSlider(), bands.getBlueSlider()), List.of(bands.getComponents()));
    assertTrue(images.getOptions().isShowing());

    assertEquals(List.of(scene.getToolBar(), scene.getSceneCanvas(), scene.getRangeControls()), List.of(scene.getComponents()));
    // There is one button for each action key. Each tooltip is looked up by the button's action
    // command, and the editor is its only listener.
    assertEquals(ToolBar.ACTION_KEYS.length, scene.getToolBar().getComponentCount());
    for (Component c : scene.getToolBar().getComponents())
    {
      JButton button = (JButton)c;
      assertEquals(strings.getString(button.getActionCommand()), button.getToolTipText());
      assertEquals(List.of(editor), List.of(button.getActionListeners()));
    }
    assertTrue(scene.getSceneCanvas().isShowing());

    // The property sections must be the first four components, in this order, matched by exact
    // class.
    Class<?>[] sections = {NotePanel.class, RgbPanel.class, RotationSection.class, ScalePanel.class};
    for (int i = 0; i < sections.length; i++)
      assertSame(sections[i], properties.getComponent(i).getClass());
  }

  @Test
  void appletStartsTheProgramInItsPageAndAnswersWithTheAboutTextWhileRunning() throws Exception
  {
    ResourceBundle page = ResourceBundle.getBundle("JavaMet_App");
    // The proxy stub answers parameters from the bundle loaded above, giving null for absent keys.
    // It gives the current directory as both bases, reports itself active, and returns null for
    // any other call.
    AppletStub stub = (AppletStub)Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AppletStub.class},
      (proxy, method, args) -> switch (method.getName())
      {
        case "getParameter" -> page.containsKey((String)args[0]) ? page.getString((String)args[0]) : null;
        case "getCodeBase", "getDocumentBase" -> new File("").getAbsoluteFile().toURI().toURL();
        case "isActive" -> true;
        default -> null;
      });
    CJavaMetApplet applet = new CJavaMetApplet();
    applet.setStub(stub);
    JFrame host = new JFrame();
    // The applet sits in a visible frame, so its components are displayable while it runs.
    host.getContentPane().add(applet);
    host.setVisible(true);
    try
    {
      applet.init();
      applet.start();
      // The program's panel is the first component of the applet's content pane, and the editor is
      // its current controller.
      ModelEditor editor = (ModelEditor)((ProxiedApplication)applet.getContentPane().getComponent(0)).getCurrentController();
      assertEquals(3, editor.getViewCount());
      assertEquals(256, editor.getCompositeImage().getWidth());
      // While the program runs, the applet info is the editor's about text. After stop, it
      // switches to the fixed string below.
      assertEquals(editor.getAboutText(), applet.getAppletInfo());
      applet.stop();
      assertEquals("JavaMet. Acme Widgets Corp. http://www.acmewidgets.example", applet.getAppletInfo());
    }
    finally
    {
      // The host frame is disposed even when an assertion fails.
      host.dispose();
    }
  }
}
