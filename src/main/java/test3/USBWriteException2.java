/*
 * Checked exception "USB WRITE ERROR.", thrown by usb_write and usb_read.
 */
package test3;

class USBWriteException2 extends Exception {
  public USBWriteException2() {
    super("USB WRITE ERROR.");
  }
}
