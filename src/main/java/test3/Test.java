/*
 * Prints "aaa", reads one line from standard input and prints it back with no newline; an
 * IOException leaves msg null, which prints as "null".
 */
package test3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class Test {
  BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
  PrintWriter out = new PrintWriter(new OutputStreamWriter(System.out));

  public Test() {}

  public static void main(String[] args) {
    // The new Test and its fields are discarded; main uses its own local reader.
    new Test();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    PrintWriter out = new PrintWriter(new OutputStreamWriter(System.out));

    System.out.print("aaa");

    String msg = null;
    try {
      msg = in.readLine();
    } catch (IOException ex) {}
    System.out.print(msg);

  }
}
