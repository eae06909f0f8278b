/*
 * Builds the Swing window for a particle simulation and keeps it in step with the model object's
 * public fields, in both directions. The constructor registers the simulation and the model under
 * the names "_simulation" and "_model" so that action strings can reach them. It then builds the
 * element tree on the event dispatch thread and ties each model variable name to an apply action.
 * When the user changes a value, read(String) copies that one value into the model.
 * propagateValues copies every model field, plus the play and pause state, back into the view.
 * reset re-applies the fixed look of the elements and relies on createControl having already added
 * every named element.
 */
package users.murcia.fem.physics.MetalicConductor_1;

import java.awt.Component;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.drawables.ControlVectorField;
import org.colos.ejs.library.control.drawing2d.ControlImageSet2D;
import org.colos.ejs.library.control.drawing2d.ControlShape2D;
import org.colos.ejs.library.control.drawing2d.ControlTrail2D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlCheckBox;
import org.colos.ejs.library.control.swing.ControlDialog;
import org.colos.ejs.library.control.swing.ControlDrawingPanel;
import org.colos.ejs.library.control.swing.ControlFrame;
import org.colos.ejs.library.control.swing.ControlLabel;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlParsedNumberField;
import org.colos.ejs.library.control.swing.ControlSlider;
import org.colos.ejs.library.control.swing.ControlTwoStateButton;
import org.opensourcephysics.displayejs.ElementSet;
import org.opensourcephysics.drawing.basic.ElementShape;
import org.opensourcephysics.drawing.basic.ElementTrail;
import org.opensourcephysics.drawing.basic.Group;
import org.opensourcephysics.drawing.drawing2d.DrawingPanel2D;

/**
 * Owns the mapping between view variable names and fields of one MetalicConductor model, and the
 * tree of drawing and Swing elements bound to those names.
 */
class MetalicConductorView extends EjsControl implements View {
/**
 * Set once in the constructor; supplies the play and pause state and translated strings for
 * titles, labels and formats.
 */
private MetalicConductorSimulation _simulation = null;
/**
 * The same object the simulation returns from getModel(), cast to the concrete type so its fields
 * can be read and written directly.
 */
private MetalicConductor _model = null;

  /** The main frame */
  public Component mainFrame;
  /** The main drawing panel */
  public DrawingPanel2D drawingPanel;
  /** The 2D Vector field */
  public ElementSet vectorField2D;
  /** The 2D Objects */
  public Group imageSet;
  /** The Shape box */
  public ElementShape boxShape;
  /** The Trail to show the trace of the object */
  public ElementTrail trail;
  /** The panel with the buttons */
  public JPanel topPanel;
  /** The play/pause button */
  public JButton twoStateButton;
  /** The button to initialize de system*/
  public JButton initializeButton;
  /** Checkbox to choose if the parameters window appears */
  public JCheckBox parametersCheckbox;
  /** Checkbox to choose if the trace of the object appears */
  public JCheckBox traceCheckbox;
  /** The window to see the force and energy */
  public JDialog parametersDialog;
  /** The panel with the k field and the Energy field */
  public JPanel fieldsPanel;
  /** The panel with the k field and its label */
  public JPanel kPanel;
  /** The label to the kfield */
  public JLabel kLabel;
  /** The field to edit k */
  public JTextField kField;
  /** The panel with the energy and its label */
  public JPanel energyPanel;
  /** The label to the energy field */
  public JLabel energyLabel;
  /** The field to show the energy */
  public JTextField energyField;
  /** The slider to vary the force */
  public JSlider forceSlider;

