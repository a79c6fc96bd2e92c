/*
 * Key listener that echoes each typed character into a text area on the Swing event thread and
 * also queues it on a CodeQueue; both setters must be called before keys arrive.
 */
package test3;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

class KeyCheck extends KeyAdapter {

  CodeQueue cq = null;
  JTextArea jta = null;

  public void setCodeQueue(CodeQueue c) {
    cq = c;
  }

  public void setJTextArea(JTextArea ta) {
    jta = ta;
  }

  public void keyTyped(KeyEvent e) {
    final char keyChar = e.getKeyChar();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        jta.append("" + keyChar);
        jta.repaint();
      }
    });
    cq.addChar("" + keyChar);
  }

}
