package test3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.Permission;

/**
 * Runs code as a user runs a program: with the given standard input, catching what it prints and
 * the status System.exit is called with, which it stops short of ending the tests.
 */
final class MainRunner {
  interface Main {
    void run() throws Exception;
  }

  /**
   * Volatile because System.exit may be called on another thread, such as the event thread.
   */
  static volatile Integer exitStatus;

  @SuppressWarnings("removal")
  static String run(String stdin, Main main) throws Exception {
    PrintStream out = System.out;
    InputStream in = System.in;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setOut(new PrintStream(bytes, true, "UTF-8"));
    System.setIn(new ByteArrayInputStream(stdin.getBytes(StandardCharsets.UTF_8)));
    // Reset so a run that never exits leaves null.
    exitStatus = null;
    // checkExit records the status and throws, so System.exit unwinds instead of ending the JVM;
    // all other permissions pass. From Java 18 this needs java.security.manager=allow.
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(Permission perm) {
      }

      @Override
      public void checkExit(int status) {
        exitStatus = status;
        throw new SecurityException("exit " + status);
      }
    });
    try {
      main.run();
    } catch (SecurityException e) {
      // System.exit was called
    } finally {
      // Restored in finally, so any other exception from main still leaves the real streams in
      // place.
      System.setSecurityManager(null);
      System.setOut(out);
      System.setIn(in);
    }
    // Only System.out is caught; standard error still goes to the console.
    return bytes.toString("UTF-8");
  }
}
