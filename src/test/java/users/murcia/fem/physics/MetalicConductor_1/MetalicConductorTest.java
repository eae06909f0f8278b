/*
 * Tests the MetalicConductor simulation end to end: how it starts, how its particles move, its
 * parameter widgets, traces, dragging, the description page, the applet start and the start
 * options. Every test uses the shared model field, which it fills through start(), startApplet()
 * or its own constructor call; close() then exits that model and disposes every window, so each
 * test begins with no windows left over. Most tests pause the model first, so the timer never
 * steps it while a test writes the arrays or calls step() and update() itself. The helpers all,
 * window and button search the Swing component trees to find what a user would see.
 */
package users.murcia.fem.physics.MetalicConductor_1;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.tools.ResourceLoader;

class MetalicConductorTest {
  /**
   * The model that close() exits after each test; it stays null when a test starts through main(),
   * and a test sets it back to null once it has already exited the model itself.
   */
  private MetalicConductor model = null;

  /** Starts the model as main does, and pauses it */
  private MetalicConductor start() throws Exception {
    ResourceLoader.addSearchPath("users/murcia/fem/physics/");
    model = new MetalicConductor(new String[0]);
    // Pausing on the event dispatch thread stops the tick timer, so no tick can run between a
    // test's direct changes to the arrays and its own step() or update() calls.
    onEdt(() -> model._pause());
    return model;
  }

  /**
   * invokeAndWait returns only after the runnable has finished, so the assertions that follow see
   * its effects; an exception thrown inside comes back wrapped and fails the test.
   */
  static void onEdt(Runnable runnable) throws Exception { SwingUtilities.invokeAndWait(runnable); }

  /**
   * Walks the tree depth first and lists each component ahead of its children; the container
   * passed in is not included.
   */
  static List<Component> all(Container container) {
    List<Component> components = new ArrayList<Component>();
    for (Component component : container.getComponents()) {
      components.add(component);
      if (component instanceof Container) components.addAll(all((Container) component));
    }
    return components;
  }

  /**
   * Only showing frames are searched, so a disposed window is never found, and the title must
   * match exactly; gives null when no frame matches.
   */
  static Window window(String title) {
    for (Window window : Window.getWindows())
      if (window.isShowing() && window instanceof JFrame && title.equals(((JFrame) window).getTitle())) return window;
    return null;
  }

