/*
 * Wires a MetalicConductor model to its view and run settings. The constructor sets the Ejs flag
 * and codebase, builds the view, fixes the frame rate and steps, resets, and adds a description
 * page. The window list and the locale method name the same window elements, "mainFrame" and
 * "parametersDialog". setViewLocale puts translated text and formats on the view elements.
 */
package users.murcia.fem.physics.MetalicConductor_1;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;

import org.colos.ejs.library.Simulation;

class MetalicConductorSimulation extends Simulation {
  public MetalicConductorSimulation (MetalicConductor mainModel, String _vName, Frame _vParent, URL _codebase, boolean _autoplay)   {
    // An applet sandbox may forbid reading system properties. The catch then falls back to not
    // running under Ejs.
    try { setUnderEjs("true".equals(System.getProperty("osp_ejs"))); }
    catch (Exception e) { setUnderEjs(false); }
    setCodebase(_codebase);
    setModel(mainModel);
    // The model's _simulation and _view fields are filled here, before reset runs further down.
    mainModel._simulation = this;
    setView(mainModel._view= new MetalicConductorView(this,_vName,_vParent));
    if (mainModel._isApplet())
      mainModel._getApplet().captureWindow(mainModel,"mainFrame");
    // At 25 frames per second with 10 steps per display, the model advances about 250 steps each
    // second.
    setFPS(25);
    setStepsPerDisplay(10);
    // Both branches reset and turn autoplay on. Only the order changes: autoplay comes before
    // reset when requested, and after it otherwise.
    if (_autoplay) {
      setAutoplay(true);
      reset();
    }else{
      reset();
      setAutoplay(true);
    }
    // The introduction page opens at 578 by 358.
    addDescriptionPage("Introduction", "MetalicConductor_Intro 1.html",578,358);
  }

  /**
   * These names must match the window element ids that the view defines.
   */
  public ArrayList getWindowsList ()  {
    ArrayList _windowList= new ArrayList();
    _windowList.add("mainFrame");
    _windowList.add("parametersDialog");
    return _windowList;
  }

  public String getMainWindow ()   {
    return "mainFrame";
  }

  /**
   * Sets the locale for the simulation
   */
  protected void setViewLocale() {
    // Each text or format comes from translateString, which takes a key and the text to use by
    // default. setProperty returns the element, so several calls can be chained.
    getView().getElement("mainFrame")
      .setProperty("title",translateString("View.mainFrame.title","Frame"))
      .setProperty("size",translateString("View.mainFrame.size","\"383,420\""));
    getView().getElement("drawingPanel");
    getView().getElement("vectorField2D");
    getView().getElement("imageSet");
    getView().getElement("boxShape");
    getView().getElement("trail");
    getView().getElement("topPanel");
    getView().getElement("twoStateButton")
      .setProperty("textOn",translateString("View.twoStateButton.textOn","\"Play\""))
      .setProperty("textOff",translateString("View.twoStateButton.textOff","\"Pause\""));
    getView().getElement("initializeButton")
      .setProperty("text",translateString("View.initializeButton.text","\"Initialize\""));
    getView().getElement("parametersCheckbox")
      .setProperty("text",translateString("View.parametersCheckbox.text","\"Parameters\""));
    getView().getElement("traceCheckbox")
      .setProperty("text",translateString("View.traceCheckbox.text","\"Show trace\""));
    getView().getElement("parametersDialog")
      .setProperty("title",translateString("View.parametersDialog.title","\"Parameters window\""))
      .setProperty("size",translateString("View.parametersDialog.size","\"320,100\""));
    getView().getElement("fieldsPanel");
    getView().getElement("kPanel");
    getView().getElement("kLabel")
      .setProperty("text",translateString("View.kLabel.text","\" k = \""));
    getView().getElement("kField")
      .setProperty("format",translateString("View.kField.format","\"0.00\""));
    getView().getElement("energyPanel");
    getView().getElement("energyLabel")
      .setProperty("text",translateString("View.energyLabel.text","\" Energy = \""));
    getView().getElement("energyField")
      .setProperty("format",translateString("View.energyField.format","\"0.000000\""));
    getView().getElement("forceSlider")
      .setProperty("format",translateString("View.forceSlider.format","Force = 0.00"))
      .setProperty("ticksFormat",translateString("View.forceSlider.ticksFormat","0.##"));
    // The superclass call comes last, after all element properties are set.
    super.setViewLocale();
  }

} // End of class MetalicConductorSimulation
