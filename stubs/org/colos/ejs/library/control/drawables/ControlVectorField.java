// Stands in for the framework's ControlVectorField: a grid of arrows coloured by a magnitude.
package org.colos.ejs.library.control.drawables;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.displayejs.ElementSet;

public class ControlVectorField extends ControlElement {
  private final ElementSet field = new ElementSet();

  public Object getObject() { return field; }

  protected void setValue(String property, Object value) {
    switch (property) {
      case "minimumX": field.minimumX = toDouble(value); break;
      case "maximumX": field.maximumX = toDouble(value); break;
      case "minimumY": field.minimumY = toDouble(value); break;
      case "maximumY": field.maximumY = toDouble(value); break;
      case "centered": field.centered = toBoolean(value); break;
      case "xcomponent": field.xcomponent = value instanceof double[][] ? value : toDouble(value); break;
      case "ycomponent": field.ycomponent = value instanceof double[][] ? value : toDouble(value); break;
      case "visible": field.visible = toBoolean(value); break;
      case "mincolor": field.mincolor = toColor(value); break;
      case "maxcolor": field.maxcolor = toColor(value); break;
      case "magnitude": field.magnitude = toDouble(value); break;
      case "minimum": field.minimum = toDouble(value); break;
      case "maximum": field.maximum = toDouble(value); break;
    }
  }
}
