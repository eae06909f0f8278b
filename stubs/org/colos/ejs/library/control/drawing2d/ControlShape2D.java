// Stands in for the framework's ControlShape2D: a rectangle in a drawing panel.
package org.colos.ejs.library.control.drawing2d;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing.basic.ElementShape;

public class ControlShape2D extends ControlElement {
  private final ElementShape shape = new ElementShape();

  public Object getObject() { return shape; }

  // Only unfilled rectangles are drawn: style and drawingFill ask for nothing else
  protected void setValue(String property, Object value) {
    switch (property) {
      case "x": shape.x = toDouble(value); break;
      case "y": shape.y = toDouble(value); break;
      case "sizeX": shape.sizeX = toDouble(value); break;
      case "sizeY": shape.sizeY = toDouble(value); break;
      case "lineWidth": shape.lineWidth = (float) toDouble(value); break;
      case "elementposition": shape.southWest = "SOUTH_WEST".equals(value); break;
    }
  }
}
