// Stands in for the framework's ControlElement: a view element whose properties are constants or follow view variables.
package org.colos.ejs.library.control;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ControlElement {
  EjsControl control = null;
  private final Map<String,String> properties = new HashMap<String,String>();
  private final Map<String,String> bindings = new LinkedHashMap<String,String>();
  /** True while the element takes a value from the view, so that it is not taken for the user's change */
  protected boolean setting = false;

  /** The Swing component or drawable of the element */
  public abstract Object getObject();

  /** Takes a property's value: a constant text or the current value of what the property is bound to */
  protected abstract void setValue(String property, Object value);

  /**
   * Sets a property: a quoted text, a view variable's name or "%name%" (bound to it), "%_model.method()%"
   * (bound to the method's result), else a constant.
   */
  public ControlElement setProperty(String property, String value) {
    properties.put(property, value);
    bindings.remove(property);
    if (property.equals("parent")) control.getElement(value).add(this);
    else if (value.length()>1 && value.startsWith("\"") && value.endsWith("\"")) apply(property, value.substring(1, value.length()-1));
    else if (value.length()>1 && value.startsWith("%") && value.endsWith("%")) bind(property, value.substring(1, value.length()-1));
    else if (control.isVariable(value)) bind(property, value);
    else apply(property, value);
    return this;
  }

  private void bind(String property, String expression) {
    bindings.put(property, expression);
    Object value = control.evaluate(expression);
    if (value!=null) apply(property, value);
  }

  private void apply(String property, Object value) {
    setting = true;
    try { setValue(property, value); }
    finally { setting = false; }
  }

  /** Takes the bound properties' current values */
  void update() {
    for (Map.Entry<String,String> binding : bindings.entrySet()) apply(binding.getKey(), control.evaluate(binding.getValue()));
    updated();
  }

  /** Runs once the element has taken the values of an update */
  protected void updated() { }

  /** Takes a child element, whose "parent" property names this one */
  protected void add(ControlElement child) { }

  public String getProperty(String property) { return properties.get(property); }

  /** The user changed a property: the variable it is bound to takes the value */
  protected void changed(String property, Object value) {
    String variable = bindings.get(property);
    if (variable!=null && !variable.endsWith(")")) control.variableChanged(variable, value);
  }

  /** Runs the action that a property names, if any */
  protected void invoke(String actionProperty) { control.invoke(getProperty(actionProperty)); }

  /** Runs the action that a property names, if any, then the second action, unless the view is being built */
  protected void act(String actionProperty) {
    if (!control.updateSimulation) return;
    invoke(actionProperty);
    invoke("_ejs_SecondAction_");
  }

  protected static double toDouble(Object value) {
    return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
  }
  protected static int toInt(Object value) { return (int) toDouble(value); }
  protected static boolean toBoolean(Object value) {
    return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(value.toString());
  }
  /** Whole numbers separated by commas, as in "383,420" */
  protected static int[] toInts(Object value) {
    return Arrays.stream(value.toString().split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray();
  }
  /** A colour: "red,green,blue[,alpha]" or the name of a java.awt.Color constant in any case, as LIGHTGRAY */
  protected static Color toColor(Object value) {
    String text = value.toString();
    if (text.contains(",")) {
      int[] c = toInts(text);
      return new Color(c[0], c[1], c[2], c.length>3 ? c[3] : 255);
    }
    try {
      for (Field field : Color.class.getFields())
        if (field.getType()==Color.class && field.getName().replace("_", "").equalsIgnoreCase(text)) return (Color) field.get(null);
    } catch (IllegalAccessException exc) { }
    throw new IllegalArgumentException("Not a colour: " + text);
  }
}
