/*
 * Forwards each slider change event to jSlider1_stateChanged on the frame it was built with.
 */
package test3;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class Frame2_jSlider1_changeAdapter implements ChangeListener {
  private Frame2 adaptee;
  Frame2_jSlider1_changeAdapter(Frame2 adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.jSlider1_stateChanged(e);
  }
}
