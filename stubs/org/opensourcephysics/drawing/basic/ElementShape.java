// Stands in for the framework's ElementShape: an unfilled rectangle in a drawing panel.
package org.opensourcephysics.drawing.basic;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.opensourcephysics.drawing.drawing2d.DrawingPanel2D;

public class ElementShape implements DrawingPanel2D.Drawable {
  public double x = 0.0, y = 0.0, sizeX = 1.0, sizeY = 1.0;
  public float lineWidth = 1;
  /** Whether x, y is the lower-left corner rather than the centre */
  public boolean southWest = false;

  public void draw(DrawingPanel2D panel, Graphics2D g) {
    double left = southWest ? x : x-sizeX/2, bottom = southWest ? y : y-sizeY/2;
    g.setColor(Color.BLACK);
    g.setStroke(new BasicStroke(lineWidth));
    g.draw(panel.getTransform().createTransformedShape(new Rectangle2D.Double(left, bottom, sizeX, sizeY)));
  }
}
