// Stands in for the framework's ControlImageSet2D: a set of images that the user may drag in a drawing panel.
package org.colos.ejs.library.control.drawing2d;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing.basic.Group;
import org.opensourcephysics.drawing.drawing2d.DrawingPanel2D;

public class ControlImageSet2D extends ControlElement {
  private final Group group = new Group();
  private int dragged = -1;

  public Object getObject() { return group; }

  protected void setValue(String property, Object value) {
    switch (property) {
      case "numberOfElements": group.numberOfElements = toInt(value); break;
      // Copies, so that a drag changes the view's variables only through changed()
      case "x": group.x = ((double[]) value).clone(); break;
      case "y": group.y = ((double[]) value).clone(); break;
      case "sizeX": group.sizeX = (double[]) value; break;
      case "sizeY": group.sizeY = (double[]) value; break;
      case "imageFile": group.imageFile = (String[]) value; break;
      case "enabledPosition": group.enabledPosition = toBoolean(value); break;
    }
  }

  /** Lets the user drag an element with the mouse while enabledPosition is true; x and y take its place */
  public void listenTo(DrawingPanel2D panel) {
    MouseAdapter mouse = new MouseAdapter() {
      public void mousePressed(MouseEvent event) {
        Point2D point = panel.toWorld(event.getPoint());
        dragged = group.enabledPosition ? group.elementAt(point.getX(), point.getY()) : -1;
      }
      public void mouseDragged(MouseEvent event) {
        if (dragged<0) return;
        Point2D point = panel.toWorld(event.getPoint());
        group.x[dragged] = point.getX();
        group.y[dragged] = point.getY();
        changed("x", group.x.clone());
        changed("y", group.y.clone());
        panel.repaint();
      }
      public void mouseReleased(MouseEvent event) {
        if (dragged>=0) act(null);
        dragged = -1;
      }
    };
    panel.addMouseListener(mouse);
    panel.addMouseMotionListener(mouse);
  }
}
