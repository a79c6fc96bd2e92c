/*
 * Forwards key-typed events to jTextArea1_keyTyped on the Frame1 given to the constructor.
 */
package test3;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class Frame1_jTextArea1_keyAdapter extends KeyAdapter {
  private Frame1 adaptee;
  Frame1_jTextArea1_keyAdapter(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void keyTyped(KeyEvent e) {
    adaptee.jTextArea1_keyTyped(e);
  }
}
