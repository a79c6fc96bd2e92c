/*
 * Forwards focus loss of the input area to jTextArea1_focusLost on the frame it was built with.
 */
package test3;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class Frame2_jTextArea1_focusAdapter extends FocusAdapter {
  private Frame2 adaptee;
  Frame2_jTextArea1_focusAdapter(Frame2 adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void focusLost(FocusEvent e) {
    adaptee.jTextArea1_focusLost(e);
  }
}
