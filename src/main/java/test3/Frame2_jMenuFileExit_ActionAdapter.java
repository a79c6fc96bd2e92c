/*
 * Routes action events from the File menu's Exit item to the frame's handler, holding the frame it
 * was built with.
 */
package test3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards File > Exit to Frame2.jMenuFileExit_actionPerformed.
 */
class Frame2_jMenuFileExit_ActionAdapter implements ActionListener {
  private Frame2 adaptee;
  Frame2_jMenuFileExit_ActionAdapter(Frame2 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuFileExit_actionPerformed(e);
  }
}
