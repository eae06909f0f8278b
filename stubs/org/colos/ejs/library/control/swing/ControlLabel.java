// Stands in for the framework's ControlLabel: a text label.
package org.colos.ejs.library.control.swing;

import javax.swing.JLabel;

import org.colos.ejs.library.control.ControlElement;

public class ControlLabel extends ControlElement {
  private final JLabel label = new JLabel();

  public Object getObject() { return label; }

  protected void setValue(String property, Object value) {
    if (property.equals("text")) label.setText(value.toString());
  }
}
