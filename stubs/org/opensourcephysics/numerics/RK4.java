// Stands in for the framework's RK4: one classical fourth-order Runge-Kutta step of an ODE's state.
package org.opensourcephysics.numerics;

import org.apache.commons.math3.ode.FirstOrderDifferentialEquations;
import org.apache.commons.math3.ode.nonstiff.ClassicalRungeKuttaIntegrator;

public class RK4 {
  private final ODE ode;
  private final ClassicalRungeKuttaIntegrator integrator;
  private final FirstOrderDifferentialEquations equations;
  private double stepSize = 0.1;

  public RK4(ODE ode) {
    this.ode = ode;
    integrator = new ClassicalRungeKuttaIntegrator(stepSize);
    equations = new FirstOrderDifferentialEquations() {
      public int getDimension() { return ode.getState().length; }
      public void computeDerivatives(double t, double[] y, double[] yDot) { ode.getRate(y, yDot); }
    };
  }

  public void setStepSize(double stepSize) { this.stepSize = stepSize; }

  /** Advances the ODE's state in place by the step size */
  public double step() {
    double[] state = ode.getState();
    System.arraycopy(integrator.singleStep(equations, 0.0, state, stepSize), 0, state, 0, state.length);
    return stepSize;
  }
}
