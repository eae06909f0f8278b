// Stands in for the framework's ControlFrame: a top-level window of the view.
package org.colos.ejs.library.control.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class ControlFrame extends ControlWindow {

  public ControlFrame() {
    super(new JFrame(screen()));
    JFrame frame = (JFrame) window;
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        // Runs onExit, then ends the program when exit is true, else hides the frame
        invoke("onExit");
        if ("true".equals(getProperty("exit"))) System.exit(0);
        frame.setVisible(false);
      }
    });
  }

  protected void setValue(String property, Object value) {
    if (property.equals("title")) ((JFrame) window).setTitle(value.toString());
    else super.setValue(property, value);
  }
}
