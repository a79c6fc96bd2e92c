/*
 * Builds the keyer window and wires it to a CodeQueue2 that runs on its own thread. jbInit lays
 * out the parts: a function-key legend on top, an input TextAreaX above a read-only output area,
 * and a speed slider at the bottom. Small adapter classes forward menu, slider, focus and mouse
 * events back to the package methods here. The queue is created, given the output area, linked to
 * the input area and started, in that order, before any handler can reach it. Slider moves become
 * a timing value for the queue, and the input area's background shows whether it still has focus.
 */
package test3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class Frame2 extends JFrame {
  JPanel contentPane;
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuFileExit = new JMenuItem();
  JMenu jMenuHelp = new JMenu();
  JMenuItem jMenuHelpAbout = new JMenuItem();
  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  TextAreaX jTextArea1 = new TextAreaX();

  JTextArea jTextArea2 = new JTextArea() {
    @Override
    public void append(String text) {
      super.append(text);
      // Moving the caret to the document end after each append makes the scroll pane follow the
      // newest text.
      jTextArea2.setCaretPosition(jTextArea2.getDocument().getLength());
    }
  };

  JPanel jpMatrix = new JPanel();
  JLabel jLabel1 = new JLabel();
  JSlider jSlider1 = new JSlider();
  JLabel jLabel2 = new JLabel();
  JLabel jtfWPM = new JLabel();
  /**
   * Stays null until jbInit creates the queue, so no handler that calls it may be registered to
   * fire before then.
   */
  private CodeQueue2 cq = null;
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();

  //Construct the frame
  public Frame2() {
    // If jbInit throws, the trace is printed and the frame is still returned, possibly only partly
    // built.
    try {
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    contentPane = (JPanel) this.getContentPane();
    this.setSize(new Dimension(400, 450));
    this.setTitle("MORSEMAN SIMPLE CW KEYER  Ver 0.9");
    jMenuFile.setText("ファイル");
    jMenuFileExit.setText("終了");
    jMenuFileExit.addActionListener(new Frame2_jMenuFileExit_ActionAdapter(this));
    jMenuHelp.setText("ヘルプ");
    jMenuHelpAbout.setText("バージョン情報");
    jMenuHelpAbout.addActionListener(new Frame2_jMenuHelpAbout_ActionAdapter(this));
    // Two rows and one column with 5-pixel gaps put input above output, each taking half of the
    // centre area.
    jPanel1.setLayout(gridLayout1);
    contentPane.setLayout(borderLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setHgap(5);
    gridLayout1.setRows(2);
    gridLayout1.setVgap(5);
    jTextArea1.setBackground(Color.white);
    // The font name is one of the Japanese system fonts; other platforms fall back to a default
    // face.
    jTextArea1.setFont(new Font("ＭＳ Ｐゴシック", Font.PLAIN, 20));
    jTextArea1.addFocusListener(new Frame2_jTextArea1_focusAdapter(this));
    jTextArea1.addMouseListener(new Frame2_jTextArea1_mouseAdapter(this));
    // Static HTML legend of F1–F12 labels; this class sets no key bindings, so the label only
    // displays text.
    jLabel1.setText("<html><table border=\"1\"><tr><td bgcolor=\"lime\" style=\"border-style:solid;border-color:black\"><span style=\"font-size:12px;\">F1</span></td><td bgcolor=\"lime\" style=\"border-style:solid;border-color:black\"><span style=\"font-size:12px;\">F2</span></td><td bgcolor=\"lime\" style=\"border-style:solid;border-color:black\"><span style=\"font-size:12px;\">F3</span></td><td bgcolor=\"lime\" style=\"border-style:solid;border-color:black\"><span style=\"font-size:12px;\">F4</span></td><td bgcolor=\"lime\" style=\"border-style:solid;border-color:black\"><span style=\"font-size:12px;\">F5</span></td><td bgcolor=\"lime\" style=\"border-style:solid;border-color:black\"><span style=\"font-size:12px;\">F6</span></td><td bgcolor=\"lime\" style=\"border-style:solid;border-color:black\"><span style=\"font-size:12px;\">F7</span></td><td bgcolor=\"lime\" style=\"border-style:solid;border-color:black\"><span style=\"font-size:12px;\">F8</span></td><td bgcolor=\"lime\" style=\"border-style:solid;border-color:black\"><span style=\"font-size:12px;\">F9</span></td><td bgcolor=\"lime\" style=\"border-style:solid;border-color:black\"><span style=\"font-size:12px;\">F10</span></td><td bgcolor=\"lime\" style=\"border-style:solid;border-color:black\"><span style=\"font-size:12px;\">F11</span></td><td bgcolor=\"lime\" style=\"border-style:solid;border-color:black\"><span style=\"font-size:12px;\">F12</span></td></tr><tr><td bgcolor=\"white\"><span style=\"text-decoration: underline;font-size:12px;\">HH</span></td><td bgcolor=\"white\"><span style=\"text-decoration: underline;font-size:12px;\">AR</span></td><td bgcolor=\"white\"><span style=\"text-decoration: underline;font-size:12px;\">BT</span></td><td bgcolor=\"white\"><span style=\"text-decoration: underline;font-size:12px;\">AS</span></td><td bgcolor=\"white\"><span style=\"text-decoration: underline;font-size:12px;\">VA</span></td><td bgcolor=\"white\"><span style=\"text-decoration: underline;font-size:12px;\">CL</span></td><td bgcolor=\"white\"><span style=\"text-decoration: underline;font-size:12px;\">ホレ</span></td><td bgcolor=\"white\"><span style=\"text-decoration: underline;font-size:12px;\">レレ</span></td><td bgcolor=\"white\"><span style=\"text-decoration: underline;font-size:12px;\">ウウ</span></td><td bgcolor=\"lightgray\"><span style=\"font-size:12px;\">&nbsp;</span></td><td bgcolor=\"white\"><span style=\"text-decoration: underline;font-size:12px;\">ラタ</span></td><td bgcolor=\"RED\">STOP</td></tr></table>");
    jTextArea2.setBackground(new Color(240, 250, 240));
    jTextArea2.setFont(new Font("ＭＳ Ｐゴシック", Font.PLAIN, 20));
    jTextArea2.setEditable(false);
    jLabel2.setText("WPM");
    jtfWPM.setPreferredSize(new Dimension(40, 18));
    jtfWPM.setHorizontalAlignment(SwingConstants.CENTER);
    jtfWPM.setText("15");
    jtfWPM.setBackground(Color.white);
    jtfWPM.setOpaque(true);
    jSlider1.setMajorTickSpacing(5);
    // The range 5–85 keeps zero out of the 60000/wpm divisions below.
    jSlider1.setMaximum(85);
    jSlider1.setMinimum(5);
    jSlider1.setPaintLabels(true);
    jSlider1.setPaintTicks(true);
    jSlider1.setPreferredSize(new Dimension(300, 46));
    // Standard labels every 10 start at the minimum, giving 5, 15, 25 … 85, while ticks fall every
    // 5.
    jSlider1.setLabelTable(jSlider1.createStandardLabels(10));
    // A drag pushes the speed to the queue on mouse release; any other change does so at once.
    jSlider1.addMouseListener(new Frame2_jSlider1_mouseAdapter(this));
    // The value is set before the change listener is added, so this call cannot reach
    // jSlider1_stateChanged.
    jSlider1.setValue(15);
    // Registering after setValue matters: stateChanged would otherwise call setWPM on the
    // still-null cq.
    jSlider1.addChangeListener(new Frame2_jSlider1_changeAdapter(this));
    // No horizontal scrollbars, together with word wrapping at 139–142, makes long lines wrap
    // instead of scrolling sideways.
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setBorder(new TitledBorder(new EtchedBorder(), "INPUT"));
    jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane2.setBorder(new TitledBorder(new EtchedBorder(), "OUTPUT"));
    jMenuBar1.add(jMenuFile);
    jMenuFile.add(jMenuFileExit);
    jMenuBar1.add(jMenuHelp);
    jMenuHelp.add(jMenuHelpAbout);
    // Centre holds the input/output grid, south the speed row, and north the key legend.
    contentPane.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jScrollPane1, null);
    jScrollPane1.getViewport().add(jTextArea1);
    jPanel1.add(jScrollPane2, null);
    jScrollPane2.getViewport().add(jTextArea2);
    contentPane.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jSlider1, null);
    jPanel2.add(jtfWPM, null);
    jPanel2.add(jLabel2, null);
    contentPane.add(jpMatrix, BorderLayout.NORTH);
    jpMatrix.add(jLabel1, null);
    this.setJMenuBar(jMenuBar1);

    // CodeQueueの生成と送信スレッドの開始
    cq = new CodeQueue2();
    cq.setLoopFlg(true);
    cq.setTextArea(jTextArea2);
    jTextArea1.setCodeQue(cq);
    // The thread starts only after the queue has its output area and the input area holds the
    // queue.
    new Thread( cq ).start();
    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    jTextArea2.setLineWrap(true);
    jTextArea2.setWrapStyleWord(true);
  }
  //File | Exit action performed
  void jMenuFileExit_actionPerformed(ActionEvent e) {
    // Ends the whole JVM, which also stops the queue thread.
    System.exit(0);
  }
  //Help | About action performed
  void jMenuHelpAbout_actionPerformed(ActionEvent e) {
    // The dialog is centred over the frame: a 400×450 frame and a 200×150 dialog give an offset of
    // (100, 150) from the frame's origin.
    Frame2_AboutBox dlg = new Frame2_AboutBox(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = this.getSize();
    Point loc = this.getLocation();
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                        (frmSize.height - dlgSize.height) / 2 + loc.y);
    // Modal, so setVisible(true) blocks until the dialog is closed.
    dlg.setModal(true);
    dlg.pack();
    dlg.setVisible(true);
  }

  public void jSlider1_mouseReleased(MouseEvent e) {
    // During a drag, stateChanged skips the queue, so the release pushes the final value.
    int wpm = jSlider1.getValue();
    jtfWPM.setText("" + wpm);
    // Passes 60000/wpm/50 rather than the WPM itself; 15 gives 4000/50 = 80, and 85 gives 705/50 =
    // 14 by integer division.
    cq.setWPM( 60000/wpm/50 );
  }

  public void jTextArea1_mouseClicked(MouseEvent e) {
    // Moves the caret to the end so that new typing lands after the existing text rather than at
    // the clicked spot.
    jTextArea1.setCaretPosition( jTextArea1.getDocument().getLength() );
    // Restores the focused look set gray by jTextArea1_focusLost; regaining focus by other means
    // leaves it gray.
    jTextArea1.setBackground(Color.white);
  }

  /**
   * Only refreshes the label while dragging; the queue is updated on mouse release, or at once
   * for a change that is not a drag, such as one made with the keyboard.
   */
  public void jSlider1_stateChanged(ChangeEvent e) {
    jtfWPM.setText( "" + jSlider1.getValue() );
    if (!jSlider1.getValueIsAdjusting()) {
      // Uses the same 60000/wpm/50 value as jSlider1_mouseReleased, but only once the slider
      // reports it is not adjusting.
      cq.setWPM( 60000/jSlider1.getValue()/50 );
    }
  }

  public void jTextArea1_focusLost(FocusEvent e) {
    // Grays the input as a sign that typing no longer reaches it, until a click restores white.
    jTextArea1.setBackground(Color.lightGray);
  }

  public static void main(String[] args) {
    new Frame2().setVisible(true);
  }
}
