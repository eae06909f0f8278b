// Stands in for the framework's ODE: a system of first-order differential equations and its state.
package org.opensourcephysics.numerics;

public interface ODE {
  public double[] getState();
  public void getRate(double[] state, double[] rate);
}
