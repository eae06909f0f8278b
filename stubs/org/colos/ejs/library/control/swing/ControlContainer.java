// Stands in for the framework's ControlContainer: an element that holds the components of other elements.
package org.colos.ejs.library.control.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import org.colos.ejs.library.control.ControlElement;

public abstract class ControlContainer extends ControlElement {
  protected final Container container;

  protected ControlContainer(Container container) { this.container = container; }

  public Object getObject() { return container; }

  /** Adds the child's component where its "position" says: center, north, west... */
  protected void add(ControlElement child) {
    String position = child.getProperty("position");
    if (position!=null) position = position.substring(0, 1).toUpperCase() + position.substring(1);
    container.add((Component) child.getObject(), position);
    container.validate();
  }

  protected void setValue(String property, Object value) {
    if (property.equals("layout")) container.setLayout(toLayout(value.toString()));
    else if (property.equals("background")) container.setBackground(toColor(value));
  }

  /** "border", "BORDER:hgap,vgap", "flow:center" or "GRID:rows,columns,hgap,vgap" */
  static LayoutManager toLayout(String text) {
    String[] parts = text.split(":");
    switch (parts[0].toLowerCase()) {
      case "flow": return new FlowLayout(FlowLayout.CENTER) {
        // As tall as the rows it needs within the width its container gives it
        public Dimension preferredLayoutSize(Container target) {
          // java.awt.FlowLayout's own preferred size puts every component on one row; this one
          // keeps that width, but when the parent is narrower it wraps rows and sums each row's
          // tallest height plus the vertical gaps.
          Dimension size = super.preferredLayoutSize(target);
          Container parent = target.getParent();
          int width = parent==null ? 0 : parent.getWidth(), x = 0, row = 0, height = getVgap();
          if (width==0 || size.width<=width) return size;
          for (Component component : target.getComponents()) {
            Dimension preferred = component.getPreferredSize();
            if (x>0 && x+getHgap()+preferred.width>width) {
              height += row+getVgap();
              x = row = 0;
            }
            x += getHgap()+preferred.width;
            row = Math.max(row, preferred.height);
          }
          return new Dimension(size.width, height+row+getVgap());
        }
      };
      case "grid": int[] g = toInts(parts[1]); return new GridLayout(g[0], g[1], g[2], g[3]);
      default: 
        if (parts.length==1) return new BorderLayout();
        int[] b = toInts(parts[1]);
        return new BorderLayout(b[0], b[1]);
    }
  }
}
