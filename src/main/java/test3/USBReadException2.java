/*
 * Checked exception with message "USB READ ERROR."; usb_read throws it.
 */
package test3;

class USBReadException2 extends Exception {
  public USBReadException2() {
    super("USB READ ERROR.");
  }
}
