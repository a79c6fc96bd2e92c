/*
 * Holds a Frame1 reference but overrides no KeyAdapter method.
 */
package test3;

import java.awt.event.KeyAdapter;

class Frame1_jTextArea2_keyAdapter extends KeyAdapter {
  private Frame1 adaptee;
  Frame1_jTextArea2_keyAdapter(Frame1 adaptee) {
    this.adaptee = adaptee;
  }
}
