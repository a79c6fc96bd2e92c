/*
 * Starts the keyer window once and shares it across all tests, typing and clicking with Robot and
 * reading keying back from the board log. Before each test the input area is focused and the log
 * must go still, so a test does not see keying left queued by the previous one. Tests that change
 * the slider put it back to 85.
 */
package test3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static test3.Ui.click;
import static test3.Ui.type;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The keyer window as its start builds it, driven with real keys and clicks under Xvfb.
 */
public class KeyerWindowTest {
  static final String BOARD = "1352:0121";
  /**
   * One window serves every test, so state such as text already in the areas carries over, and
   * assertions compare against what was there before.
   */
  static Frame2 frame;

  @BeforeClass
  public static void start() throws Exception {
    frame = Ui.start(() -> Frame2.main(new String[0]), Frame2.class);
    SwingUtilities.invokeAndWait(() -> frame.jSlider1.setValue(85));
  }

  @Before
  public void focusInputOnceTheBoardIsStill() throws Exception {
    click(frame.jTextArea1);
    BoardLog.waitStill();
  }

  static String keyed(long from) throws Exception {
    // At 85 wpm the unit is 60000 / 85 / 50 = 14 ms after integer division, and "ff" is the keying
    // byte on this board.
    return BoardLog.morse(BoardLog.since(from, BOARD), "ff", 60000 / 85 / 50);
  }

  @Test
  public void typedTextIsEchoedAndKeyedWithUpperCaseAsLowerAndUnknownSkipped() throws Exception {
    long from = BoardLog.size();
    String out = frame.jTextArea2.getText();
    // Negative codes are typed with shift, giving '#' and 'Q'. Only c and q are keyed, and the Q
    // is keyed as lower case.
    type(KeyEvent.VK_C, -KeyEvent.VK_3, -KeyEvent.VK_Q);
    assertEquals("-.-. --.-", keyed(from));
    assertEquals(out + "c#Q", frame.jTextArea2.getText());
  }

  @Test
  public void f1KeysItsProsignAsOneSignAndF10DoesNothing() throws Exception {
    long from = BoardLog.size();
    String in = frame.jTextArea1.getText();
    // F10 adds nothing, while F1 appends "<hh>" and keys it as eight dots with no letter gap
    // inside.
    type(KeyEvent.VK_F10, KeyEvent.VK_F1);
    assertEquals("........", keyed(from));
    assertEquals(in + "<hh>", frame.jTextArea1.getText());
    assertTrue(frame.jTextArea2.getText().endsWith("<hh>"));
  }

  @Test
  public void f12DropsWhatIsStillQueuedOnceTheCurrentCharacterEnds() throws Exception {
    long from = BoardLog.size();
    type(KeyEvent.VK_T, KeyEvent.VK_T, KeyEvent.VK_T, KeyEvent.VK_T, KeyEvent.VK_T,
        KeyEvent.VK_T, KeyEvent.VK_F12);
    String keyed = keyed(from);
    // At least the T being keyed completes, but fewer than all six reach the board.
    assertTrue(keyed, keyed.startsWith("-") && keyed.length() < "- - - - - -".length());
    assertTrue(frame.jTextArea1.getText().endsWith("ttttttSTOP"));
  }

  @Test
  public void aSlowerSpeedFromTheSliderKeysLonger() throws Exception {
    long[] spans = new long[2];
    for (int i = 0; i < 2; i++) {
      // 42 wpm is about half of 85, so the span should roughly double: 85 / 42 ≈ 2.02, inside the
      // allowed 1.7 to 2.3.
      int wpm = i == 0 ? 85 : 42;
      SwingUtilities.invokeAndWait(() -> frame.jSlider1.setValue(wpm));
      assertEquals("" + wpm, frame.jtfWPM.getText());
      long from = BoardLog.size();
      type(KeyEvent.VK_T, KeyEvent.VK_T);
      List<String> lines = BoardLog.since(from, BOARD);
      // The span runs from the first logged report to the last one for two Ts.
      spans[i] = millis(lines.get(lines.size() - 1)) - millis(lines.get(0));
    }
    SwingUtilities.invokeAndWait(() -> frame.jSlider1.setValue(85));
    double ratio = (double) spans[1] / spans[0];
    assertTrue("ratio " + ratio, ratio > 1.7 && ratio < 2.3);
  }

  static long millis(String line) {
    return Long.parseLong(line.split(" ")[1]);
  }

  @Test
  public void inputTurnsGreyOnFocusLossAndAClickMakesItWhiteWithTheCaretAtTheEnd()
      throws Exception {
    type(KeyEvent.VK_E);
    click(frame.jTextArea2);
    assertEquals(Color.lightGray, frame.jTextArea1.getBackground());
    // Clicking into the text, not at its end, still leaves the caret at the end.
    click(frame.jTextArea1, 2, 5);
    assertEquals(Color.white, frame.jTextArea1.getBackground());
    assertEquals(frame.jTextArea1.getDocument().getLength(), frame.jTextArea1.getCaretPosition());
  }

  @Test
  public void helpAboutOpensAModalBoxCentredOnTheWindow() throws Exception {
    click(frame.jMenuHelp);
    Frame2_AboutBox box = Ui.start(() -> click(frame.jMenuHelpAbout), Frame2_AboutBox.class);
    assertTrue(box.isModal());
    assertEquals(frame.getTitle(), box.jLabel1.getText());
    // The box must be centred on the frame, within one pixel to allow for rounding.
    assertEquals(frame.getX() + (frame.getWidth() - box.getWidth()) / 2, box.getX(), 1);
    assertEquals(frame.getY() + (frame.getHeight() - box.getHeight()) / 2, box.getY(), 1);
    click(box.jButton1);
    assertTrue(!box.isVisible());
  }

  @Test
  public void fileExitEndsTheProgram() throws Exception {
    MainRunner.run("", () -> {
      click(frame.jMenuFile);
      click(frame.jMenuFileExit);
    });
    // MainRunner turns the exit into a recorded status of 0 instead of ending the test run.
    assertEquals(Integer.valueOf(0), MainRunner.exitStatus);
  }
}
