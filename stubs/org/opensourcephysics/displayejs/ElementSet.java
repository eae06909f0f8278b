// Stands in for the framework's ElementSet: a grid of arrows over a region, coloured by a magnitude.
package org.opensourcephysics.displayejs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import org.opensourcephysics.drawing.drawing2d.DrawingPanel2D;

public class ElementSet implements DrawingPanel2D.Drawable {
  public double minimumX = 0.0, maximumX = 1.0, minimumY = 0.0, maximumY = 1.0;
  /** Each arrow's components: a number for all arrows, or a 2D array that also gives the grid's size */
  public Object xcomponent = 0.0, ycomponent = 0.0;
  /** Whether the arrow's middle, rather than its tail, is at the centre of its cell */
  public boolean centered = false, visible = true;
  /** The colour runs from mincolor at minimum to maxcolor at maximum of the magnitude */
  public Color mincolor = Color.LIGHT_GRAY, maxcolor = Color.BLACK;
  public double magnitude = 0.0, minimum = 0.0, maximum = 1.0;

  public void draw(DrawingPanel2D panel, Graphics2D g) {
    if (!visible) return;
    double[][] grid = xcomponent instanceof double[][] ? (double[][]) xcomponent
      : ycomponent instanceof double[][] ? (double[][]) ycomponent : new double[1][1];
    double f = Math.max(0.0, Math.min(1.0, (magnitude-minimum)/(maximum-minimum)));
    g.setColor(new Color((int) Math.round(mincolor.getRed()+f*(maxcolor.getRed()-mincolor.getRed())),
      (int) Math.round(mincolor.getGreen()+f*(maxcolor.getGreen()-mincolor.getGreen())),
      (int) Math.round(mincolor.getBlue()+f*(maxcolor.getBlue()-mincolor.getBlue()))));
    AffineTransform transform = panel.getTransform();
    for (int i=0; i<grid.length; i++) {
      for (int j=0; j<grid[i].length; j++) {
        double vx = component(xcomponent, i, j), vy = component(ycomponent, i, j);
        double cx = minimumX+(i+0.5)*(maximumX-minimumX)/grid.length, cy = minimumY+(j+0.5)*(maximumY-minimumY)/grid[i].length;
        if (centered) {
          cx -= vx/2;
          cy -= vy/2;
        }
        Point2D tail = transform.transform(new Point2D.Double(cx, cy), null);
        Point2D head = transform.transform(new Point2D.Double(cx+vx, cy+vy), null);
        g.draw(new Line2D.Double(tail, head));
        double angle = Math.atan2(head.getY()-tail.getY(), head.getX()-tail.getX());
        for (int side=-1; side<=1; side+=2)
          g.draw(new Line2D.Double(head.getX(), head.getY(), head.getX()-5*Math.cos(angle+side*0.5), head.getY()-5*Math.sin(angle+side*0.5)));
      }
    }
  }

  private static double component(Object value, int i, int j) {
    return value instanceof double[][] ? ((double[][]) value)[i][j] : ((Number) value).doubleValue();
  }
}
