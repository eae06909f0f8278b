// Stands in for the framework's ControlButton: a button that runs its action.
package org.colos.ejs.library.control.swing;

import javax.swing.JButton;

import org.colos.ejs.library.control.ControlElement;

public class ControlButton extends ControlElement {
  private final JButton button = new JButton();

  public ControlButton() { button.addActionListener(e -> act("action")); }

  public Object getObject() { return button; }

  protected void setValue(String property, Object value) {
    if (property.equals("text")) button.setText(value.toString());
  }
}
