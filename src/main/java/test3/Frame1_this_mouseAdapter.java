/*
 * Mouse listener that Frame1 adds to itself; it keeps the frame but overrides no MouseAdapter
 * method.
 */
package test3;

import java.awt.event.MouseAdapter;

class Frame1_this_mouseAdapter extends MouseAdapter {
  private Frame1 adaptee;
  Frame1_this_mouseAdapter(Frame1 adaptee) {
    this.adaptee = adaptee;
  }


}
