// Stands in for the framework's ControlPanel: a panel that holds other elements.
package org.colos.ejs.library.control.swing;

import javax.swing.JPanel;

public class ControlPanel extends ControlContainer {
  public ControlPanel() { super(new JPanel()); }
}
