// Stands in for the framework's AbstractModel: the base of a model, with the calls its view and applet use.
package org.colos.ejs.library;

import org.colos.ejs.library.external.ExternalApp;

public abstract class AbstractModel {
  public String[] __theArguments = null;
  public LauncherApplet __theApplet = null;
  // No external application is connected (the init command is empty), so there is nothing to reset.
  protected final ExternalApp _external = () -> { };

  public abstract Simulation getSimulation();
  public abstract View getView();
  public abstract void reset();
  public abstract void initialize();
  public abstract void step();
  public abstract void update();
  public abstract void _freeMemory();

  public boolean _isApplet() { return __theApplet!=null; }
  public LauncherApplet _getApplet() { return __theApplet; }
  public void _reset() { getSimulation().reset(); }
  public void _initialize() { getSimulation().initialize(); }
  public void _play() { getSimulation().play(); }
  public void _pause() { getSimulation().pause(); }
  public void _resetView() { getView().resetTraces(); }
  public void _setDelay(int delay) { getSimulation().setDelay(delay); }

  public void _onExit() {
    getSimulation().pause();
    _freeMemory();
  }
}
