// Stands in for the framework's LauncherApplet: an applet that shows a simulation's main window inside itself.
package org.colos.ejs.library;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.JApplet;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.control.swing.ControlWindow;

public class LauncherApplet extends JApplet {
  public AbstractModel _model = null;
  public Simulation _simulation = null;
  public View _view = null;
  private Container captured = null;

  /** The frame that holds the applet, or null */
  public Frame getParentFrame() { return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this); }

  /** Keeps the view's window hidden; its contents are shown inside the applet by showCaptured */
  public void captureWindow(AbstractModel model, String windowName) {
    ControlWindow window = (ControlWindow) model.getView().getElement(windowName);
    window.capture();
    captured = ((RootPaneContainer) window.getObject()).getContentPane();
  }

  void showCaptured() {
    setContentPane(captured);
    validate();
    repaint();
  }
}
