/*
 * Simulates a two-dimensional box in which a square grid of heavy positive particles is held near
 * fixed lattice sites by a restoring force of constant size, while light negative particles drift
 * under an applied horizontal force and bounce elastically off any particle they meet. reset
 * allocates the arrays, sets defaults and builds the ODE wrapper. initialize places the lattice
 * and the free particles and reloads the solver. step advances an RK4 solver that watches for
 * collisions, and update wraps free particles that leave the box. The wrapper packs x, vx, y, vy
 * and t into one state array in that order, copying between it and the model fields around every
 * solver step and collision action.
 */
package users.murcia.fem.physics.MetalicConductor_1;

import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Set;

import org.colos.ejs.library.AbstractModel;
import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.external.ExternalApp;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODEBisectionEventSolver;
import org.opensourcephysics.numerics.RK4;
import org.opensourcephysics.numerics.StateEvent;
import org.opensourcephysics.tools.ResourceLoader;

public class MetalicConductor extends AbstractModel {
  
  public MetalicConductorSimulation _simulation = null;
  public MetalicConductorView _view = null;
  public MetalicConductor _model = this;
  
  public static String _getEjsModel() { return "users/murcia/fem/physics/MetalicConductor.xml"; }
  public static String _getModelDirectory() { return "users/murcia/fem/physics/"; }

  /**
   * Collects the relative paths of the three particle and conductor images so they can be located
   * as resources.
   */
  public static Set<String> _getEjsResources() { 
    Set<String> ejsResources = new HashSet<String>(); 
    ejsResources.add("users/murcia/fem/physics/MetalicConductor/NegativeParticle.gif"); 
    ejsResources.add("users/murcia/fem/physics/MetalicConductor/MetalicConductor.gif"); 
    ejsResources.add("users/murcia/fem/physics/MetalicConductor/PositiveParticle.gif"); 
    return ejsResources; }

