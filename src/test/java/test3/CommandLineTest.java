/*
 * Runs each program's main through MainRunner, which captures what it prints and any System.exit
 * status. The keying tests then decode the board log written since the run began.
 */
package test3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * The command-line programs, run as a user runs them, on the boards the build presents.
 */
public class CommandLineTest {

  @Test
  public void jnausbakiWritesPort1AndPrintsWhatItReadsBack() throws Exception {
    long from = BoardLog.size();
    String out = MainRunner.run("", () -> JNAUSBAKI.main(new String[] {"0x1352", "0x0121"}));
    assertTrue(out, out.contains("成功") && out.contains("READ DATA:255"));
    List<String> log = BoardLog.since(from, "1352:0121");
    // The first report written for board 1352:0121 must end with these bytes.
    assertTrue(log.get(0), log.get(0).endsWith(" 00 20 02 ff 01 00 ff ff ff"));
  }

  @Test
  public void jnausb3WritesPort1WithNineByteReportsAndPrintsWhatItReadsBack() throws Exception {
    long from = BoardLog.size();
    String out = MainRunner.run("", () -> JNAUSB3.main(new String[] {"0x12ed", "0x1003"}));
    assertTrue(out, out.contains("READ DATA:255"));
    List<String> log = BoardLog.since(from, "12ed:1003");
    // Two reports are written in order, each nine bytes, differing only in their second byte.
    assertTrue(log.get(0), log.get(0).endsWith(" 00 02 ff ff ff ff ff ff ff"));
    assertTrue(log.get(1), log.get(1).endsWith(" 00 04 ff ff ff ff ff ff ff"));
  }

  @Test
  public void aMissingOrBadArgumentPrintsAStatusLine() throws Exception {
    String out = MainRunner.run("", () -> JNAUSBAKI.main(new String[] {"0x1352", "x"}));
    // The number in the status line counts arguments from one, so the bad "x" is argument 2 and
    // "0x9999" is argument 1, while 0 means none were given.
    assertTrue(out, out.startsWith("STATUS: 2:x:java.lang.NumberFormatException"));
    // The program exits with 0 even after a bad argument.
    assertEquals(Integer.valueOf(0), MainRunner.exitStatus);
    out = MainRunner.run("", () -> JNAUSB3.main(new String[0]));
    assertEquals("STATUS: 0:NO ARGS", out.trim());
    out = MainRunner.run("", () -> JNAUSB3.main(new String[] {"0x9999", "1"}));
    assertTrue(out, out.startsWith("STATUS: 1:0x9999:java.lang.NumberFormatException"));
  }

  @Test
  public void codeQueueKeysTheWholeTestMessageEachLetterOnceWithZeroMarks() throws Exception {
    long from = BoardLog.size();
    MainRunner.run("", () -> CodeQueue.main(new String[0]));
    // The test message is decoded with a 50 ms unit, and each word gap shows as " / ".
    assertEquals("-.-. --.- -.-. --.- / -.. . / .--- -- .---- .-.. .... --. / "
        + ".--- -- .---- .-.. .... --. / -.-- --- -.- --- .... .- -- .- -.-",
        BoardLog.morse(BoardLog.since(from, "12ed:1003"), "00", 50));
  }

  @Test
  public void testEchoesTheLineItReads() throws Exception {
    // Test prints "aaa" directly before the line it reads.
    assertEquals("aaahello", MainRunner.run("hello\n", () -> test3.Test.main(new String[0])));
  }

  @Test
  public void theOtherMainsBuildTheirClassAndEnd() throws Exception {
    String out = MainRunner.run("", () -> {
      CodeQueue2.main(new String[0]);
      CodeTable.main(new String[0]);
      CharX.main(new String[0]);
      TextAreaX.main(new String[0]);
    });
    // The last line printed must be "成功".
    assertTrue(out, out.endsWith("成功\n"));
    // A null status means none of these mains called System.exit.
    assertEquals(null, MainRunner.exitStatus);
  }
}
