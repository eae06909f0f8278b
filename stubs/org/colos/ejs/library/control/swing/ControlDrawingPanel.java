// Stands in for the framework's ControlDrawingPanel: a panel that draws its child elements in world coordinates.
package org.colos.ejs.library.control.swing;

import org.colos.ejs.library.control.ControlElement;
import org.colos.ejs.library.control.drawing2d.ControlImageSet2D;
import org.opensourcephysics.drawing.drawing2d.DrawingPanel2D;

public class ControlDrawingPanel extends ControlElement {
  private final DrawingPanel2D panel = new DrawingPanel2D();

  public Object getObject() { return panel; }

  protected void add(ControlElement child) {
    panel.addDrawable((DrawingPanel2D.Drawable) child.getObject());
    if (child instanceof ControlImageSet2D) ((ControlImageSet2D) child).listenTo(panel);
  }

  // autoscaleX and autoscaleY stay off: the limits are always those given
  protected void setValue(String property, Object value) {
    switch (property) {
      case "minimumX": panel.minimumX = toDouble(value); break;
      case "maximumX": panel.maximumX = toDouble(value); break;
      case "minimumY": panel.minimumY = toDouble(value); break;
      case "maximumY": panel.maximumY = toDouble(value); break;
      case "square": panel.square = toBoolean(value); break;
      case "background": panel.setBackground(toColor(value)); break;
    }
  }

  protected void updated() { panel.repaint(); }
}
