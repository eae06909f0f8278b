// Stands in for the framework's ControlWindow: a frame or dialog of the view.
package org.colos.ejs.library.control.swing;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.RootPaneContainer;

import org.colos.ejs.library.control.EjsControl;

public abstract class ControlWindow extends ControlContainer {
  protected final Window window;
  private boolean captured = false;

  protected ControlWindow(Window window) {
    super(((RootPaneContainer) window).getContentPane());
    this.window = window;
  }

  public Object getObject() { return window; }

  /** The default screen's configuration, or the system's when that screen does not exist */
  protected static GraphicsConfiguration screen() {
    GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice[] screens = environment.getScreenDevices();
    int screen = EjsControl.getDefaultScreen();
    return (screen>=0 && screen<screens.length ? screens[screen] : environment.getDefaultScreenDevice()).getDefaultConfiguration();
  }

  /** Keeps the window hidden for good: an applet shows its contents instead */
  public void capture() {
    captured = true;
    window.setVisible(false);
  }

  protected void setValue(String property, Object value) {
    switch (property) {
      case "visible":
        boolean visible = toBoolean(value) && !captured;
        if (window.isVisible()!=visible) window.setVisible(visible);
        break;
      case "size":
        int[] size = toInts(value);
        window.setSize(size[0], size[1]);
        window.validate();
        break;
      case "location":
        int[] location = toInts(value);
        Rectangle bounds = window.getGraphicsConfiguration().getBounds();
        window.setLocation(bounds.x+location[0], bounds.y+location[1]);
        break;
      default: super.setValue(property, value);
    }
  }
}
