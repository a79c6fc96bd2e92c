/*
 * Exercises the public calls of the queue, key checker and both port classes against the boards
 * the build presents. Each keying test takes the log size first, triggers output, then decodes
 * only the log lines written since then into Morse. The port tests check that values written come
 * back on read, and that an absent board gives a null handle and failing writes.
 */
package test3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sun.jna.examples.win32.W32API;

import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The calls the classes offer to a program of their user's.
 */
public class CallsTest {

  @Test
  public void queuesOverAGivenBoardKeyWhatKeyCheckFeedsAndSkipUnknownCharacters()
      throws Exception {
    JNAUSBAKI jna = new JNAUSBAKI();
    W32API.HANDLE handle = jna.getFileHandle((short) 0x12ed, (short) 0x1003);
    // One queue gets its 10 ms unit from the constructor and the other from setTimeUnit, so the
    // loop checks that both routes key at the same speed.
    CodeQueue[] queues = {new CodeQueue(jna, handle, 10), new CodeQueue(jna, handle)};
    queues[1].setTimeUnit(10);
    for (CodeQueue queue : queues) {
      queue.setLoopFlg(true);
      new Thread(queue).start();
      JTextArea area = new JTextArea();
      KeyCheck keyCheck = new KeyCheck();
      keyCheck.setCodeQueue(queue);
      keyCheck.setJTextArea(area);
      // Taking the offset before typing keeps earlier tests' keying out of the decoded Morse.
      long from = BoardLog.size();
      for (char c : "k#n".toCharArray()) {
        keyCheck.keyTyped(new KeyEvent(area, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
      }
      // '#' has no code and is skipped, so only k and n appear, separated by one letter gap.
      assertEquals("-.- -.", BoardLog.morse(BoardLog.since(from, "12ed:1003"), "00", 10));
      // Flushing the event queue lets any echo into the text area land before it is read.
      SwingUtilities.invokeAndWait(() -> { });
      assertEquals("k#n", area.getText());
      queue.stop();
    }
  }

  @Test
  public void outputKeysEveryLetterOfTheAlphabet() throws Exception {
    JNAUSBAKI jna = new JNAUSBAKI();
    CodeQueue queue = new CodeQueue(jna, jna.getFileHandle((short) 0x12ed, (short) 0x1003), 10);
    for (char c = 'a'; c <= 'z'; c++) {
      queue.addChar(String.valueOf(c).intern()); // output() matches interned strings, as main's
    }
    long from = BoardLog.size();
    // No thread runs this queue, so output is driven by hand until the queue is empty.
    while (!queue.getQueue().isEmpty()) {
      queue.output();
    }
    assertEquals(".- -... -.-. -.. . ..-. --. .... .. .--- -.- .-.. -- -. --- .--. --.- .-. ... - "
        + "..- ...- .-- -..- -.-- --..", BoardLog.morse(BoardLog.since(from, "12ed:1003"), "00", 10));
  }

  @Test
  public void clearDropsWhatIsQueuedAndStopEndsTheRun() throws Exception {
    JNAUSBAKI jna = new JNAUSBAKI();
    CodeQueue queue = new CodeQueue(jna, jna.getFileHandle((short) 0x12ed, (short) 0x1003), 10);
    queue.addChar("e");
    queue.addChar("t");
    // clear drops e and t, leaving only n, which decodes as "-.".
    queue.clear();
    queue.addChar("n");
    queue.setLoopFlg(true);
    Thread run = new Thread(queue);
    long from = BoardLog.size();
    run.start();
    assertEquals("-.", BoardLog.morse(BoardLog.since(from, "12ed:1003"), "00", 10));
    queue.stop();
    // The one-second join bound stops a loop that never ends from hanging the test; isAlive then
    // shows that stop ended run.
    run.join(1000);
    assertFalse(run.isAlive());
  }

  @Test
  public void theValueWrittenToEachPortIsReadBack() throws Exception {
    JNAUSB3 usb3 = new JNAUSB3();
    W32API.HANDLE handle = usb3.getFileHandle((short) 0x12ed, (short) 0x1003);
    // Distinct values on ports 0 and 1 show that each port is stored and read back on its own.
    usb3.usb_write(0, (byte) 0x0f, handle);
    usb3.usb_write(1, (byte) 0xf0, handle);
    assertEquals((byte) 0x0f, usb3.usb_read(0, handle));
    assertEquals((byte) 0xf0, usb3.usb_read(1, handle));
    usb3.usb_close(handle);
    JNAUSBAKI aki = new JNAUSBAKI();
    handle = aki.getFileHandle((short) 0x1352, (short) 0x0121);
    aki.usb_write(1, (byte) 0x5a, handle);
    assertEquals((byte) 0x5a, aki.usb_read(1, handle));
    aki.usb_close(handle);
  }

  @Test
  public void anAbsentBoardGivesNullAndWritesToItFail() throws Exception {
    JNAUSB3 usb3 = new JNAUSB3();
    // Product 0x0122 is not presented, so no handle is found.
    assertNull(usb3.getFileHandle((short) 0x1352, (short) 0x0122));
    try {
      usb3.usb_write(1, (byte) 0xff, null);
      throw new AssertionError("written");
    } catch (USBWriteException e) {
      // the board is not there
    }
    JNAUSBAKI aki = new JNAUSBAKI();
    assertNull(aki.getFileHandle((short) 0x12ed, (short) 0x1004));
    // initUsbIo reports the missing board as false instead of throwing.
    assertFalse(new CodeQueue(aki, null).initUsbIo((short) 0x12ed, (short) 0x1004));
    try {
      aki.usb_write(1, (byte) 0xff, null);
      throw new AssertionError("written");
    } catch (USBWriteException2 e) {
      // the board is not there
    }
  }
}