  public static void main (String[] args) {
    String _lookAndFeel = null;
    boolean _decorateWindows = true;
    // "-_lookAndFeel" consumes the following argument as its value, so the loop index skips past
    // it.
    if (args!=null) for (int i=0; i<args.length; i++) {
      if (args[i].equals("-_lookAndFeel")) _lookAndFeel = args[++i];
      else if (args[i].equals("-_decorateWindows")) _decorateWindows = true;
      else if (args[i].equals("-_doNotDecorateWindows")) _decorateWindows = false;
    }
    if (_lookAndFeel!=null) OSPRuntime.setLookAndFeel(_decorateWindows, _lookAndFeel);
    ResourceLoader.addSearchPath("users/murcia/fem/physics/");
    boolean _underEjs = false;
    try {
      if ((System.getProperty("osp_ejs")!=null)) {
        Simulation.setPathToLibrary("C:/EJS_4.1/bin/config/");

        _underEjs = true;
      }     
    } 
    catch (Exception exc) { _underEjs = false; }
    // A missing or non-numeric "screen" property makes parseInt throw, and the catch leaves the
    // default screen unchanged.
    try { EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen"))); }
       catch (Exception exc) { }
    if(!_underEjs){
    	Simulation.setPathToLibrary("C:/EJS_4.1/bin/config/");
    }
      
    new MetalicConductor (args);
  }
  
  public MetalicConductor () { this(null, null, null, null, null, false); }
  public MetalicConductor (String[] _args) { this(null, null, null, null, _args, true); }
  public MetalicConductor (String _simName, Frame _frame, URL _codebase, LauncherApplet _applet, String[] _args, boolean _autoplay) {
    __theArguments = _args;
    __theApplet = _applet;
    NumberFormat _format = NumberFormat.getInstance();
    if (_format instanceof DecimalFormat) {
      DecimalFormatSymbols _symbols = ((DecimalFormat) _format).getDecimalFormatSymbols();
      _symbols.setDecimalSeparator('.');
      ((DecimalFormat) _format).setDecimalFormatSymbols(_symbols);
    }
    // The simulation is created first because the view is obtained from it; command-line arguments
    // are applied only after both exist.
    _simulation = new MetalicConductorSimulation (this, _simName, _frame, _codebase,_autoplay);
    _view = (MetalicConductorView) _simulation.getView();
    _simulation.processArguments(_args);
  }
  
  public View getView() { return _view; }
  public Simulation getSimulation() { return _simulation; }
  
  /**
   * Copies the freshly initialized positions and velocities into the solver state, so it must run
   * after both initialization passes.
   */
  public void _resetSolvers() {
    _ODEi_evolution1.resetSolver();
    _external.resetIC();
  }
  
  public String _externalInitCommand(String interfaceName) {
    StringBuffer cmd = new StringBuffer();
    return cmd.toString();
  }
  
  public synchronized void _externalSetValues (boolean isInternal, ExternalApp external) {}
  public synchronized void _externalGetValues (boolean isInternal, ExternalApp external) {}

  public double xmin=0.0;
  public double xmax=10.0;
  public double ymin=0.0;
  public double ymax=10.0;
  /**
   * Number of lattice particles; the lattice side is its integer square root, so 9 gives a 3 by 3
   * grid.
   */
  public int positives=9;
  public double[] x0;
  public double[] y0;
  /**
   * Total particle count, so the 9 lattice particles are joined by 11 free particles, 20 in all.
   */
  public int n=positives+11;
  public double[] x;
  public double[] vx;
  public double[] y;
  public double[] vy;
  public double[] diameter;
  public double[] mass;
  public double[] charge;
  public String[] images;
  public boolean[] connect;
  public double t=0.0;
  public double dt=0.001;
  /**
   * Magnitude of the restoring force on a lattice particle, independent of how far it is
   * displaced.
   */
  public double k=1000;
  public double energy=0.0;
  public double force=0.0;
  public boolean showTrace=false;
  public boolean showParameters=false;
  public int nField=15;
  public double[][] zeroArray;
  /**
   * Serves both as the collision event tolerance and as the gap threshold below which evaluate
   * reports an approaching pair.
   */
  public double TOLERANCE=0.0001;
  public boolean horizontalRebound;
  public int ballRebounded;
  /**
   * Indices of the colliding pair, written by evaluate and read by the collision action, with
   * collision1 always lower than collision2.
   */
  public int collision1,collision2;

  public void _initialization1() {
      // Grid cell index i maps to column i%m and row i/m, each centered in its cell; for example
      // i=5 with m=3 and a box of 10 gives x=2.5*10/3≈8.33 and y=1.5*10/3=5.
      int m = (int)Math.sqrt(positives);
      for(int i=0;i<positives;i++){
              images[i]="./MetalicConductor/PositiveParticle.gif";
              mass[i]=1000;
              charge[i]=1;
              diameter[i]=2;
              x[i]=xmin+(i%m+0.5)*(xmax-xmin)/m;
              x0[i]=xmin+(i%m+0.5)*(xmax-xmin)/m;
              y[i]=ymin+(i/m+0.5)*(ymax-ymin)/m;
              y0[i]=ymin+(i/m+0.5)*(ymax-ymin)/m;
              // Each lattice particle starts with speed 0.03 of the box width, 0.3 for the default
              // box, in a random direction.
              double angle=2*Math.PI*(Math.random());
              vx[i]=0.03*(xmax-xmin)*Math.cos(angle);
              vy[i]=0.03*(ymax-ymin)*Math.sin(angle);
            }
    }

  public void _initialization2() {

    for(int i=positives;i<n;i++){
        // Keeps the whole disk inside the box; with diameter 0.35 and a box of 10, x lies between
        // 0.175 and 9.825, and vx lies between -1.5 and 1.5.
        x[i]=xmin+0.5*diameter[i]+(xmax-xmin-diameter[i])*Math.random();
        vx[i]=0.3*(xmax-xmin)*(Math.random()-0.5);
        y[i]=ymin+0.5*diameter[i]+(ymax-ymin-diameter[i])*Math.random();
        vy[i]=0.3*(ymax-ymin)*(Math.random()-0.5);
        // Only the lattice particles are checked for overlap, and only the first overlapping one
        // is handled before the break.
        for(int j=0;j<positives;j++){
            if(Math.sqrt((x[i]-x[j])*(x[i]-x[j])+(y[i]-y[j])*(y[i]-y[j]))<(diameter[i]+diameter[j])/2.0) {
            // Pushes the particle out past contact distance plus up to a tenth of the box width,
            // to the right, left, top or bottom with equal chance.
            double random=Math.random();
            if(random<0.25) x[i]=x[j]+diameter[j]/2.0+diameter[i]/2.0+Math.random()*(xmax-xmin)/10.0;
            else if (random<0.5) x[i]=x[j]-diameter[j]/2.0-diameter[i]/2.0-Math.random()*(xmax-xmin)/10.0;
            else if (random<0.75) y[i]=y[j]+diameter[j]/2.0+diameter[i]/2.0+Math.random()*(ymax-ymin)/10.0;
            else y[i]=y[j]-diameter[j]/2.0-diameter[i]/2.0-Math.random()*(ymax-ymin)/10.0;
            break;
            }
        }
    }
    t=0.0;
    _view.resetTraces();
    _setDelay(1);
  }
  
  private class _ODE_evolution1 implements ODE {
    private ODEBisectionEventSolver __solver = null;
    private double[] __state = null;
    private double[] _x;
    private double[] _vx;
    private double[] _y;
    private double[] _vy;

    _ODE_evolution1 () {
      initArrays();  // arrays before solver
      resetSolver();
    }

    private void initArrays() {
      // One slot per coordinate and velocity of every particle plus a final slot for time; 20
      // particles give 81 entries with t at index 80.
      __state = new double[1 + x.length + vx.length + y.length + vy.length];
      _x = new double[x.length];
      _vx = new double[vx.length];
      _y = new double[y.length];
      _vy = new double[vy.length];
    }

    /**
     * Only array lengths are compared, so a resized particle set forces the working arrays and
     * state to be rebuilt.
     */
    private boolean arraysChanged() {
      if (x.length != this._x.length) return true;
      if (vx.length != this._vx.length) return true;
      if (y.length != this._y.length) return true;
      if (vy.length != this._vy.length) return true;
      return false;
    }

    void resetSolver () {
      if (arraysChanged()) initArrays();
      int _index = 0;
      java.lang.System.arraycopy(x, 0, __state, _index, x.length);
      _index += x.length;
      java.lang.System.arraycopy(vx, 0, __state, _index, vx.length);
      _index += vx.length;
      java.lang.System.arraycopy(y, 0, __state, _index, y.length);
      _index += y.length;
      java.lang.System.arraycopy(vy, 0, __state, _index, vy.length);
      _index += vy.length;
      __state[_index++] = t;
      // A new solver is built on every reset with RK4 and the collision event, and it is
      // initialized with the current dt.
      __solver = new ODEBisectionEventSolver(this, RK4.class);
      __solver.addEvent(new _ODE_evolution1_Event1());
      __solver.initialize(dt);
    }

    void step () {
      // Fields are copied in before each step because update or the user may have moved particles
      // since the last one.
      if (arraysChanged()) resetSolver();
      if (dt!=__solver.getStepSize()) __solver.setStepSize(dt);
      int _index = 0;
      java.lang.System.arraycopy(x, 0, __state, _index, x.length);
      _index += x.length;
      java.lang.System.arraycopy(vx, 0, __state, _index, vx.length);
      _index += vx.length;
      java.lang.System.arraycopy(y, 0, __state, _index, y.length);
      _index += y.length;
      java.lang.System.arraycopy(vy, 0, __state, _index, vy.length);
      _index += vy.length;
      __state[_index++] = t;
      __solver.step();
      _index = 0;
      java.lang.System.arraycopy(__state, _index, x, 0, x.length);
      _index += x.length;
      java.lang.System.arraycopy(__state, _index, vx, 0, vx.length);
      _index += vx.length;
      java.lang.System.arraycopy(__state, _index, y, 0, y.length);
      _index += y.length;
      java.lang.System.arraycopy(__state, _index, vy, 0, vy.length);
      _index += vy.length;
      t = __state[_index++];
    }

    public double[] getState() { return __state; }

    /**
     * Intermediate solver states are unpacked into private arrays so trial RK4 stages never touch
     * the model fields; rates are velocity for positions, force over mass for velocities, and 1
     * for time.
     */
    public void getRate(double[] _state, double[] _rate) {
      int _index = 0;
      java.lang.System.arraycopy(_state, _index, this._x, 0, this._x.length);
      _index += this._x.length;
      java.lang.System.arraycopy(_state, _index, this._vx, 0, this._vx.length);
      _index += this._vx.length;
      java.lang.System.arraycopy(_state, _index, this._y, 0, this._y.length);
      _index += this._y.length;
      java.lang.System.arraycopy(_state, _index, this._vy, 0, this._vy.length);
      int count = 0;
      for (int i=0, n=this._x.length; i<n; i++) {
        _rate[count++] = _vx[i];  
      }
      for (int i=0, n=this._vx.length; i<n; i++) {
        _rate[count++] = xforce(_x, _y, i)/mass[i];  
      }
      for (int i=0, n=this._y.length; i<n; i++) {
        _rate[count++] = _vy[i];  
      }
      for (int i=0, n=this._vy.length; i<n; i++) {
        _rate[count++] = yforce(_x, _y, i)/mass[i];  
      }
      _rate[count++] = 1.0;  
    }

    private class _ODE_evolution1_Event1 implements StateEvent {

      public String toString() { return "Collision"; }

      public double getTolerance() { return TOLERANCE; }

      // Smallest gap (squared distance minus squared contact distance) among approaching pairs
      public double evaluate(double[] _state) {
        int _index = 0;
        java.lang.System.arraycopy(_state, _index, _x, 0, _x.length);
        _index += _x.length;
        java.lang.System.arraycopy(_state, _index, _vx, 0, _vx.length);
        _index += _vx.length;
        java.lang.System.arraycopy(_state, _index, _y, 0, _y.length);
        _index += _y.length;
        java.lang.System.arraycopy(_state, _index, _vy, 0, _vy.length);
        // Starting at TOLERANCE means the result equals TOLERANCE whenever no approaching pair is
        // that close, which the bisection solver treats as no event.
        double min = TOLERANCE;
        for (int i=0; i<n; i++) {
          for (int j=i+1; j<n; j++) {
            double dx = _x[j]-_x[i];
            double dy = _y[j]-_y[i];
            double contact = (diameter[i]+diameter[j])/2.0;
            double gap = dx*dx+dy*dy-contact*contact;
            // A negative gap means the disks overlap; the dot-product test keeps only pairs moving
            // toward each other, so a pair already separating after a bounce is not caught again.
            // Two free particles 0.36 apart give 0.1296-0.1225=0.0071, still above the threshold.
            if (gap<min && dx*(_vx[j]-_vx[i])+dy*(_vy[j]-_vy[i])<0.0) {
              collision1 = i;
              collision2 = j;
              min = gap;
            }
          }
        }
        return min;
      }

      /**
       * The solver's state is written to the fields before the bounce and read back afterwards, so
       * the velocity change reaches both sides.
       */
      public boolean action() {
        int _index = 0;
        java.lang.System.arraycopy(__state, _index, x, 0, x.length);
        _index += x.length;
        java.lang.System.arraycopy(__state, _index, vx, 0, vx.length);
        _index += vx.length;
        java.lang.System.arraycopy(__state, _index, y, 0, y.length);
        _index += y.length;
        java.lang.System.arraycopy(__state, _index, vy, 0, vy.length);
        _index += vy.length;
        t = __state[_index++];
        boolean stop = userDefinedAction();
        _index = 0;
        java.lang.System.arraycopy(x, 0, __state, _index, x.length);
        _index += x.length;
        java.lang.System.arraycopy(vx, 0, __state, _index, vx.length);
        _index += vx.length;
        java.lang.System.arraycopy(y, 0, __state, _index, y.length);
        _index += y.length;
        java.lang.System.arraycopy(vy, 0, __state, _index, vy.length);
        _index += vy.length;
        __state[_index++] = t;
        // Returning false lets the solver continue the step after handling the collision.
        return stop;
      }

      // Elastic collision: exchange the normal velocity components, keep the tangential ones
      private boolean userDefinedAction() {
        double dx = x[collision2]-x[collision1];
        double dy = y[collision2]-y[collision1];
        double dist = Math.sqrt(dx*dx+dy*dy);
        double nx = dx/dist;
        double ny = dy/dist;
        double tx = -ny;
        double ty = nx;
        double v1n = vx[collision1]*nx+vy[collision1]*ny;
        double v1t = vx[collision1]*tx+vy[collision1]*ty;
        double v2n = vx[collision2]*nx+vy[collision2]*ny;
        double v2t = vx[collision2]*tx+vy[collision2]*ty;
        double m1 = mass[collision1];
        double m2 = mass[collision2];
        // Standard one-dimensional elastic formulas along the line of centers; a lattice particle
        // of mass 1000 at rest hit by a free particle of mass 1 with normal speed -1 ends with
        // about -0.002 while the free particle gets 999/1001≈0.998.
        double v1nAfter = (2.0*m2*v2n+(m1-m2)*v1n)/(m1+m2);
        double v2nAfter = (2.0*m1*v1n+(m2-m1)*v2n)/(m1+m2);
        vx[collision1] = v1nAfter*nx+v1t*tx;
        vy[collision1] = v1nAfter*ny+v1t*ty;
        vx[collision2] = v2nAfter*nx+v2t*tx;
        vy[collision2] = v2nAfter*ny+v2t*ty;
        return false;
      }

    }

  }
  private _ODE_evolution1 _ODEi_evolution1;

  /**
   * Gives free particles periodic boundaries with a margin of one diameter, so a particle fully
   * leaves the box before reappearing on the opposite side.
   */
  public void _constraints1() {

    for(int i=positives;i<n;i++){
        // connect is set false on any wrap so the trail does not draw a line across the box.
        connect[i]=true;
        if(x[i]>xmax+diameter[i]){
        x[i]=xmin-diameter[i];
       // With a positive applied force, a particle leaving on the right re-enters with no
       // horizontal speed.
       if(force>0) vx[i]=0.0;
       connect[i]=false;
       // The trail follows particle index positives, so the view is reset only when that particle
       // wraps off the right edge.
       if(i==positives) _resetView();
       }
        if(x[i]<xmin-diameter[i]){
        x[i]=xmax+diameter[i];
        connect[i]=false;
        }
    if(y[i]>ymax+diameter[i]){
    y[i]=ymin-diameter[i];
    connect[i]=false;
    }
    if(y[i]<ymin-diameter[i]){
    y[i]=ymax+diameter[i];
    connect[i]=false;
  }
  }
 }
  public double xforce(double[] x, double[] y, int i){
    // Free particles get only the horizontal applied force, divided here by mass, and getRate
    // divides by mass again.
    if(i>=positives) return force/mass[i];
    double xx=x[i]-x0[i];
    double yy=y[i]-y0[i];
    double dr=Math.sqrt(xx*xx+yy*yy);
    // Skips the unit-vector division when the particle sits almost exactly on its site; otherwise
    // a displacement of (0.3,0.4) gives dr=0.5 and a force of (-600,-800).
    if(Math.abs(dr)<0.0001) return 0;

    return -k*xx/dr;
}
    public double yforce(double[] x, double[] y, int i){
        // Free particles feel no vertical force.
        if(i>=positives) return 0;
        double xx=x[i]-x0[i];
        double yy=y[i]-y0[i];
        double dr=Math.sqrt(xx*xx+yy*yy);
        if(Math.abs(dr)<0.0001) return 0;

     return -k*yy/dr;
  }
  public double _method_for_vectorField2D_xcomponent() {
      // Half a field cell width; a box of 10 split into 15 cells gives about 0.333.
      return ((xmax-xmin)/nField)/2.0;
}
  public boolean _method_for_vectorField2D_visible() {
      // The field arrows are shown only while an applied force is present.
      return force!=0;
    }
   public double _method_for_boxShape_sizeX() {
      return xmax-xmin;
    }
     public double _method_for_boxShape_sizeY() {
      return ymax-ymin;
    }
    public double _method_for_trail_inputX() {
      return x[positives];
    }
    public double _method_for_trail_inputY() {
      return y[positives];
    }
    public boolean _method_for_trail_connected() {
    return connect[positives];
}
  /**
   * The run loop is disabled around each button action so the model is not stepped while its state
   * changes.
   */
  public void _method_for_twoStateButton_actionOn() {
    _simulation.disableLoop();
    _play();
    _simulation.enableLoop();
  }
  public void _method_for_twoStateButton_actionOff() {
    _simulation.disableLoop();
    _pause();
    _simulation.enableLoop();
  }
  public void _method_for_initializeButton_action() {
    _simulation.disableLoop();
    _initialize();
    _simulation.enableLoop();
  }
  public synchronized void reset() {
    xmin=0.0;
    xmax=10.0;
    ymin=0.0;
    ymax=10.0;
    positives=9;
    // Arrays are sized before the ODE wrapper is built, because the wrapper sizes its state from
    // these lengths.
    x0=new double[positives];
    y0=new double[positives];
    n=positives+11;
    x=new double[n];
    vx=new double[n];
    y=new double[n];
    vy=new double[n];
    diameter=new double[n];
    // Every particle first gets the free-particle defaults; the first positives entries are
    // overwritten by the lattice initialization.
    for(int k=0;k<n;k++)
      diameter[k]=0.35;
    mass=new double[n];
    for(int k=0;k<n;k++)
      mass[k]=1;
    charge=new double[n];
    for(int k=0;k<n;k++)
      charge[k]=-1;
    images=new String[n];
for(int k=0;k<n;k++)
    images[k]="./MetalicConductor/NegativeParticle.gif";
    connect=new boolean[n];
for(int k=0;k<n;k++)
    connect[k]=true;
    t=0.0;
    dt=0.001;
    k=1000;
    energy=0.0;
    force=0.0;
    showTrace=false;
    showParameters=false;
    nField=15;
    zeroArray=new double[nField][nField];
for(int i=0;i<nField;i++)
for(int j=0;j<nField;j++)
  zeroArray[i][j]=0.0;
    TOLERANCE=0.0001;
    _ODEi_evolution1 = new _ODE_evolution1();
  }
  public synchronized void initialize() {
    // The lattice must be placed first, since free-particle placement reads the lattice positions
    // and diameters to avoid overlaps.
    _initialization1();
    _initialization2();
    _resetSolvers();
  }
  public synchronized void step() {
    _ODEi_evolution1.step();
  }
  public synchronized void update() {
    _constraints1();
  }
  /**
   * Drops references to the arrays and the solver wrapper and then asks the runtime for a garbage
   * collection.
   */
  public void _freeMemory() {
    x0 = null;
    y0 = null;
    x = null;
    vx = null;
    y = null;
    vy = null;
    diameter = null;
    mass = null;
    charge = null;
    images = null;
    connect = null;
    zeroArray = null;
    _ODEi_evolution1 = null;
    System.gc();
  }
}
