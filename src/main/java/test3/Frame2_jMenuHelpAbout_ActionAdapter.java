/*
 * Routes action events from the Help menu's About item to the frame's handler, holding the frame
 * it was built with.
 */
package test3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Help > About to Frame2.jMenuHelpAbout_actionPerformed.
 */
class Frame2_jMenuHelpAbout_ActionAdapter implements ActionListener {
  private Frame2 adaptee;
  Frame2_jMenuHelpAbout_ActionAdapter(Frame2 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuHelpAbout_actionPerformed(e);
  }
}
