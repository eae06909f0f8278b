// Stands in for the framework's Simulation: runs the model's loop and keeps its view in step with it.
package org.colos.ejs.library;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.opensourcephysics.tools.ResourceLoader;

public class Simulation {
  private static String pathToLibrary = null;
  private AbstractModel model = null;
  private View view = null;
  private URL codebase = null;
  private boolean underEjs = false, autoplay = false, loopEnabled = true;
  private int stepsPerDisplay = 1;
  // Each tick runs on the event dispatch thread, so the model and the Swing view are never updated at once.
  private final Timer timer = new Timer(100, e -> loop());
  private final List<DescriptionPage> descriptionPages = new ArrayList<DescriptionPage>();

  /** An HTML page that tells about the simulation, shown in a window of its own */
  public record DescriptionPage(String title, String file, int width, int height) {
    public void show() {
      JEditorPane pane = new JEditorPane();
      pane.setEditable(false);
      pane.setContentType("text/html");
      try (java.io.InputStream in = ResourceLoader.getResource(file).openStream()) {
        pane.setText(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      } catch (Exception exc) { pane.setText("The page " + file + " cannot be read"); }
      JFrame frame = new JFrame(title);
      frame.add(new JScrollPane(pane));
      frame.setSize(width, height);
      frame.setVisible(true);
    }
  }

  public static void setPathToLibrary(String path) { pathToLibrary = path; }

  public void setUnderEjs(boolean underEjs) { this.underEjs = underEjs; }
  public void setCodebase(URL codebase) { this.codebase = codebase; }
  public void setModel(AbstractModel model) { this.model = model; }
  public AbstractModel getModel() { return model; }

  /** Sets the view and puts its texts in the current language */
  public void setView(View view) {
    this.view = view;
    setViewLocale();
  }
  public View getView() { return view; }

  /** Puts translated texts on the view */
  protected void setViewLocale() { }

  /** No translations ship, so every text keeps its default */
  public String translateString(String key, String defaultValue) { return defaultValue; }

  public void setFPS(int fps) { setDelay(1000/fps); }
  public void setDelay(int delay) {
    timer.setInitialDelay(delay);
    timer.setDelay(delay);
  }
  public void setStepsPerDisplay(int steps) { stepsPerDisplay = steps; }
  public void setAutoplay(boolean autoplay) { this.autoplay = autoplay; }

  public void play() { timer.start(); }
  public void pause() { timer.stop(); }
  public boolean isPlaying() { return timer.isRunning(); }
  public boolean isPaused() { return !timer.isRunning(); }
  public void disableLoop() { loopEnabled = false; }
  public void enableLoop() { loopEnabled = true; }

  private void loop() {
    if (!loopEnabled) return;
    for (int i=0; i<stepsPerDisplay; i++) model.step();
    model.update();
    view.update();
  }

  /** Sets the model back to its starting values and places it afresh */
  public void reset() {
    model.reset();
    model.initialize();
    view.reset();
    view.update();
    // Played once the caller is done, so that an autoplay set right after reset counts too
    SwingUtilities.invokeLater(() -> { if (autoplay) play(); });
  }

  /** Places the model afresh, keeping its current parameters */
  public void initialize() {
    model.initialize();
    view.update();
  }

  /** No arguments beyond those main reads are defined */
  public void processArguments(String[] args) { }

  public void addDescriptionPage(String title, String file, int width, int height) {
    descriptionPages.add(new DescriptionPage(title, file, width, height));
  }
  public List<DescriptionPage> getDescriptionPages() { return descriptionPages; }

  /** Shows the window captured by the applet inside it */
  public void initEmersion() {
    if (model._isApplet()) model._getApplet().showCaptured();
  }
}
