// Stands in for the framework's View: what the simulation and the model ask of a view.
package org.colos.ejs.library;

import org.colos.ejs.library.control.ControlElement;

public interface View {
  public ControlElement getElement(String name);
  public void reset();
  public void update();
  public void resetTraces();
}
