// Stands in for the framework's ODEBisectionEventSolver: steps an ODE and finds its events' moments by bisection.
package org.opensourcephysics.numerics;

import java.util.ArrayList;
import java.util.List;

public class ODEBisectionEventSolver {
  /** Bisections of a step at most, for an event whose value jumps past its tolerance */
  private static final int MAX_BISECTIONS = 60;
  private final ODE ode;
  private final RK4 solver;
  private final List<StateEvent> events = new ArrayList<StateEvent>();
  private double stepSize = 0.1;

  public ODEBisectionEventSolver(ODE ode, Class<? extends RK4> solverClass) {
    this.ode = ode;
    try { solver = solverClass.getConstructor(ODE.class).newInstance(ode); }
    catch (ReflectiveOperationException exc) { throw new IllegalArgumentException("Cannot create " + solverClass, exc); }
  }

  public void addEvent(StateEvent event) { events.add(event); }
  public void initialize(double stepSize) { setStepSize(stepSize); }
  public void setStepSize(double stepSize) { this.stepSize = stepSize; }
  public double getStepSize() { return stepSize; }

  /**
   * Advances the state by the step size. Where an event's value at the end lies below minus its tolerance, the
   * step is bisected until the value lies within the tolerance; the state is left there for the event's action,
   * and the rest of the step follows.
   */
  public double step() {
    double[] state = ode.getState();
    double remaining = stepSize;
    while (remaining>0) {
      double[] start = state.clone();
      advance(start, remaining);
      StateEvent event = happened(state);
      if (event==null) break;
      double before = 0.0, after = remaining;
      for (int i=0; i<MAX_BISECTIONS; i++) {
        double middle = (before+after)/2;
        advance(start, middle);
        double value = event.evaluate(state);
        if (Math.abs(value)<event.getTolerance()) {
          after = middle;
          break;
        }
        if (value<0) after = middle;
        else before = middle;
        if (i==MAX_BISECTIONS-1) {
          advance(start, after);
          event.evaluate(state);
        }
      }
      remaining -= after;
      if (event.action()) break;
    }
    return stepSize;
  }

  /** Sets the state to start advanced by a time */
  private void advance(double[] start, double time) {
    System.arraycopy(start, 0, ode.getState(), 0, start.length);
    solver.setStepSize(time);
    solver.step();
  }

  private StateEvent happened(double[] state) {
    for (StateEvent event : events) if (event.evaluate(state)<-event.getTolerance()) return event;
    return null;
  }
}
