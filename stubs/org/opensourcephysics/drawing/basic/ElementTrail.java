// Stands in for the framework's ElementTrail: a line through the points it is given, broken where a point is not connected.
package org.opensourcephysics.drawing.basic;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.util.LinkedList;

import org.opensourcephysics.drawing.drawing2d.DrawingPanel2D;

public class ElementTrail implements DrawingPanel2D.Drawable {
  public boolean visible = true;
  /** Whether a point equal to the last one is skipped */
  public boolean norepeat = false;
  /** The most points kept, the oldest going first; 0 keeps all */
  public int maximumPoints = 0;
  /** x, y, and 1 where the point is joined to the one before */
  private final LinkedList<double[]> points = new LinkedList<double[]>();

  public void addPoint(double x, double y, boolean connected) {
    double[] last = points.peekLast();
    if (norepeat && last!=null && last[0]==x && last[1]==y) return;
    points.add(new double[] { x, y, connected ? 1 : 0 });
    if (maximumPoints>0 && points.size()>maximumPoints) points.removeFirst();
  }

  public void clear() { points.clear(); }

  /** The trail in world coordinates: a point that is not connected starts a new line */
  public Path2D getPath() {
    Path2D.Double path = new Path2D.Double();
    for (double[] point : points) {
      if (path.getCurrentPoint()==null || point[2]==0) path.moveTo(point[0], point[1]);
      else path.lineTo(point[0], point[1]);
    }
    return path;
  }

  public void draw(DrawingPanel2D panel, Graphics2D g) {
    if (!visible) return;
    g.setColor(Color.BLUE);
    g.setStroke(new BasicStroke(1));
    g.draw(panel.getTransform().createTransformedShape(getPath()));
  }
}
