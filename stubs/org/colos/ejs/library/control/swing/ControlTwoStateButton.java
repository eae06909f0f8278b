// Stands in for the framework's ControlTwoStateButton: a button with one text and action while its variable is true, others while false.
package org.colos.ejs.library.control.swing;

import javax.swing.JButton;

import org.colos.ejs.library.control.ControlElement;

public class ControlTwoStateButton extends ControlElement {
  private final JButton button = new JButton();
  private boolean state = false;
  private String textOn = "", textOff = "";

  public ControlTwoStateButton() { button.addActionListener(e -> act(state ? "actionOn" : "actionOff")); }

  public Object getObject() { return button; }

  protected void setValue(String property, Object value) {
    switch (property) {
      case "variable": state = toBoolean(value); break;
      case "textOn": textOn = value.toString(); break;
      case "textOff": textOff = value.toString(); break;
      default: return;
    }
    button.setText(state ? textOn : textOff);
  }
}
