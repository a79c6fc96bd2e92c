/*
 * Key listener for a TextAreaX that turns function keys into bracketed tokens, appending each to
 * the area and queuing it as a CharX; typed characters are queued too.
 */
package test3;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyCheck2 extends KeyAdapter {
  CodeQueue2 cq = null;
  TextAreaX jta = null;

  public void setCodeQueue(CodeQueue2 c) {
    cq = c;
  }

  public void setJTextArea(TextAreaX ta) {
    jta = ta;
  }

  /**
   * F1 to F9 and F11 each append and queue one fixed token; F10 is consumed and returns at once;
   * F12 appends STOP and sets the queue's clear flag instead of queuing anything. Other keys do
   * nothing here.
   */
  public void keyPressed(KeyEvent e) {
    int key = e.getKeyCode();
    if (key == KeyEvent.VK_F10) {
      e.consume();
      return;
    } else if (key == KeyEvent.VK_F1) {
      jta.append("<hh>");
      cq.addChar(new CharX("<hh>"));
    } else if (key == KeyEvent.VK_F2) {
      jta.append("<ar>");
      cq.addChar(new CharX("<ar>"));
    } else if (key == KeyEvent.VK_F3) {
      jta.append("<bt>");
      cq.addChar(new CharX("<bt>"));
    } else if (key == KeyEvent.VK_F4) {
      jta.append("<as>");
      cq.addChar(new CharX("<as>"));
    } else if (key == KeyEvent.VK_F5) {
      jta.append("<va>");
      cq.addChar(new CharX("<va>"));
    } else if (key == KeyEvent.VK_F6) {
      jta.append("<cl>");
      cq.addChar(new CharX("<cl>"));
    } else if (key == KeyEvent.VK_F7) {
      jta.append("<ホレ>");
      cq.addChar(new CharX("<ホレ>"));
    } else if (key == KeyEvent.VK_F8) {
      jta.append("<レレ>");
      cq.addChar(new CharX("<レレ>"));
    } else if (key == KeyEvent.VK_F9) {
      jta.append("<ウウ>");
      cq.addChar(new CharX("<ウウ>"));
    } else if (key == KeyEvent.VK_F11) {
      jta.append("<ラタ>");
      cq.addChar(new CharX("<ラタ>"));
    } else if (key == KeyEvent.VK_F12) {
      jta.append("STOP");
      cq.setClear(true);
    }
  }

  /**
   * Unlike the function-key tokens, typed characters are queued but not appended to the area here.
   */
  public void keyTyped(KeyEvent e) {
    char keyChar = e.getKeyChar();
    cq.addChar(new CharX("" + keyChar));
  }
}
