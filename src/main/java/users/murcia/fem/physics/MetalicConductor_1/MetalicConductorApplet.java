/*
 * Starts the MetalicConductor model as an applet. init registers resource search paths, builds the
 * model (tied to the parent frame when there is one), keeps its simulation and view, and starts
 * the simulation. Reset, initialize and stop hand off to the model.
 */
package users.murcia.fem.physics.MetalicConductor_1;

import org.colos.ejs.library.LauncherApplet;

public class MetalicConductorApplet extends LauncherApplet {
  public void init ()   {
    super.init();
		// The search paths are added before the model is built, so its resources resolve both
		// under the codebase and by relative path.
		org.opensourcephysics.tools.ResourceLoader.addSearchPath(getCodeBase()+"users/murcia/fem/physics/");
		org.opensourcephysics.tools.ResourceLoader.addSearchPath("users/murcia/fem/physics/");


{ if (getParentFrame() != null && getParentFrame() instanceof java.awt.Frame) {
      _model = new MetalicConductor("mainFrame", getParentFrame(), getCodeBase(), this, null, true);
      _simulation = _model.getSimulation();
      _view = _model.getView();
    } else {
      _model = new MetalicConductor(null, null, getCodeBase(), this, null, true);
      _simulation = _model.getSimulation();
      _view = _model.getView();
    }
 _simulation.initEmersion(); }
  }

  public void _reset()
{_model._reset();}
  public void _initialize()
{_model._initialize();}
  public void stop()
{_model._onExit();}
} // End of class MetalicConductorApplet
