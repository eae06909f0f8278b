// Stands in for the framework's Group: a set of images at positions in a drawing panel.
package org.opensourcephysics.drawing.basic;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.opensourcephysics.drawing.drawing2d.DrawingPanel2D;
import org.opensourcephysics.tools.ResourceLoader;

public class Group implements DrawingPanel2D.Drawable {
  public int numberOfElements = 0;
  /** Centres, sizes in world units and image files of the elements */
  public double[] x = {}, y = {}, sizeX = {}, sizeY = {};
  public String[] imageFile = {};
  /** Whether the user may move the elements */
  public boolean enabledPosition = false;
  private final Map<String,Image> images = new HashMap<String,Image>();

  public void draw(DrawingPanel2D panel, Graphics2D g) {
    AffineTransform transform = panel.getTransform();
    for (int i=0; i<numberOfElements; i++) {
      Image image = images.computeIfAbsent(imageFile[i], file -> {
        URL url = ResourceLoader.getResource(file);
        return url==null ? null : new ImageIcon(url).getImage();
      });
      if (image==null) continue;
      Point2D corner = transform.transform(new Point2D.Double(x[i]-sizeX[i]/2, y[i]+sizeY[i]/2), null);
      g.drawImage(image, (int) Math.round(corner.getX()), (int) Math.round(corner.getY()),
        (int) Math.round(sizeX[i]*transform.getScaleX()), (int) Math.round(-sizeY[i]*transform.getScaleY()), panel);
    }
  }

  /** The index of the last element drawn over a point in world coordinates, or -1 */
  public int elementAt(double px, double py) {
    for (int i=numberOfElements-1; i>=0; i--)
      if (Math.abs(px-x[i])<=sizeX[i]/2 && Math.abs(py-y[i])<=sizeY[i]/2) return i;
    return -1;
  }
}
