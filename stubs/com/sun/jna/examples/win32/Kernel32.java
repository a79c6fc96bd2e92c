/*
 * Stand-in for Kernel32 of JNA's old examples jar (com.sun.jna.examples.win32), which no registry
 * serves: only the members this program uses, handed on to JNA core.
 */
package com.sun.jna.examples.win32;

import com.sun.jna.Pointer;

public interface Kernel32 extends W32API {
  int FILE_SHARE_READ = 0x00000001;
  int FILE_SHARE_WRITE = 0x00000002;
  int OPEN_EXISTING = 3;

  HANDLE CreateFile(String lpFileName, int dwDesiredAccess, int dwShareMode,
      Pointer lpSecurityAttributes, int dwCreationDisposition, int dwFlagsAndAttributes,
      HANDLE hTemplateFile);

  boolean CloseHandle(HANDLE hObject);
}
