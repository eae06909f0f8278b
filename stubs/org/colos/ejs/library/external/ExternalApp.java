// Stands in for the framework's ExternalApp: an external application connected to the model.
package org.colos.ejs.library.external;

public interface ExternalApp {
  /** Resets the application's initial conditions */
  public void resetIC();
}
