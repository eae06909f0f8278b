// Stands in for the framework's DrawingPanel2D: a panel that draws its elements in world coordinates, y upward.
package org.opensourcephysics.drawing.drawing2d;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class DrawingPanel2D extends JPanel {
  /** An element that the panel draws */
  public interface Drawable {
    public void draw(DrawingPanel2D panel, Graphics2D g);
  }

  public double minimumX = 0.0, maximumX = 1.0, minimumY = 0.0, maximumY = 1.0;
  /** Whether both axes keep the same scale */
  public boolean square = false;
  private final List<Drawable> drawables = new ArrayList<Drawable>();

  public void addDrawable(Drawable drawable) { drawables.add(drawable); }

  /** From world coordinates to pixels: the limits fall on the panel's first and last pixels, centred where the scale is square */
  public AffineTransform getTransform() {
    int width = getWidth()-1, height = getHeight()-1;
    double scaleX = width/(maximumX-minimumX), scaleY = height/(maximumY-minimumY);
    if (square) scaleX = scaleY = Math.min(scaleX, scaleY);
    AffineTransform transform = new AffineTransform();
    transform.translate((width-scaleX*(maximumX-minimumX))/2, (height+scaleY*(maximumY-minimumY))/2);
    transform.scale(scaleX, -scaleY);
    transform.translate(-minimumX, -minimumY);
    return transform;
  }

  /** The point in world coordinates under a pixel */
  public Point2D toWorld(Point2D pixel) {
    try { return getTransform().inverseTransform(pixel, null); }
    catch (NoninvertibleTransformException exc) { return new Point2D.Double(minimumX, minimumY); }
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    for (Drawable drawable : drawables) drawable.draw(this, g2);
    g2.dispose();
  }
}
