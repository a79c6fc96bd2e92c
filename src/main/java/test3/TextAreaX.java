/*
 * Text area that installs its own KeyCheck2 listener and hands it the CodeQueue2 given to
 * setCodeQue; runx repaints every 100 ms and never returns.
 */
package test3;

import javax.swing.JTextArea;

public class TextAreaX extends JTextArea {
  
  CodeQueue2 cq = null;
  KeyCheck2 keyCheck = null;

  public TextAreaX() {
    keyCheck = new KeyCheck2();
    keyCheck.setJTextArea(this);
    this.addKeyListener(keyCheck);
  }

  public void runx() {
    while (true) {
      try {
        Thread.sleep(100);
      } catch (InterruptedException ex) {}
      this.repaint();
    }
  }

  public void setCodeQue(CodeQueue2 c) {
    cq = c;
    keyCheck.setCodeQueue(cq);
  }

  public static void main(String[] args) {
    new TextAreaX();
  }
}
