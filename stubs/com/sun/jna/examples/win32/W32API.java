/*
 * Stand-in for W32API of JNA's old examples jar (com.sun.jna.examples.win32), which no registry
 * serves: only the members this program uses, handed on to JNA core.
 */
package com.sun.jna.examples.win32;

import java.util.Map;

import com.sun.jna.Library;
import com.sun.jna.PointerType;
import com.sun.jna.win32.W32APIOptions;

/**
 * A plain Library, not a StdCallLibrary: JNA refuses the stdcall convention off 32-bit Windows.
 */
public interface W32API extends Library {
  Map<String, Object> UNICODE_OPTIONS = W32APIOptions.UNICODE_OPTIONS;

  class HANDLE extends PointerType {
  }

  class HWND extends HANDLE {
  }
}
