/*
 * Checked exception carrying the fixed message "USB WRITE ERROR.".
 */
package test3;

class USBWriteException extends Exception {
  public USBWriteException() {
    super("USB WRITE ERROR.");
  }
}
