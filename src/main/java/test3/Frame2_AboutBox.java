/*
 * Builds a fixed-size dialog owned by the given frame. Its label copies the frame's title once, at
 * construction, and its OK button is wired back to the dialog itself, so actionPerformed disposes
 * it.
 */
package test3;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * バージョン情報: shows the title and version of the frame that opens it; OK closes it.
 */
public class Frame2_AboutBox extends JDialog implements ActionListener {
  JLabel jLabel1 = new JLabel();
  JPanel jPanel1 = new JPanel();
  JButton jButton1 = new JButton();

  public Frame2_AboutBox(Frame parent) {
    super(parent);
    try {
      // An exception thrown while building is only printed, so the dialog may still be returned
      // half laid out.
      jbInit(parent);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit(Frame parent) throws Exception  {
    this.setTitle("バージョン情報");
    // The title is read here only, so renaming the frame later does not change the label.
    jLabel1.setText(parent.getTitle());
    jLabel1.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
    jButton1.setText("OK");
    jButton1.addActionListener(this);
    this.getContentPane().add(jLabel1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton1, null);
    this.setResizable(false);
  }
  //OK closes the box
  public void actionPerformed(ActionEvent e) {
    // The source check keeps the dialog from closing if it is ever registered as a listener on
    // another component.
    if (e.getSource() == jButton1) {
      dispose();
    }
  }
}
