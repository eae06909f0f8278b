// Stands in for the framework's ControlTrail2D: a trail that takes a point on each view update.
package org.colos.ejs.library.control.drawing2d;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing.basic.ElementTrail;

public class ControlTrail2D extends ControlElement {
  private final ElementTrail trail = new ElementTrail();
  private double inputX = 0.0, inputY = 0.0;
  private boolean connected = true;

  public Object getObject() { return trail; }

  protected void setValue(String property, Object value) {
    switch (property) {
      case "inputX": inputX = toDouble(value); break;
      case "inputY": inputY = toDouble(value); break;
      case "connected": connected = toBoolean(value); break;
      case "visible": trail.visible = toBoolean(value); break;
      case "maximumPoints": trail.maximumPoints = toInt(value); break;
      case "norepeat": trail.norepeat = toBoolean(value); break;
    }
  }

  protected void updated() { trail.addPoint(inputX, inputY, connected); }
}
