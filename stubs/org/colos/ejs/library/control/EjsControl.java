// Stands in for the framework's EjsControl: a view made of named elements whose properties follow view variables.
package org.colos.ejs.library.control;

import java.awt.Component;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.colos.ejs.library.Simulation;
import org.opensourcephysics.drawing.basic.ElementTrail;

public class EjsControl {
  private static int defaultScreen = 0;
  private final Simulation simulation;
  private final Map<String,Object> targets = new HashMap<String,Object>();
  private final Map<String,Object> values = new HashMap<String,Object>();
  private final Map<String,List<String>> listeners = new HashMap<String,List<String>>();
  private final Map<String,ControlElement> elements = new LinkedHashMap<String,ControlElement>();
  private URL userCodebase = null;
  boolean updateSimulation = true;

  /** A view variable's value */
  public static class Value {
    private final Object object;
    Value(Object object) { this.object = object; }
    public Object getObject() { return object; }
  }

  // The window name and parent frame are for a host that places the view in its own frame. None does here:
  // an applet captures the view's window instead.
  public EjsControl(Simulation simulation, String windowName, Frame parentFrame) {
    this.simulation = simulation;
  }

  /** The screen the view's windows open on, when that screen exists */
  public static void setDefaultScreen(int screen) { defaultScreen = screen; }
  public static int getDefaultScreen() { return defaultScreen; }

  public void setUserCodebase(URL codebase) { userCodebase = codebase; }
  public void setUpdateSimulation(boolean update) { updateSimulation = update; }
  public void addTarget(String name, Object target) { targets.put(name, target); }

  public void addListener(String variable, String action) {
    listeners.computeIfAbsent(variable, v -> new ArrayList<String>()).add(action);
  }

  public ControlElement addElement(ControlElement element, String name) {
    element.control = this;
    elements.put(name, element);
    return element;
  }
  public ControlElement getElement(String name) { return elements.get(name); }

  public void setValue(String variable, Object value) { values.put(variable, value); }
  public Value getValue(String variable) { return new Value(values.get(variable)); }
  public double getDouble(String variable) { return ((Number) values.get(variable)).doubleValue(); }
  public int getInt(String variable) { return ((Number) values.get(variable)).intValue(); }
  public boolean getBoolean(String variable) { return (Boolean) values.get(variable); }

  /** Copies all view variables into the model */
  public void read() { }
  /** Copies one view variable into the model */
  public void read(String variable) { }
  /** Copies the model into the view variables */
  public void propagateValues() { }

  /** Sets the view to its start: its traces are cleared */
  public void initialize() { resetTraces(); }
  public void reset() { resetTraces(); }

  /** Takes the model's values, then every element takes its bound properties' current values */
  public void update() {
    propagateValues();
    for (ControlElement element : elements.values()) element.update();
  }

  public void resetTraces() {
    for (ControlElement element : elements.values())
      if (element.getObject() instanceof ElementTrail) ((ElementTrail) element.getObject()).clear();
  }

  /** Refreshes the view after a model action */
  public void updateAfterModelAction() { update(); }
  /** Copies a view variable into the model */
  public void apply(String variable) { read(variable); }

  /** Gives the elements a right-click menu with an entry for each description page */
  public void addElementsMenuEntries() {
    JPopupMenu menu = new JPopupMenu() {
      @Override
      public void show(Component invoker, int x, int y) {
        removeAll();
        for (Simulation.DescriptionPage page : simulation.getDescriptionPages()) {
          JMenuItem item = add(page.title());
          item.addActionListener(e -> page.show());
        }
        super.show(invoker, x, y);
      }
    };
    for (ControlElement element : elements.values())
      if (element.getObject() instanceof JComponent) ((JComponent) element.getObject()).setComponentPopupMenu(menu);
  }

  boolean isVariable(String name) { return values.containsKey(name); }

  /** The value of a bound expression: a view variable or the result of a method, as in "_model.method()" */
  Object evaluate(String expression) {
    return expression.endsWith(")") ? invoke(expression) : values.get(expression);
  }

  /** The user changed a variable through an element: it takes the value and its listeners run */
  void variableChanged(String variable, Object value) {
    values.put(variable, value);
    if (updateSimulation) for (String action : listeners.getOrDefault(variable, List.of())) invoke(action);
  }

  /** Runs "_model.method()", "_simulation.method()", or a method of the control itself with one text argument or none */
  Object invoke(String action) {
    if (action==null) return null;
    int dot = action.indexOf('.'), open = action.indexOf('(');
    Object target = (dot>0 && dot<open) ? targets.get(action.substring(0, dot)) : this;
    String name = action.substring(dot<open ? dot+1 : 0, open);
    String argument = action.substring(open+1, action.lastIndexOf(')')).replace("\"", "").trim();
    try {
      Method method = argument.isEmpty() ? target.getClass().getMethod(name) : target.getClass().getMethod(name, String.class);
      method.setAccessible(true);
      return argument.isEmpty() ? method.invoke(target) : method.invoke(target, argument);
    }
    catch (InvocationTargetException exc) { throw new RuntimeException(exc.getCause()); }
    catch (ReflectiveOperationException exc) { throw new IllegalArgumentException("Cannot run " + action, exc); }
  }
}
