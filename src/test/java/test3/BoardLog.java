package test3;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the board stand-in's log (USBIO_LOG, set by the build) and decodes what was keyed.
 */
final class BoardLog {
  /**
   * USBIO_LOG must be set; without it Paths.get(null) throws and the class cannot load.
   */
  static final Path FILE = Paths.get(System.getenv("USBIO_LOG"));

  static long size() throws Exception {
    // A log not yet written counts as 0, so an offset taken before the first write reads from the
    // start.
    return Files.exists(FILE) ? Files.size(FILE) : 0;
  }

  /** Waits until the log has been still for half a second: what was queued has been keyed. */
  static void waitStill() throws Exception {
    // Polls every 50 ms and returns after ten equal sizes in a row (500 ms); while the log keeps
    // growing it never returns.
    for (long last = -1, still = 0; still < 500; Thread.sleep(50)) {
      long now = size();
      still = now == last ? still + 50 : 0;
      last = now;
    }
  }

  /** Once the log is still, the lines one board has written since offset. */
  static List<String> since(long offset, String board) throws Exception {
    waitStill();
    byte[] all = Files.readAllBytes(FILE);
    String text = new String(all, (int) offset, all.length - (int) offset, StandardCharsets.UTF_8);
    List<String> lines = new ArrayList<>();
    for (String line : text.split("\n")) {
      // The trailing space stops one board id matching a longer id that starts with it.
      if (line.startsWith(board + " ")) {
        lines.add(line);
      }
    }
    return lines;
  }

  /**
   * Decodes the keying of 0x20 reports (port 1 in byte 3) into Morse: '.' and '-' for marks of
   * one and three units, ' ' between letters and " / " between words. mark is the byte that keys.
   */
  static String morse(List<String> lines, String mark, long unit) {
    // Only changes of state start a run, so repeated reports of the same byte merge into one.
    List<long[]> runs = new ArrayList<>(); // {is mark, start ms}
    for (String line : lines) {
      String[] t = line.split(" ");
      if (!t[3].equals("20")) {
        continue;
      }
      long isMark = t[5].equals(mark) ? 1 : 0;
      if (runs.isEmpty() || runs.get(runs.size() - 1)[0] != isMark) {
        runs.add(new long[] {isMark, Long.parseLong(t[1])});
      }
    }
    StringBuilder sb = new StringBuilder();
    // The last run has no end time and is not decoded. With unit 10: mark 10 ms gives '.', 30
    // gives '-'; gap 30 gives " ", 70 gives " / ", gap 10 nothing.
    for (int i = 0; i + 1 < runs.size(); i++) {
      long length = runs.get(i + 1)[1] - runs.get(i)[1];
      if (runs.get(i)[0] == 1) {
        sb.append(length < 2 * unit ? '.' : '-');
      } else if (sb.length() > 0 && length >= 2 * unit) {
        sb.append(length < 5 * unit ? " " : " / ");
      }
    }
    return sb.toString();
  }
}
