// Stands in for the framework's ControlParsedNumberField: a text field that shows and edits a number.
package org.colos.ejs.library.control.swing;

import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.JTextField;

import org.colos.ejs.library.control.ControlElement;

public class ControlParsedNumberField extends ControlElement {
  private final JTextField field = new JTextField();
  private DecimalFormat format = new DecimalFormat();
  private Double value = null;

  public ControlParsedNumberField() {
    // Enter sets the variable to the number typed; what is not a number leaves it, and the field shows it again
    field.addActionListener(e -> {
      String text = field.getText().trim();
      ParsePosition position = new ParsePosition(0);
      Number number = format.parse(text, position);
      if (number==null || position.getIndex()<text.length()) {
        show();
        return;
      }
      value = number.doubleValue();
      show();
      changed("variable", value);
      act("action");
    });
  }

  public Object getObject() { return field; }

  protected void setValue(String property, Object value) {
    switch (property) {
      case "variable":
        // Only a new value is shown, so that an update does not undo what the user is typing
        Double number = toDouble(value);
        if (number.equals(this.value)) return;
        this.value = number;
        break;
      case "format": format = new DecimalFormat(value.toString()); break;
      case "editable": field.setEditable(toBoolean(value)); return;
      default: return;
    }
    show();
  }

  private void show() {
    if (value!=null) field.setText(format.format(value));
  }
}
