/*
 * Forwards mouse clicks on the input area to jTextArea1_mouseClicked on the frame it was built
 * with.
 */
package test3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class Frame2_jTextArea1_mouseAdapter extends MouseAdapter {
  private Frame2 adaptee;
  Frame2_jTextArea1_mouseAdapter(Frame2 adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void mouseClicked(MouseEvent e) {
    adaptee.jTextArea1_mouseClicked(e);
  }
}
