package test3;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * Drives the windows under Xvfb as a user does, with real clicks and keys.
 */
final class Ui {
  static Robot robot;

  /** Runs a window's start and returns the window it opened. */
  static <T extends Window> T start(MainRunner.Main main, Class<T> type) throws Exception {
    main.run();
    // The shared robot exists only after a start, so click and type need start to have run.
    robot = new Robot();
    // Waits for the window to be shown before searching for it.
    robot.waitForIdle();
    for (Window w : Window.getWindows()) {
      // The first visible window of the type is returned; hidden ones are skipped.
      if (type.isInstance(w) && w.isVisible()) {
        return type.cast(w);
      }
    }
    throw new AssertionError("no " + type.getSimpleName() + " open");
  }

  static void click(Component c) throws Exception {
    click(c, c.getWidth() / 2, c.getHeight() / 2);
  }

  static void click(Component c, int x, int y) throws Exception {
    Point p = c.getLocationOnScreen();
    robot.mouseMove(p.x + x, p.y + y);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    robot.waitForIdle();
  }

  /** Presses and releases each key; a negative key code is typed with shift. */
  static void type(int... keys) {
    for (int key : keys) {
      if (key < 0) {
        robot.keyPress(KeyEvent.VK_SHIFT);
      }
      robot.keyPress(Math.abs(key));
      robot.keyRelease(Math.abs(key));
      // Shift is released after every key, so it never carries over to the next key.
      robot.keyRelease(KeyEvent.VK_SHIFT);
    }
  }
}