	/**
	 * Constructor MetalicConductorView
	 * @param simulation MetalicConductorSimulation
	 * @param _vName String
	 * @param _frame Frame
	 */
  public MetalicConductorView(MetalicConductorSimulation simulation, String _vName, Frame _frame) {
    // The order of these steps matters: the model is reset and initialized before any element
    // exists, and simulation updates stay off until the controls are built and filled by two
    // update calls. Updates are switched back on only after that.
    super(simulation,_vName,_frame);
    _simulation = simulation;
    // getModel() must return a MetalicConductor, or this cast throws ClassCastException and the
    // view is never built.
    _model = (MetalicConductor) simulation.getModel();
    // The registered names are the prefixes used by action strings further down, such as
    // "_model._onExit()" and "_model._method_for_initializeButton_action()".
    addTarget("_simulation",_simulation);
    addTarget("_model",_model);
		/** Reset the model */
    _model.reset();
		/** Initialize the model and view */
    initialize();
		/** Do not update the simulation while constructing the view */
		setUpdateSimulation(false);
		/** Try to determine the code base */
		try {
			// The codebase is set only when the jnlp.codebase system property holds a valid URL.
			// When it is unset or malformed, the exception is swallowed and the codebase stays as
			// it was.
			setUserCodebase(new java.net.URL(System.getProperty("jnlp.codebase")));
		} catch (Exception ignored) {};
		/** Update */
		update();
		/** Create the view control */
		if (SwingUtilities.isEventDispatchThread()) createControl();
		else {
			// Swing components must be created on the event dispatch thread, so from any other
			// thread the constructor blocks until createControl finishes there. An interrupt or an
			// exception thrown inside createControl is ignored, and construction carries on.
			try {
				// An anonymous Runnable is used so createControl runs on this view instance
				// through the qualified this.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() { MetalicConductorView.this.createControl(); }
				});
			} catch (InvocationTargetException | InterruptedException ie) {}
		}
		/** Add the elements menu entries */
		addElementsMenuEntries();
		/** Do an initial update */
		update();
		/** And make sure subsequent updates do update the simulation */
    setUpdateSimulation(true);
		/** Declare the action listeners */
    addListener("xmin","apply(\"xmin\")");
    // Each listener, like the one for xmin just above, maps a view variable to the action
    // apply("name"). In this way, a change to that variable is routed to read(String) with the
    // same name. A model field that gets no listener here is never copied back from the view.
    addListener("xmax","apply(\"xmax\")");
    addListener("ymin","apply(\"ymin\")");
    addListener("ymax","apply(\"ymax\")");
    addListener("positives","apply(\"positives\")");
    addListener("x0","apply(\"x0\")");
    addListener("y0","apply(\"y0\")");
    addListener("n","apply(\"n\")");
    addListener("x","apply(\"x\")");
    addListener("vx","apply(\"vx\")");
    addListener("y","apply(\"y\")");
    addListener("vy","apply(\"vy\")");
    addListener("diameter","apply(\"diameter\")");
    addListener("mass","apply(\"mass\")");
    addListener("charge","apply(\"charge\")");
    addListener("images","apply(\"images\")");
    addListener("connect","apply(\"connect\")");
    addListener("t","apply(\"t\")");
    addListener("dt","apply(\"dt\")");
    addListener("k","apply(\"k\")");
    addListener("energy","apply(\"energy\")");
    addListener("force","apply(\"force\")");
    addListener("showTrace","apply(\"showTrace\")");
    addListener("showParameters","apply(\"showParameters\")");
    addListener("nField","apply(\"nField\")");
    addListener("zeroArray","apply(\"zeroArray\")");
    addListener("TOLERANCE","apply(\"TOLERANCE\")");
    addListener("horizontalRebound","apply(\"horizontalRebound\")");
    addListener("ballRebounded","apply(\"ballRebounded\")");
    addListener("collision1","apply(\"collision1\")");
    addListener("collision2","apply(\"collision2\")");
  }

  /**
   * Intentionally empty: the view never pushes all values at once, only one named variable at a
   * time through read(String).
   */
  public void read() { }

  /**
   * Copies the view value named by _variable into the matching model field, and does nothing for a
   * name it doesn't know. The tests are separate ifs, not else-ifs, but since the names are
   * distinct at most one matches. Array values are copied element by element into the model's
   * existing array rather than replacing it. Only the shorter of the two lengths is copied. For
   * example, if the view holds 3 values for x and the model array has 5, indices 0 to 2 are
   * overwritten and 3 to 4 keep their old values.
   */
  public void read(String _variable) {
    if("xmin".equals(_variable)) {
      _model.xmin = getDouble("xmin");
    }
    if("xmax".equals(_variable)) {
      _model.xmax = getDouble("xmax");
    }
    if("ymin".equals(_variable)) {
      _model.ymin = getDouble("ymin");
    }
    if("ymax".equals(_variable)) {
      _model.ymax = getDouble("ymax");
    }
    if("positives".equals(_variable)) {
      // getInt, getDouble and getBoolean read the stored view value as the type of the target
      // field. The scalar branches that follow all work the same way.
      _model.positives = getInt("positives");
    }
    if("x0".equals(_variable)) {
      // The stored object must really be a double[] for this cast to succeed. The same rule holds
      // for the String[] and boolean[] branches below.
      double[] _object = (double[]) getValue("x0").getObject();
      int size = _object.length;
      // Clipping to the model array's length prevents an ArrayIndexOutOfBoundsException when the
      // view supplies more values than the model has room for.
      if(size>_model.x0.length) size = _model.x0.length;
      for(int i = 0;i<size;i++) {
        _model.x0[i] = _object[i];
      }
    }
    if("y0".equals(_variable)) {
      double[] _object = (double[]) getValue("y0").getObject();
      int size = _object.length;
      if(size>_model.y0.length) size = _model.y0.length;
      for(int i = 0;i<size;i++) {
        _model.y0[i] = _object[i];
      }
    }
    if("n".equals(_variable)) {
      _model.n = getInt("n");
    }
    if("x".equals(_variable)) {
      double[] _object = (double[]) getValue("x").getObject();
      int size = _object.length;
      if(size>_model.x.length) size = _model.x.length;
      for(int i = 0;i<size;i++) {
        _model.x[i] = _object[i];
      }
    }
    if("vx".equals(_variable)) {
      double[] _object = (double[]) getValue("vx").getObject();
      int size = _object.length;
      if(size>_model.vx.length) size = _model.vx.length;
      for(int i = 0;i<size;i++) {
        _model.vx[i] = _object[i];
      }
    }
    if("y".equals(_variable)) {
      double[] _object = (double[]) getValue("y").getObject();
      int size = _object.length;
      if(size>_model.y.length) size = _model.y.length;
      for(int i = 0;i<size;i++) {
        _model.y[i] = _object[i];
      }
    }
    if("vy".equals(_variable)) {
      double[] _object = (double[]) getValue("vy").getObject();
      int size = _object.length;
      if(size>_model.vy.length) size = _model.vy.length;
      for(int i = 0;i<size;i++) {
        _model.vy[i] = _object[i];
      }
    }
    if("diameter".equals(_variable)) {
      double[] _object = (double[]) getValue("diameter").getObject();
      int size = _object.length;
      if(size>_model.diameter.length) size = _model.diameter.length;
      for(int i = 0;i<size;i++) {
        _model.diameter[i] = _object[i];
      }
    }
    if("mass".equals(_variable)) {
      double[] _object = (double[]) getValue("mass").getObject();
      int size = _object.length;
      if(size>_model.mass.length) size = _model.mass.length;
      for(int i = 0;i<size;i++) {
        _model.mass[i] = _object[i];
      }
    }
    if("charge".equals(_variable)) {
      double[] _object = (double[]) getValue("charge").getObject();
      int size = _object.length;
      if(size>_model.charge.length) size = _model.charge.length;
      for(int i = 0;i<size;i++) {
        _model.charge[i] = _object[i];
      }
    }
    if("images".equals(_variable)) {
      // Image names are copied one reference at a time. As with the numeric arrays, slots past the
      // view array's length keep their previous names.
      String[] _object = (String[]) getValue("images").getObject();
      int size = _object.length;
      if(size>_model.images.length) size = _model.images.length;
      for(int i = 0;i<size;i++) {
        _model.images[i] = _object[i];
      }
    }
    if("connect".equals(_variable)) {
      boolean[] _object = (boolean[]) getValue("connect").getObject();
      int size = _object.length;
      if(size>_model.connect.length) size = _model.connect.length;
      for(int i = 0;i<size;i++) {
        _model.connect[i] = _object[i];
      }
    }
    if("t".equals(_variable)) {
      _model.t = getDouble("t");
    }
    if("dt".equals(_variable)) {
      _model.dt = getDouble("dt");
    }
    if("k".equals(_variable)) {
      _model.k = getDouble("k");
    }
    if("energy".equals(_variable)) {
      _model.energy = getDouble("energy");
    }
    if("force".equals(_variable)) {
      _model.force = getDouble("force");
    }
    if("showTrace".equals(_variable)) {
      _model.showTrace = getBoolean("showTrace");
    }
    if("showParameters".equals(_variable)) {
      _model.showParameters = getBoolean("showParameters");
    }
    if("nField".equals(_variable)) {
      _model.nField = getInt("nField");
    }
    if("zeroArray".equals(_variable)) {
      // Rows are clipped first, then each row is clipped on its own. For example, a 2x4 view array
      // copied into a 3x3 model array overwrites rows 0 and 1, columns 0 to 2 only. Row 2 and any
      // extra view column are left alone.
      double[][] _object = (double[][]) getValue("zeroArray").getObject();
      int size = _object.length;
      if(size>_model.zeroArray.length) size = _model.zeroArray.length;
      for(int i = 0;i<size;i++) {
        int size2 = _object[i].length;
        // The model row's own length is used, so ragged rows of different lengths are handled row
        // by row.
        if(size2>_model.zeroArray[i].length) size2 = _model.zeroArray[i].length;
        for(int j = 0;j<size2;j++) {
          _model.zeroArray[i][j] = _object[i][j];
        }
      }
    }
    if("TOLERANCE".equals(_variable)) {
      _model.TOLERANCE = getDouble("TOLERANCE");
    }
    if("horizontalRebound".equals(_variable)) {
      _model.horizontalRebound = getBoolean("horizontalRebound");
    }
    if("ballRebounded".equals(_variable)) {
      _model.ballRebounded = getInt("ballRebounded");
    }
    if("collision1".equals(_variable)) {
      _model.collision1 = getInt("collision1");
    }
    if("collision2".equals(_variable)) {
      _model.collision2 = getInt("collision2");
    }
  }

  /**
   * Does the reverse of read(String): it writes every model field into the view variable of the
   * same name, so that elements bound to those names can redraw.
   */
  @Override
  public void propagateValues() {
    // The two play-state values come from the simulation, not the model. _isPaused feeds the
    // twoStateButton's variable.
    setValue("_isPlaying",_simulation.isPlaying());
    setValue("_isPaused",_simulation.isPaused());
    setValue("xmin",_model.xmin);
    setValue("xmax",_model.xmax);
    setValue("ymin",_model.ymin);
    setValue("ymax",_model.ymax);
    setValue("positives",_model.positives);
    setValue("x0",_model.x0);
    setValue("y0",_model.y0);
    setValue("n",_model.n);
    setValue("x",_model.x);
    setValue("vx",_model.vx);
    setValue("y",_model.y);
    setValue("vy",_model.vy);
    setValue("diameter",_model.diameter);
    setValue("mass",_model.mass);
    setValue("charge",_model.charge);
    setValue("images",_model.images);
    setValue("connect",_model.connect);
    setValue("t",_model.t);
    setValue("dt",_model.dt);
    setValue("k",_model.k);
    setValue("energy",_model.energy);
    setValue("force",_model.force);
    setValue("showTrace",_model.showTrace);
    setValue("showParameters",_model.showParameters);
    setValue("nField",_model.nField);
    // zeroArray is passed as the vector field's y components, so keeping it in step here decides
    // the vertical part of every drawn arrow.
    setValue("zeroArray",_model.zeroArray);
    setValue("TOLERANCE",_model.TOLERANCE);
    setValue("horizontalRebound",_model.horizontalRebound);
    setValue("ballRebounded",_model.ballRebounded);
    setValue("collision1",_model.collision1);
    setValue("collision2",_model.collision2);
  }

  /**
   * Adds every element with its properties. A property value that names a view variable, such as
   * "xmin" or "force", is bound to it, while quoted or constant values are fixed. The code adds
   * each container before any element that names it as parent, so keep that order when inserting
   * new elements.
   */
  private void createControl() {
    // An extra frame created hidden with a fixed 100 by 100 size. Nothing in this file names it as
    // a parent, so it holds no other elements.
    addElement(new ControlFrame(),"_TOP_SECRET_")
          .setProperty("waitForReset","true")
          .setProperty("visible","false")
          .setProperty("background","green")
          .setProperty("size","100,100");
    // The main window uses a border layout: the drawing panel fills the centre and the button
    // panel sits at the top. Closing it exits and first calls the model's _onExit action. The
    // title and size go through translateString with built-in defaults.
    mainFrame = (Component) addElement(new ControlFrame(),"mainFrame")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("exit","true")
            .setProperty("onExit","_model._onExit()")
            .setProperty("waitForReset","true")
            .setProperty("title",_simulation.translateString("View.mainFrame.title","Frame"))
            .setProperty("layout","border")
            .setProperty("visible","true")
            .setProperty("size",_simulation.translateString("View.mainFrame.size","\"383,420\""))
            .getObject();
    // Autoscaling is off, so the visible world is exactly xmin to xmax by ymin to ymax from the
    // model. "square" keeps one unit the same length on both axes.
    drawingPanel = (DrawingPanel2D) addElement(new ControlDrawingPanel(),"drawingPanel")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("position","center")
            .setProperty("parent","mainFrame")
            .setProperty("autoscaleX","false")
            .setProperty("autoscaleY","false")
            .setProperty("minimumX","xmin")
            .setProperty("maximumX","xmax")
            .setProperty("minimumY","ymin")
            .setProperty("maximumY","ymax")
            .setProperty("square","true")
            .setProperty("background","240,241,236,255")
            .getObject();
    // Arrow x components come from a model method and y components from zeroArray, and the common
    // magnitude is bound to force. The colour runs from light gray to black over magnitudes 0 to
    // 5, the same range the force slider allows.
    vectorField2D = (ElementSet) addElement(new ControlVectorField(),"vectorField2D")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("parent","drawingPanel")
            .setProperty("minimumX","xmin")
            .setProperty("maximumX","xmax")
            .setProperty("minimumY","ymin")
            .setProperty("maximumY","ymax")
            .setProperty("centered","true")
            .setProperty("xcomponent","%_model._method_for_vectorField2D_xcomponent()%")
            .setProperty("ycomponent","zeroArray")
            .setProperty("visible","%_model._method_for_vectorField2D_visible()%")
            .setProperty("mincolor","LIGHTGRAY")
            .setProperty("maxcolor","BLACK")
            .setProperty("magnitude","force")
            .setProperty("minimum","0")
            .setProperty("maximum","5")
            .getObject();
    // Draws n images. Image i is placed at (x[i], y[i]) and is diameter[i] wide and high. The
    // image file for each element is taken from the images array unless a translation replaces the
    // "%images%" default.
    imageSet = (Group) addElement(new ControlImageSet2D(),"imageSet")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("parent","drawingPanel")
            .setProperty("numberOfElements","n")
            .setProperty("x","x")
            .setProperty("y","y")
            .setProperty("sizeX","diameter")
            .setProperty("sizeY","diameter")
            .setProperty("enabledPosition","true")
            .setProperty("imageFile",_simulation.translateString("View.imageSet.imageFile","%images%"))
            .getObject();
    // The outline is anchored at (xmin, ymin), and SOUTH_WEST makes that point its lower-left
    // corner. The width and height come from model methods, so the box extends right and up from
    // the anchor.
    boxShape = (ElementShape) addElement(new ControlShape2D(),"boxShape")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("parent","drawingPanel")
            .setProperty("x","xmin")
            .setProperty("y","ymin")
            .setProperty("sizeX","%_model._method_for_boxShape_sizeX()%")
            .setProperty("sizeY","%_model._method_for_boxShape_sizeY()%")
            .setProperty("style","RECTANGLE")
            .setProperty("elementposition","SOUTH_WEST")
            .setProperty("lineWidth","1")
            .setProperty("drawingFill","false")
            .getObject();
    // The trail takes its next point from two model methods and shows only while showTrace is
    // true. It keeps at most 6000 points, and whether the points are joined is decided by a model
    // method.
    trail = (ElementTrail) addElement(new ControlTrail2D(),"trail")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("parent","drawingPanel")
            .setProperty("inputX","%_model._method_for_trail_inputX()%")
            .setProperty("inputY","%_model._method_for_trail_inputY()%")
            .setProperty("visible","showTrace")
            .setProperty("maximumPoints","6000")
            .setProperty("norepeat","true")
            .setProperty("connected","%_model._method_for_trail_connected()%")
            .getObject();
    // The flow layout centres the play button, the initialize button and the two check boxes in
    // one row above the drawing.
    topPanel = (JPanel) addElement(new ControlPanel(),"topPanel")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("position","north")
            .setProperty("parent","mainFrame")
            .setProperty("layout","flow:center")
            .getObject();
    // The button's state follows _isPaused, which propagateValues sets from the simulation. textOn
    // ("Play") and actionOn go with one state, and textOff ("Pause") and actionOff go with the
    // other.
    twoStateButton = (JButton) addElement(new ControlTwoStateButton(),"twoStateButton")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("parent","topPanel")
            .setProperty("variable","_isPaused")
            .setProperty("textOn",_simulation.translateString("View.twoStateButton.textOn","\"Play\""))
            .setProperty("actionOn","_model._method_for_twoStateButton_actionOn()")
            .setProperty("textOff",_simulation.translateString("View.twoStateButton.textOff","\"Pause\""))
            .setProperty("actionOff","_model._method_for_twoStateButton_actionOff()")
            .getObject();
    // Runs the model's initialize action. Like every element here, it then calls
    // updateAfterModelAction so the view reflects the change.
    initializeButton = (JButton) addElement(new ControlButton(),"initializeButton")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("parent","topPanel")
            .setProperty("text",_simulation.translateString("View.initializeButton.text","\"Initialize\""))
            .setProperty("action","_model._method_for_initializeButton_action()")
            .getObject();
    // Toggles showParameters, which is also the visibility binding of parametersDialog, so ticking
    // the box shows the dialog.
    parametersCheckbox = (JCheckBox) addElement(new ControlCheckBox(),"parametersCheckbox")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("parent","topPanel")
            .setProperty("variable","showParameters")
            .setProperty("text",_simulation.translateString("View.parametersCheckbox.text","\"Parameters\""))
            .getObject();
    // Toggles showTrace, which the trail uses as its visibility.
    traceCheckbox = (JCheckBox) addElement(new ControlCheckBox(),"traceCheckbox")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("parent","topPanel")
            .setProperty("variable","showTrace")
            .setProperty("text",_simulation.translateString("View.traceCheckbox.text","\"Show trace\""))
            .getObject();
    // The dialog's visibility follows showParameters. It opens at x = 415, just past the main
    // frame's default width of 383, so the two windows do not overlap by default.
    parametersDialog = (JDialog) addElement(new ControlDialog(),"parametersDialog")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("waitForReset","true")
            .setProperty("title",_simulation.translateString("View.parametersDialog.title","\"Parameters window\""))
            .setProperty("layout","BORDER:0,0")
            .setProperty("visible","showParameters")
            .setProperty("location","415,0")
            .setProperty("size",_simulation.translateString("View.parametersDialog.size","\"320,100\""))
            .getObject();
    // GRID:1,0,0,0 lays out one row with no gaps, so the k panel and the energy panel sit side by
    // side at the top of the dialog.
    fieldsPanel = (JPanel) addElement(new ControlPanel(),"fieldsPanel")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("position","north")
            .setProperty("parent","parametersDialog")
            .setProperty("layout","GRID:1,0,0,0")
            .getObject();
    kPanel = (JPanel) addElement(new ControlPanel(),"kPanel")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("parent","fieldsPanel")
            .setProperty("layout","border")
            .getObject();
    kLabel = (JLabel) addElement(new ControlLabel(),"kLabel")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("position","west")
            .setProperty("parent","kPanel")
            .setProperty("text",_simulation.translateString("View.kLabel.text","\" k = \""))
            .getObject();
    // An editable number field bound to k with two decimals. Typing a value changes k and, through
    // its listener, the model's k.
    kField = (JTextField) addElement(new ControlParsedNumberField(),"kField")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("position","center")
            .setProperty("parent","kPanel")
            .setProperty("variable","k")
            .setProperty("format",_simulation.translateString("View.kField.format","\"0.00\""))
            .getObject();
    energyPanel = (JPanel) addElement(new ControlPanel(),"energyPanel")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("parent","fieldsPanel")
            .setProperty("layout","border")
            .getObject();
    energyLabel = (JLabel) addElement(new ControlLabel(),"energyLabel")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("position","west")
            .setProperty("parent","energyPanel")
            .setProperty("text",_simulation.translateString("View.energyLabel.text","\" Energy = \""))
            .getObject();
    // Shows energy to six decimals and is not editable, so energy only ever flows from the model
    // to this field.
    energyField = (JTextField) addElement(new ControlParsedNumberField(),"energyField")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("position","center")
            .setProperty("parent","energyPanel")
            .setProperty("variable","energy")
            .setProperty("format",_simulation.translateString("View.energyField.format","\"0.000000\""))
            .setProperty("editable","false")
            .getObject();
    // Bound to force over 0 to 5. With 11 ticks the spacing is (5 - 0) / (11 - 1) = 0.5, giving
    // labels 0, 0.5, 1 and so on up to 5.
    forceSlider = (JSlider) addElement(new ControlSlider(),"forceSlider")
            .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
            .setProperty("position","center")
            .setProperty("parent","parametersDialog")
            .setProperty("variable","force")
            .setProperty("minimum","0.0")
            .setProperty("maximum","5.0")
            .setProperty("format",_simulation.translateString("View.forceSlider.format","Force = 0.00"))
            .setProperty("ticks","11")
            .setProperty("ticksFormat",_simulation.translateString("View.forceSlider.ticksFormat","0.##"))
            .getObject();
  }

  /**
   * Re-applies only the constant properties and translated texts set in createControl. Bindings to
   * model variables are not repeated here. Every name passed to getElement must match one used in
   * createControl.
   */
  @Override
  public void reset() {
    getElement("mainFrame")
            .setProperty("title",_simulation.translateString("View.mainFrame.title","Frame"))
            .setProperty("visible","true");
    getElement("drawingPanel")
            .setProperty("autoscaleX","false")
            .setProperty("autoscaleY","false")
            .setProperty("square","true")
            .setProperty("background","240,241,236,255");
    getElement("vectorField2D")
            .setProperty("centered","true")
            .setProperty("mincolor","LIGHTGRAY")
            .setProperty("maxcolor","BLACK")
            .setProperty("minimum","0")
            .setProperty("maximum","5");
    getElement("imageSet")
            .setProperty("enabledPosition","true");
    getElement("boxShape")
            .setProperty("style","RECTANGLE")
            .setProperty("elementposition","SOUTH_WEST")
            .setProperty("lineWidth","1")
            .setProperty("drawingFill","false");
    getElement("trail")
            .setProperty("maximumPoints","6000")
            .setProperty("norepeat","true");
    getElement("topPanel");
    getElement("twoStateButton")
            .setProperty("textOn",_simulation.translateString("View.twoStateButton.textOn","\"Play\""))
            .setProperty("textOff",_simulation.translateString("View.twoStateButton.textOff","\"Pause\""));
    getElement("initializeButton")
            .setProperty("text",_simulation.translateString("View.initializeButton.text","\"Initialize\""));
    getElement("parametersCheckbox")
            .setProperty("text",_simulation.translateString("View.parametersCheckbox.text","\"Parameters\""));
    getElement("traceCheckbox")
            .setProperty("text",_simulation.translateString("View.traceCheckbox.text","\"Show trace\""));
    getElement("parametersDialog")
            .setProperty("title",_simulation.translateString("View.parametersDialog.title","\"Parameters window\""));
    getElement("fieldsPanel");
    getElement("kPanel");
    getElement("kLabel")
            .setProperty("text",_simulation.translateString("View.kLabel.text","\" k = \""));
    getElement("kField")
            .setProperty("format",_simulation.translateString("View.kField.format","\"0.00\""));
    getElement("energyPanel");
    getElement("energyLabel")
            .setProperty("text",_simulation.translateString("View.energyLabel.text","\" Energy = \""));
    getElement("energyField")
            .setProperty("format",_simulation.translateString("View.energyField.format","\"0.000000\""))
            .setProperty("editable","false");
    getElement("forceSlider")
            .setProperty("minimum","0.0")
            .setProperty("maximum","5.0")
            .setProperty("format",_simulation.translateString("View.forceSlider.format","Force = 0.00"))
            .setProperty("ticks","11")
            .setProperty("ticksFormat",_simulation.translateString("View.forceSlider.ticksFormat","0.##"));
    // The library's own reset runs last, after the fixed properties above have been restored.
    super.reset();
  }

}
