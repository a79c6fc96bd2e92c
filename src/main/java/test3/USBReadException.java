/*
 * Checked exception carrying the fixed message "USB READ ERROR.".
 */
package test3;

class USBReadException extends Exception {
  public USBReadException() {
    super("USB READ ERROR.");
  }
}