  /**
   * Gives the first button in tree order whose text matches exactly, or null.
   */
  static AbstractButton button(Container container, String text) {
    for (Component component : all(container))
      if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) return (AbstractButton) component;
    return null;
  }

  @AfterEach
  void close() throws Exception {
    // Runs on the event dispatch thread so that exiting the model cannot interleave with a timer
    // tick.
    onEdt(() -> {
      if (model!=null) model._onExit();
      for (Window window : Window.getWindows()) window.dispose();
    });
  }

  // Start, play and pause

  @Test
  void mainOpensTheFrameRunningAndPlayPauseToggles() throws Exception {
    MetalicConductor.main(new String[0]);
    // The one-second sleep gives the started simulation time to show its frame before the test
    // looks it up.
    Thread.sleep(1000);
    Window frame = window("Frame");
    assertEquals(new Dimension(383, 420), frame.getSize());
    assertNotNull(button(frame, "Initialize"));
    assertNotNull(button(frame, "Parameters"));
    assertNotNull(button(frame, "Show trace"));
    // The button reads "Pause" because the simulation starts out playing; each click flips the
    // text, and the third click leaves the model paused before close runs.
    AbstractButton play = button(frame, "Pause");
    onEdt(play::doClick);
    assertEquals("Play", play.getText());
    onEdt(play::doClick);
    assertEquals("Pause", play.getText());
    onEdt(play::doClick);
  }

  @Test
  void theModelRunsFromTheStartAndInitializePlacesItAfresh() throws Exception {
    ResourceLoader.addSearchPath("users/murcia/fem/physics/");
    model = new MetalicConductor(new String[0]);
    // The empty runnable waits until the events the constructor queued have run, including any
    // play() that reset queued with invokeLater.
    onEdt(() -> { });
    assertTrue(model._simulation.isPlaying());
    double[] start = model.x.clone();
    Thread.sleep(500);
    onEdt(() -> model._pause());
    assertTrue(model.t>0);
    // Index positives is the first electron; indices below it are the ions, which stay at their
    // anchors.
    assertNotEquals(start[model.positives], model.x[model.positives]);
    onEdt(model._view.initializeButton::doClick);
    assertEquals(0.0, model.t);
    for (int i=0; i<model.positives; i++) {
      assertEquals(model.x0[i], model.x[i]);
      assertEquals(model.y0[i], model.y[i]);
    }
    // Initialize places the particles again but does not change their count.
    assertEquals(20, model.n);
  }

  // The rules the motion rests on

  @Test
  void twoElectronsHeadedAtEachOtherBounceKeepingMomentumAndEnergy() throws Exception {
    start();
    // Stops every particle, puts each ion on its anchor and lines the electrons up along y = 6.667
    // at x = 0.5, 1.5, 2.5 and so on, so that only electrons 9 and 10 meet.
    for (int i=0; i<model.n; i++) {
      model.vx[i] = model.vy[i] = 0.0;
      if (i<model.positives) {
        model.x[i] = model.x0[i];
        model.y[i] = model.y0[i];
      }
      else {
        model.x[i] = 0.5+(i-model.positives);
        model.y[i] = 6.667;
      }
    }
    model.x[9] = 4.0;
    model.y[9] = 3.3;
    model.vx[9] = 1.0;
    model.x[10] = 5.0;
    model.y[10] = 3.4;
    model.vx[10] = -1.0;
    for (int i=0; i<1000; i++) model.step();
    // Their momenta still cancel and their total squared speed stays 1² + 1² = 2 after 1000 steps.
    assertEquals(0.0, model.vx[9]+model.vx[10], 1e-9);
    assertEquals(0.0, model.vy[9]+model.vy[10], 1e-9);
    assertEquals(2.0, model.vx[9]*model.vx[9]+model.vy[9]*model.vy[9]+model.vx[10]*model.vx[10]+model.vy[10]*model.vy[10], 1e-9);
    assertTrue(model.vx[9]<0 && model.vx[10]>0 && model.vy[9]<0);
    assertTrue(model.x[9]<model.x[10]);
  }

  @Test
  void electronsWrapAcrossTheEdgesAndIonsDoNot() throws Exception {
    start();
    model.force = 1.0;
    // Electron 9 is more than a diameter past the right edge, so update() moves it to xmin minus
    // its diameter and sets its vx to 0.
    model.x[9] = model.xmax+model.diameter[9]+0.01;
    model.vx[9] = 2.0;
    model.y[10] = model.ymin-model.diameter[10]-0.01;
    model.x[0] = model.xmax+5.0;
    model.update();
    assertEquals(model.xmin-model.diameter[9], model.x[9]);
    assertEquals(0.0, model.vx[9]);
    assertEquals(model.ymax+model.diameter[10], model.y[10]);
    // The wrap clears connect, which is what breaks the trace line in
    // traceFollowsOneElectronAndBreaksAtAWrap.
    assertFalse(model.connect[9]);
    // Ions are not wrapped, even when far outside.
    assertEquals(model.xmax+5.0, model.x[0]);
  }

  @Test
  void ionsArePulledTowardTheirAnchorsAndElectronsOnlyByTheForce() throws Exception {
    start();
    model.force = 2.0;
    model.x[0] = model.x0[0]+0.3;
    model.y[0] = model.y0[0]+0.4;
    // A displacement of (0.3, 0.4) from the anchor gives (-600, -800), a pull back toward the
    // anchor of 2000 per unit of displacement, and the applied force of 2 does not add to the
    // ion's x component.
    assertEquals(-600.0, model.xforce(model.x, model.y, 0), 1e-9);
    assertEquals(-800.0, model.yforce(model.x, model.y, 0), 1e-9);
    // An electron's x force equals exactly the applied force and its y force is 0.
    assertEquals(2.0, model.xforce(model.x, model.y, 9));
    assertEquals(0.0, model.yforce(model.x, model.y, 9));
  }

  // The parameters window and the user's edits

  @Test
  void parametersCheckboxShowsTheDialogAndClosingItUnticks() throws Exception {
    start();
    MetalicConductorView view = model._view;
    onEdt(view.parametersCheckbox::doClick);
    assertTrue(model.showParameters);
    assertTrue(view.parametersDialog.isShowing());
    // The second click hides the dialog, and the third shows it again so the window-closing event
    // can be tested.
    onEdt(view.parametersCheckbox::doClick);
    assertFalse(view.parametersDialog.isShowing());
    onEdt(view.parametersCheckbox::doClick);
    onEdt(() -> view.parametersDialog.dispatchEvent(new WindowEvent(view.parametersDialog, WindowEvent.WINDOW_CLOSING)));
    assertFalse(model.showParameters);
    assertFalse(view.parametersCheckbox.isSelected());
    assertFalse(view.parametersDialog.isShowing());
  }

  @Test
  void kFieldSetsKAndIgnoresWhatIsNotANumber() throws Exception {
    start();
    MetalicConductorView view = model._view;
    onEdt(() -> {
      view.kField.setText("200");
      // postActionEvent fires the field's action listeners as pressing Enter would; the value is
      // shown again with two decimals.
      view.kField.postActionEvent();
    });
    assertEquals(200.0, model.k);
    assertEquals("200.00", view.kField.getText());
    onEdt(() -> {
      // Text that is not a number leaves k unchanged and puts the last valid value back in the
      // field.
      view.kField.setText("abc");
      view.kField.postActionEvent();
    });
    assertEquals(200.0, model.k);
    assertEquals("200.00", view.kField.getText());
  }

  @Test
  void forceSliderSetsTheForceAndShowsTheField() throws Exception {
    start();
    assertFalse(model._view.vectorField2D.visible);
    // Slider position 60 gives force 3.0 and makes the vector field visible.
    onEdt(() -> model._view.forceSlider.setValue(60));
    assertEquals(3.0, model.force, 1e-9);
    assertEquals(3.0, model.xforce(model.x, model.y, model.positives));
    assertTrue(model._view.vectorField2D.visible);
  }

  @Test
  void traceFollowsOneElectronAndBreaksAtAWrap() throws Exception {
    start();
    MetalicConductorView view = model._view;
    onEdt(() -> {
      // Ticks the trace checkbox, clears the traces and records two points at x = 5 and 4; the
      // jump past the left edge then wraps electron 9 with connect cleared, so the next two points
      // begin a second line: 4 points in 2 lines.
      view.traceCheckbox.doClick();
      view.resetTraces();
      model.x[9] = 5.0;
      view.update();
      model.x[9] = 4.0;
      view.update();
      model.x[9] = model.xmin-model.diameter[9]-0.1;
      model.update();
      view.update();
      model.x[9] -= 0.1;
      model.update();
      view.update();
    });
    assertTrue(view.trail.visible);
    int lines = 0, points = 0;
    // Each SEG_MOVETO starts a new line, and every segment counts as one point.
    for (PathIterator it = view.trail.getPath().getPathIterator(null); !it.isDone(); it.next(), points++)
      if (it.currentSegment(new double[6])==PathIterator.SEG_MOVETO) lines++;
    assertEquals(2, lines);
    assertEquals(4, points);
  }

  @Test
  void aParticleDraggedWhilePausedStaysWhereItIsDropped() throws Exception {
    start();
    MetalicConductorView view = model._view;
    Point2D from = view.drawingPanel.getTransform().transform(new Point2D.Double(model.x[0], model.y[0]), null);
    Point2D to = view.drawingPanel.getTransform().transform(new Point2D.Double(3.0, 3.0), null);
    // Checks that the bottom of the world maps inside the panel, so the pixel positions land on
    // the laid-out panel.
    assertTrue(view.drawingPanel.getTransform().transform(new Point2D.Double(model.xmin, model.ymin), null).getY()<view.drawingPanel.getHeight());
    onEdt(() -> {
      // The press lands on ion 0, and the drag and release land at (3, 3); the 0.05 tolerance
      // allows for rounding to whole pixels.
      for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED }) {
        Point2D at = id==MouseEvent.MOUSE_PRESSED ? from : to;
        view.drawingPanel.dispatchEvent(new MouseEvent(view.drawingPanel, id, 0, MouseEvent.BUTTON1_DOWN_MASK,
          (int) Math.round(at.getX()), (int) Math.round(at.getY()), 1, false, MouseEvent.BUTTON1));
      }
      // A view update after the drop must not move the ion back while the model is paused.
      view.update();
    });
    assertEquals(3.0, model.x[0], 0.05);
    assertEquals(3.0, model.y[0], 0.05);
  }

  // The description page

  @Test
  void theMenuEntryOpensTheIntroduction() throws Exception {
    start();
    // Showing the popup runs its show(), which fills one entry for each description page, so item
    // 0 is the first page.
    onEdt(() -> model._view.drawingPanel.getComponentPopupMenu().show(model._view.drawingPanel, 10, 10));
    JMenuItem item = (JMenuItem) model._view.drawingPanel.getComponentPopupMenu().getComponent(0);
    assertEquals("Introduction", item.getText());
    onEdt(item::doClick);
    Window page = window("Introduction");
    assertEquals(new Dimension(578, 358), page.getSize());
    JEditorPane pane = (JEditorPane) all(page).stream().filter(c -> c instanceof JEditorPane).findFirst().get();
    assertTrue(pane.getText().contains("free electrons"));
  }

  // The applet start

  /** Starts the applet through the applet viewer stand-in, as the README does, and finds the model in it */
  private MetalicConductorApplet startApplet() throws Exception {
    // AppletViewer sits in the default package, which a class in a named package cannot import, so
    // it is loaded by name through reflection.
    Class.forName("AppletViewer").getMethod("main", String[].class)
      .invoke(null, (Object) new String[] { MetalicConductorApplet.class.getName() });
    Thread.sleep(1000);
    Window host = window(MetalicConductorApplet.class.getName());
    MetalicConductorApplet applet = (MetalicConductorApplet) all(host).stream().filter(c -> c instanceof MetalicConductorApplet).findFirst().get();
    model = (MetalicConductor) applet._model;
    return applet;
  }

  @Test
  void theAppletShowsTheRunningSimulationInsideItself() throws Exception {
    MetalicConductorApplet applet = startApplet();
    assertTrue(model._simulation.isPlaying());
    // The applet has captured the main window, so the drawing panel sits inside the applet and no
    // "Frame" window opens.
    assertEquals(applet, SwingUtilities.getAncestorOfClass(MetalicConductorApplet.class, model._view.drawingPanel));
    assertNotNull(button(applet, "Pause"));
    assertNull(window("Frame"));
    onEdt(model._view.parametersCheckbox::doClick);
    assertTrue(model._view.parametersDialog.isShowing());
  }

  @Test
  void theAppletResetsInitializesAndStopsAsAPageScriptAsks() throws Exception {
    MetalicConductorApplet applet = startApplet();
    onEdt(() -> {
      // These assertions run inside the runnable, and invokeAndWait passes their failures back to
      // the test.
      model.k = 5.0;
      applet._initialize();
      assertEquals(0.0, model.t);
      assertEquals(5.0, model.k);
    });
    onEdt(applet::_reset);
    // Reset brings k back to its starting value of 1000, unlike initialize, which kept 5.
    assertEquals(1000.0, model.k);
    assertNull(window("Frame"));
    onEdt(applet::stop);
    assertFalse(model._simulation.isPlaying());
    // Stopping the applet pauses the model and frees its arrays; the field is set to null so that
    // close() does not exit the model a second time.
    assertNull(model.x);
    model = null;
  }

  // Start options

  @Test
  void lookAndFeelOptionSetsNimbus() throws Exception {
    MetalicConductor.main(new String[] { "-_lookAndFeel", "nimbus", "-_doNotDecorateWindows" });
    Thread.sleep(1000);
    assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
    // Pauses the simulation so that its timer stops before close.
    onEdt(button(window("Frame"), "Pause")::doClick);
  }

  @Test
  void closingTheMainWindowRunsOnExit() throws Exception {
    ResourceLoader.addSearchPath("users/murcia/fem/physics/");
    model = new MetalicConductor(new String[0]);
    onEdt(() -> {
      assertTrue(model._simulation.isPlaying());
      model._view.getElement("mainFrame").setProperty("exit","false");
      Window frame = (Window) model._view.mainFrame;
      frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
    });
    assertFalse(model._simulation.isPlaying());
    // Closing the main window ran _onExit, which paused the model and freed its arrays.
    assertNull(model.x);
    model = null;
  }
}
