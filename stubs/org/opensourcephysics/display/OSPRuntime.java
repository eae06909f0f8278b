// Stands in for the framework's OSPRuntime: settings of the program's Swing runtime.
package org.opensourcephysics.display;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class OSPRuntime {

  /**
   * Sets Swing's look and feel, named by its class or by the name of an installed one in any case, and whether it
   * draws the windows' decorations. A name that matches none leaves the default.
   */
  public static void setLookAndFeel(boolean decorateWindows, String name) {
    String className = name;
    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
      if (info.getName().equalsIgnoreCase(name)) className = info.getClassName();
    try { UIManager.setLookAndFeel(className); }
    catch (Exception exc) { return; }
    JFrame.setDefaultLookAndFeelDecorated(decorateWindows);
    JDialog.setDefaultLookAndFeelDecorated(decorateWindows);
  }
}
