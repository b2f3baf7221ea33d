/*
 * Checks single UI parts and helpers of the program. Most cases take the running program's
 * document from Program.editor(), which builds the frame once and shares it between all tests, so
 * any case that changes the document undoes the change in a finally block. The other cases build a
 * part on its own and drive it directly: an icon button, a titled panel, a slider field, a
 * range-checked text document, a colour key lookup and the thread dump. Expected text comes from
 * the program's string table where the part reads it from there.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

class PartsTest
{
  @Test
  void thresholdPanelPutsItsTwoTabsBeforeTheImageTabs()
  {
    ModelEditor doc = Program.editor();
    ThresholdPanel panel = new ThresholdPanel(((ImagePanel)doc.getEditor().getPanel()).getCanvas());
    panel.initialize();
    MenuResources strings = doc.getApp().getStringTable();
    // The two fixed titles come first, then the four image tabs, whose titles are read from the
    // string table so the check follows whatever text the table holds.
    String[] titles = {"Threshold", "Extra", strings.getString("STRING_TAB_RGB"), strings.getString("STRING_TAB_R"),
                       strings.getString("STRING_TAB_G"), strings.getString("STRING_TAB_B")};
    JTabbedPane tabs = (JTabbedPane)panel.getComponent(0);
    assertEquals(titles.length, tabs.getTabCount());
    for (int i = 0; i < titles.length; i++)
    {
      assertEquals(titles[i], tabs.getTitleAt(i));
      // Tab i holds the panel's child i, so getChild and the tab order agree for all six tabs.
      assertSame(panel.getChild(i), tabs.getComponentAt(i));
    }
    assertSame(panel.getChild(0), panel.getThresholdTab());
    assertSame(doc.getCompositeImage(), panel.getThresholdTab().getImageSource());
    // The last tab, at index 5 and titled from STRING_TAB_B, shows the document's image at index
    // 2, while the threshold tab at index 0 shows the composite image.
    assertSame(doc.getImage(2), ((ImagePanel)panel.getChild(5)).getImageSource());
    assertEquals(new Dimension(320, 100), panel.getPreferredSize());
  }

  @Test
  void theToolsShowTheDocumentsSelection() throws Exception
  {
    ModelEditor doc = Program.editor();
    // The toolbar belongs to the 3D view's panel; the note panel is child 0 of the panel of view
    // 2.
    ToolBar bar = ((ThreeDPanel)doc.getView().getPanel()).getToolBar();
    NotePanel notes = (NotePanel)((RgbTool)doc.getView(2)).getPanel().getChild(0);
    // Pressing the cuboid command adds a cuboid, which the note field then names.
    Program.press("MENU_BUTTON_CUBOID");
    try
    {
      assertEquals(doc.getScene().getCurrent().getName(), notes.noteField.getText());
      assertTrue(notes.noteField.isEnabled());
      // Toolbar item 4 follows the selection: it is enabled while the new object is selected and
      // disabled once it is deleted.
      assertTrue(bar.getComponentAtIndex(4).isEnabled());
    }
    finally
    {
      // The delete runs in finally so the shared scene loses the added cuboid even when an
      // assertion fails.
      Program.press("MENU_BUTTON_DELETE");
    }
    assertFalse(notes.noteField.isEnabled());
    assertFalse(bar.getComponentAtIndex(4).isEnabled());
  }

  @Test
  void textEventReachesEveryViewOfTheProgramWithCodeZero()
  {
    ModelEditor doc = Program.editor();
    List<String> heard = new ArrayList<>();
    // The listener records each event's value and text in one string, so the expected entry "0
    // note" checks both at once.
    Tool listener = new Tool(doc)
    {
      public void handleEvent(Tool sender, Tagged event) { heard.add(event.getValue() + " " + ((TextEvent)event).getText()); }
    };
    doc.addView(listener);
    try
    {
      // The sender is null, and the listener still hears the event.
      doc.broadcast(null, new TextEvent("note"));
    }
    finally
    {
      // Removed in finally so the shared document does not keep a view that outlives this case.
      doc.removeView(listener);
    }
    // Exactly one entry: the view heard the broadcast once, and a TextEvent carries the value 0.
    assertEquals(List.of("0 note"), heard);
  }

  @Test
  void iconButtonTakesItsIconSizeAndSendsItsCommand()
  {
    List<String> heard = new ArrayList<>();
    IconButton button = new IconButton("Next", "next_btn.gif", "tip", "MENU_BUTTON_NEXT",
                                       e -> heard.add(e.getActionCommand()));
    // The preferred size is 16 by 16, matching the icon.
    assertEquals(new Dimension(16, 16), button.getPreferredSize());
    assertEquals("Next", button.getText());
    assertEquals("tip", button.getToolTipText());
    button.doClick();
    assertEquals(List.of("MENU_BUTTON_NEXT"), heard);
    // With all arguments null the button is built with no icon.
    assertNull(new IconButton(null, null, null, null, null).getIcon());
    // An icon file name that cannot be loaded makes the constructor throw NullPointerException.
    assertThrows(NullPointerException.class, () -> new IconButton(null, "missing.gif", null, null, null));
  }

  @Test
  void titledPanelBordersOnlyANonEmptyTitleAndTakesOnlyABorderLayout()
  {
    BorderLayout given = new BorderLayout();
    TitledPanel panel = new TitledPanel("Scale", given);
    assertEquals("Scale", ((TitledBorder)panel.getBorder()).getTitle());
    assertTrue(panel.getLayout() instanceof BorderLayout);
    // The panel installs a BorderLayout of its own rather than the instance passed in.
    assertNotSame(given, panel.getLayout());
    TitledPanel plain = new TitledPanel("", new java.awt.GridLayout());
    // An empty title gives no border at all, and a layout other than BorderLayout is replaced by a
    // FlowLayout.
    assertNull(plain.getBorder());
    assertTrue(plain.getLayout() instanceof FlowLayout);
    assertNull(new TitledPanel(null, null).getBorder());
    // setTitle installs a titled border even for an empty title, unlike the constructor.
    plain.setTitle("");
    assertEquals("", ((TitledBorder)plain.getBorder()).getTitle());
  }

  @Test
  void intSliderFieldKeepsItsValueUntilTheSliderIsTaken()
  {
    IntSliderField field = new IntSliderField("x", 0, 359, 10, false);
    // Child 1 is the slider and child 2 the text field.
    JSlider slider = (JSlider)field.getComponent(1);
    JTextField text = (JTextField)field.getComponent(2);
    slider.setValue(90);
    assertEquals("90", text.getText());
    // Moving the slider updates the text at once, but the field's value stays at 10 until commit
    // is called.
    assertEquals(10, field.getValue());
    // syncSlider puts the held value back into both the slider and the text.
    field.syncSlider();
    assertEquals(10, slider.getValue());
    assertEquals("10", text.getText());
    slider.setValue(45);
    field.commit();
    assertEquals(45, field.getValue());
    // setValue moves the slider and the text together; the final false argument leaves the text
    // uneditable.
    field.setValue(200);
    assertEquals(200, slider.getValue());
    assertEquals("200", text.getText());
    assertFalse(text.isEditable());
  }

  @Test
  void rangeFieldTakesOnlyWholeNumbersWithinItsRange() throws Exception
  {
    RangeField range = new RangeField(0, 0);
    JTextField field = new JTextField(range, "", 3);
    // The range 0 to 0 takes the first key, but the second would make 01, which is refused, so the
    // text stays 0.
    assertEquals("0", Program.type(field, "", 0, "01"));
    range.setRange(1, 10);
    assertEquals("10", Program.type(field, "", 0, "10"));
    // With range 1 to 10, the second 1 would make 11, which is above 10, so only the first key
    // stays.
    assertEquals("1", Program.type(field, "", 0, "11"));
    assertEquals("", Program.type(field, "", 0, "x"));
    range.setMinimum(20);
    field.setText("15");
    // Text below a raised minimum is refused as a whole, and the field ends up empty.
    assertEquals("", field.getText());
    range.setMaximum(30);
    field.setText("25");
    assertEquals("25", field.getText());
  }

  @Test
  void hashKeyFindsTheVoxelOfItsColour()
  {
    VoxelMap voxels = new VoxelMap();
    RgbColor red = new RgbColor(255, 0, 0), blue = new RgbColor(0, 0, 255);
    voxels.putVoxel(red, "red voxel");
    voxels.putVoxel(blue, "blue voxel");
    // One key object is reused for each lookup by setting its hash to the colour's RGB value.
    HashKey key = new HashKey();
    key.setHash(red.getRGB());
    assertEquals("red voxel", voxels.get(key));
    key.setHash(blue.getRGB());
    assertEquals("blue voxel", voxels.get(key));
    // equals also holds against a boxed Integer of the same RGB value.
    assertTrue(key.equals(Integer.valueOf(blue.getRGB())));
  }

  @Test
  void threadDumperPrintsEveryGroupAndThreadIndentedByDepth() throws Exception
  {
    // The latch keeps the worker alive until the dump has been taken, so it is listed.
    CountDownLatch done = new CountDownLatch(1);
    ThreadGroup group = new ThreadGroup("dumped group");
    Thread worker = new Thread(group, () -> {
      try { done.await(); } catch (InterruptedException e) { }
    }, "dumped worker");
    // As a daemon the worker cannot keep the JVM running if the test stops early.
    worker.setDaemon(true);
    worker.start();
    StringWriter out = new StringWriter();
    ThreadDumper.dump(new PrintWriter(out));
    done.countDown();
    List<String> lines = List.of(out.toString().split(System.lineSeparator()));
    // The first line is the root system group.
    assertTrue(lines.get(0).startsWith("Thread Group: system  Max Priority: 10"));
    Thread current = Thread.currentThread();
    // The new group's parent is the test thread's own group; its line shows the indent one level
    // up.
    String parent = lines.stream().filter(line -> line.trim().startsWith("Thread Group: " + group.getParent().getName() + "  "))
                         .findFirst().get();
    // Each nesting level adds four spaces of indent.
    String indent = parent.substring(0, parent.indexOf("Thread Group")) + "    ";
    int at = lines.indexOf(indent + "Thread Group: dumped group  Max Priority: 10");
    // The worker follows its group one level deeper, with a single space before Daemon.
    assertEquals(indent + "    Thread: dumped worker  Priority: " + worker.getPriority() + " Daemon", lines.get(at + 1));
    // The current thread sits in the parent group, at the same indent as the new child group.
    assertTrue(lines.contains(indent + "Thread: " + current.getName() + "  Priority: " + current.getPriority()));
  }
}
