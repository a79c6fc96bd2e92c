package test3;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.Test;

/**
 * The queue test window as its start builds it, typed into under Xvfb.
 */
public class QueueTestWindowTest {

  @Test
  public void textTypedIntoTypedIsKeyedAndShownInSent() throws Exception {
    Frame1 frame = Ui.start(() -> Frame1.main(new String[0]), Frame1.class);
    Ui.click(frame.jTextArea2);
    long from = BoardLog.size();
    Ui.type(KeyEvent.VK_E, KeyEvent.VK_T);
    // This window keys at 15 wpm: the unit is 60000 / 15 / 50 = 80 ms, and marks are ff.
    assertEquals(". -", BoardLog.morse(BoardLog.since(from, "1352:0121"), "ff", 60000 / 15 / 50));
    // The area starts out holding its own name; the typed letters follow it.
    assertEquals("jTextArea1et", frame.jTextArea1.getText());
  }
}
