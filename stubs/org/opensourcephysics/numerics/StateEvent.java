// Stands in for the framework's StateEvent: an event that happens where evaluate() crosses from positive to negative.
package org.opensourcephysics.numerics;

public interface StateEvent {
  public double getTolerance();
  public double evaluate(double[] state);
  /** Handles the event; true asks the solver to stop */
  public boolean action();
}
