// Stands in for the framework's ControlSlider: a slider that sets a number between a minimum and a maximum.
package org.colos.ejs.library.control.swing;

import java.text.DecimalFormat;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

import org.colos.ejs.library.control.ControlElement;

public class ControlSlider extends ControlElement {
  /** Positions of the slider between its minimum and its maximum: hundredths of the range */
  private static final int STEPS = 100;
  private final JSlider slider = new JSlider(0, STEPS, 0);
  private final TitledBorder border = new TitledBorder("");
  private double minimum = 0.0, maximum = 1.0, value = 0.0;
  private int ticks = 0;
  private DecimalFormat format = null, ticksFormat = new DecimalFormat();

  public ControlSlider() {
    slider.setBorder(border);
    slider.addChangeListener(e -> {
      if (setting) return;
      value = minimum + (maximum-minimum)*slider.getValue()/STEPS;
      showValue();
      changed("variable", value);
      act("action");
    });
  }

  public Object getObject() { return slider; }

  protected void setValue(String property, Object value) {
    switch (property) {
      case "variable": this.value = toDouble(value); break;
      case "minimum": minimum = toDouble(value); break;
      case "maximum": maximum = toDouble(value); break;
      case "format": format = new DecimalFormat(value.toString()); break;
      case "ticks": ticks = toInt(value); break;
      case "ticksFormat": ticksFormat = new DecimalFormat(value.toString()); break;
      default: return;
    }
    slider.setValue((int) Math.round((this.value-minimum)/(maximum-minimum)*STEPS));
    showValue();
    if (!property.equals("variable") && ticks>1) {
      Hashtable<Integer,JLabel> labels = new Hashtable<Integer,JLabel>();
      for (int i=0; i<ticks; i++) labels.put(i*STEPS/(ticks-1), new JLabel(ticksFormat.format(minimum+i*(maximum-minimum)/(ticks-1))));
      slider.setLabelTable(labels);
      slider.setMajorTickSpacing(STEPS/(ticks-1));
      slider.setPaintTicks(true);
      slider.setPaintLabels(true);
    }
  }

  private void showValue() {
    border.setTitle(format==null ? "" : format.format(value));
    slider.repaint();
  }
}
