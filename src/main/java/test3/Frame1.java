/*
 * Opens a 400 by 300 window with two text areas side by side in a two-column grid: a read-only
 * SENT area on the left and an editable TYPED area on the right. During setup it creates a
 * CodeQueue2, sets its loop flag, passes it the SENT area, hands it to the TYPED area and then
 * starts it on its own thread. An exception during setup is printed, and the frame is left as far
 * as setup got.
 */
package test3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * <p>Title: codeQueue-Test</p>
 * <p>Description: キューを使ったやつ</p>
 */
public class Frame1 extends JFrame {
  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JTextArea jTextArea1 = new JTextArea();
  TextAreaX jTextArea2 = new TextAreaX();

  //コードキュー
  CodeQueue2 cq = null;

  public Frame1() {
    try {
      setDefaultCloseOperation(EXIT_ON_CLOSE);
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(400, 300));
    this.addMouseListener(new Frame1_this_mouseAdapter(this));
    jPanel1.setLayout(gridLayout1);
    borderLayout1.setHgap(2);
    jTextArea1.setMargin(new Insets(5, 5, 5, 5));
    jTextArea1.setText("jTextArea1");
    jTextArea2.setEditable(true);
    jTextArea2.setMargin(new Insets(5, 5, 5, 5));
    jTextArea2.setText("jTextArea2");
    jTextArea2.setLineWrap(true);
    jTextArea1.setLineWrap(true);
    jTextArea1.setEditable(false);
    jTextArea1.setBorder(new TitledBorder(new EtchedBorder(), "SENT"));
    jTextArea2.setBorder(new TitledBorder(new EtchedBorder(), "TYPED"));
    jPanel1.setBackground(Color.lightGray);
    jPanel1.setOpaque(false);
    gridLayout1.setColumns(2);
    gridLayout1.setHgap(10);
    gridLayout1.setVgap(10);
    contentPane.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jTextArea1);
    jPanel1.add(jTextArea2);

    // The queue is fully set up and linked to both areas before its thread is started.
    cq = new CodeQueue2();

    cq.setLoopFlg(true);
    cq.setTextArea(jTextArea1);
    jTextArea2.setCodeQue(cq);
    (new Thread(cq)).start();
  }

  //送信側テキストエリアのキー入力 (処理なし)
  void jTextArea1_keyTyped(KeyEvent e) {
  }

  public static void main(String[] args) {
    new Frame1().setVisible(true);
  }
}
