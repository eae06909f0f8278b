// Stands in for the framework's ControlDialog: a dialog window of the view.
package org.colos.ejs.library.control.swing;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class ControlDialog extends ControlWindow {

  public ControlDialog() {
    super(new JDialog((Frame) null, "", false, screen()));
    window.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        // The dialog hides itself; the variable its visibility follows goes false
        changed("visible", false);
        act(null);
      }
    });
  }

  protected void setValue(String property, Object value) {
    if (property.equals("title")) ((JDialog) window).setTitle(value.toString());
    else super.setValue(property, value);
  }
}
