/*
 * Forwards mouse releases on the slider to jSlider1_mouseReleased on the frame it was built with.
 */
package test3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class Frame2_jSlider1_mouseAdapter extends MouseAdapter {
  private Frame2 adaptee;
  Frame2_jSlider1_mouseAdapter(Frame2 adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void mouseReleased(MouseEvent e) {
    adaptee.jSlider1_mouseReleased(e);
  }
}
