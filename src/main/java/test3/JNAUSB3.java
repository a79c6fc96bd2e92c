/*
 * Drives a USB HID device through JNA bindings to the Windows hid, setupapi and kernel32
 * libraries. getFileHandle lists the HID interfaces that are present and opens each in turn. It
 * reads each device's vendor and product IDs and returns the first match, still open. usb_write
 * and usb_read then send 9-byte output reports on that handle, with a port-dependent command in
 * the second byte; usb_read follows with reads and returns one byte of the last input report. The
 * caller closes the handle with usb_close, as main does after one write and one read on port 1.
 */
package test3;

import com.sun.jna.Native;
import com.sun.jna.Structure;
import com.sun.jna.examples.win32.Kernel32;
import com.sun.jna.examples.win32.W32API;
import com.sun.jna.ptr.IntByReference;

/**
 * Communicates with a USB HID io device through the Windows HID and
 * SetupAPI libraries.
 */
@SuppressWarnings("deprecation")
public class JNAUSB3 {
  public static final int DIGCF_PRESENT = 0x00000002;
  public static final int DIGCF_INTERFACEDEVICE = 0x00000010;

  public int port = 0;
  public int mode = 0;
  public byte data = 0x00;
  public short vendorId = 0x12ED;
  public short productId = 0x1003;
  public W32API.HANDLE fileHandle = null;

  /**
   * FieldOrder fixes native memory order to the Windows GUID layout: a 32-bit value, two 16-bit
   * values and 8 bytes.
   */
  @Structure.FieldOrder({"Data1", "Data2", "Data3", "Data4"})
  public static class GUID extends Structure {
    public int Data1;
    public short Data2;
    public short Data3;
    public byte[] Data4 = new byte[8];
  }

  public interface Hid extends W32API {
    /**
     * UNICODE_OPTIONS maps Java strings to wide characters and picks the W variants of the Windows
     * functions.
     */
    Hid INSTANCE = Native
        .loadLibrary("hid", JNAUSB3.Hid.class, W32API.UNICODE_OPTIONS);

    void HidD_GetHidGuid(GUID HidGuid);

    int HidD_GetAttributes(HANDLE hidDeviceObject,
        HIDD_ATTRIBUTES Attributes);

    int HidD_GetPreparsedData(HANDLE hidDeviceObject,
        IntByReference PreparsedData);

    int HidP_GetCaps(int PreparsedData, HIDP_CAPS Capabilities);
  }

  @Structure.FieldOrder({"Size", "VendorID", "ProductID", "VersionNumber"})
  public static class HIDD_ATTRIBUTES extends Structure {
    public int Size;

    public short VendorID;

    public short ProductID;

    public short VersionNumber;
  }

  @Structure.FieldOrder({
      "Usage", "UsagePage", "InputReportByteLength", "OutputReportByteLength",
      "FeatureReportByteLength", "Reserved", "NumberLinkConnectionNodes", "NumberInputButtonCaps",
      "NumberInputValueCaps", "NumberInputDataIndices", "NumberOutputButtonCaps",
      "NumberOutputValueCaps", "NumberOutputDateIndices", "NumberFeatureButtonCaps",
      "NumberFeatureValueCaps", "NumberFeatureDataIndices"})
  public static class HIDP_CAPS extends Structure {
    public short Usage;
    public short UsagePage;
    public short InputReportByteLength;
    public short OutputReportByteLength;
    public short FeatureReportByteLength;
    public short[] Reserved = new short[17];

    public short NumberLinkConnectionNodes;
    public short NumberInputButtonCaps;
    public short NumberInputValueCaps;
    public short NumberInputDataIndices;
    public short NumberOutputButtonCaps;
    public short NumberOutputValueCaps;
    public short NumberOutputDateIndices;
    public short NumberFeatureButtonCaps;
    public short NumberFeatureValueCaps;
    public short NumberFeatureDataIndices;

  }

  /**
   * Functions returning int report success as nonzero and failure as zero, as the Windows BOOL
   * convention does.
   */
  public interface Setupapi extends W32API {
    public JNAUSB3.Setupapi INSTANCE = Native.loadLibrary(
        "setupapi", JNAUSB3.Setupapi.class, W32API.UNICODE_OPTIONS);

    public HDEVINFO SetupDiGetClassDevs(JNAUSB3.GUID ClassGuid, String Enumerator,
        HWND hwndParent, int Flags);

    public int SetupDiEnumDeviceInterfaces(HDEVINFO DeviceInfoSet, SP_DEVINFO_DATA DeviceInfoData,
        JNAUSB3.GUID InterfaceClassGuid, int MemberIndex,
        SP_DEVICE_INTERFACE_DATA DeviceInterfaceData);

    public int SetupDiGetDeviceInterfaceDetail(HDEVINFO DeviceInfoSet,
        SP_DEVICE_INTERFACE_DATA DeviceInterfaceData,
        SP_DEVICE_INTERFACE_DETAIL_DATA DeviceInterfaceDetailData,
        int DeviceInterfaceDetailDataSize, IntByReference RequiredSize,
        SP_DEVINFO_DATA DeviceInfoData);

    public int SetupDiDestroyDeviceInfoList(HDEVINFO DeviceInfoSet);

  }

  public interface MyKernel32 extends Kernel32 {
    public static final int GENERIC_READ = 0x80000000;

    public static final int GENERIC_WRITE = 0x40000000;

    MyKernel32 INSTANCE = Native.loadLibrary(
        "kernel32", MyKernel32.class, W32API.UNICODE_OPTIONS);

    int WriteFile(HANDLE hFile, byte[] lpBuffer,
        int nNumberOfBytesToWrite, IntByReference lpNumberOfBytesWritten,
        IntByReference lpOverlapped);

    int ReadFile(HANDLE hFile, byte[] lpBuffer,
        int nNumberOfBytesToRead, IntByReference lpNumberOfBytesRead,
        IntByReference lpOverlapped);

  }

  private void debugLastError(String call) {
  }

  /**
   * Find the port using vendor id and the product id.
   * @param vendorId Vendor ID
   * @param productId Product ID
   * @return handle of the matching device, or null if none was found
   */
  public W32API.HANDLE getFileHandle(short vendorId, short productId) {
    boolean find = false;
    W32API.HANDLE fileHandle = null;
    JNAUSB3.GUID guid = new JNAUSB3.GUID();
    // Fills guid with the HID interface class, which both the list query and each enumeration step
    // use.
    JNAUSB3.Hid.INSTANCE.HidD_GetHidGuid(guid);
    debugLastError("HidD_GetHidGuid");
    HDEVINFO hDevInfo = JNAUSB3.Setupapi.INSTANCE.SetupDiGetClassDevs(guid,
        null, null, DIGCF_PRESENT | DIGCF_INTERFACEDEVICE);
    debugLastError("SetupDiGetClassDevs");
    int count = 0;
    boolean loop = true;
    // count is the member index; enumeration returns zero once the index passes the last
    // interface, which ends the loop.
    do {
      SP_DEVICE_INTERFACE_DATA deviceInterfaceData = new SP_DEVICE_INTERFACE_DATA();
      // Windows checks cbSize, so it must equal the structure size before each enumeration call.
      deviceInterfaceData.cbSize = deviceInterfaceData.size();
      int result = JNAUSB3.Setupapi.INSTANCE.SetupDiEnumDeviceInterfaces(
          hDevInfo, null, guid, count, deviceInterfaceData);
      debugLastError("SetupDiEnumDeviceInterfaces");
      if (0 != result) {
        IntByReference length = new IntByReference();
        // A sizing call with no buffer: it reports failure by design, and only the required byte
        // count in length is used.
        result = JNAUSB3.Setupapi.INSTANCE.SetupDiGetDeviceInterfaceDetail(hDevInfo,
            deviceInterfaceData, null, 0, length, null);
        debugLastError("SetupDiGetDeviceInterfaceDetail");
        JNAUSB3.SP_DEVICE_INTERFACE_DETAIL_DATA deviceInterfaceDetailData = new JNAUSB3.SP_DEVICE_INTERFACE_DETAIL_DATA();
        JNAUSB3.SP_DEVICE_INTERFACE_DETAIL_DATA deviceInterfaceDetailDataDummy = new JNAUSB3.SP_DEVICE_INTERFACE_DETAIL_DATA();
        // The dummy still has its one-element path, so its size is the fixed header the call
        // expects, not the enlarged buffer's size.
        deviceInterfaceDetailData.cbSize = deviceInterfaceDetailDataDummy.size();
        // length is a byte count, and allocating that many chars gives at least that many bytes.
        deviceInterfaceDetailData.devicePath = new char[length.getValue()];
        result = JNAUSB3.Setupapi.INSTANCE.SetupDiGetDeviceInterfaceDetail(hDevInfo,
            deviceInterfaceData, deviceInterfaceDetailData, length.getValue(),
            new IntByReference(), null);
        debugLastError("SetupDiGetDeviceInterfaceDetail");
        // Converts the wide-character path up to its terminating NUL.
        String fileName = Native.toString(deviceInterfaceDetailData.devicePath);
        // share read/write, OPEN_EXISTING, write-through without buffering
        fileHandle = JNAUSB3.MyKernel32.INSTANCE.CreateFile(
            fileName, JNAUSB3.MyKernel32.GENERIC_READ
                | JNAUSB3.MyKernel32.GENERIC_WRITE,
            Kernel32.FILE_SHARE_READ | Kernel32.FILE_SHARE_WRITE, null, Kernel32.OPEN_EXISTING,
            0xA0000000, null);
        debugLastError("CreateFile");
        HIDD_ATTRIBUTES hidAttributes = new HIDD_ATTRIBUTES();
        hidAttributes.Size = hidAttributes.size();
        result = JNAUSB3.Hid.INSTANCE.HidD_GetAttributes(fileHandle, hidAttributes);
        debugLastError("HidD_GetAttributes");
        // Both sides are signed shorts, so the comparison matches bit patterns exactly.
        if (hidAttributes.VendorID == vendorId
            && hidAttributes.ProductID == productId) {
          find = true;
          break;
        }
        // A device that does not match is closed before the next is opened.
        usb_close(fileHandle);
      } else {
        loop = false;
      }
      count++;
    } while (loop);
    Setupapi.INSTANCE.SetupDiDestroyDeviceInfoList(hDevInfo);
    // With no match the last opened handle has already been closed, so null is returned instead.
    return find ? fileHandle : null;
  }

  /**
   * Distinct handle type so SetupDiGetClassDevs returns a device-information-set handle.
   */
  public static class HDEVINFO extends W32API.HANDLE {
  }

  @Structure.FieldOrder({"cbSize", "InterfaceClassGuid", "Flags", "Reserved"})
  public static class SP_DEVICE_INTERFACE_DATA extends Structure {
    public int cbSize;
    public JNAUSB3.GUID InterfaceClassGuid;
    public int Flags;
    public int Reserved;
  }

  @Structure.FieldOrder({"cbSize", "devicePath"})
  public static class SP_DEVICE_INTERFACE_DETAIL_DATA extends Structure {
    public int cbSize;
    public char[] devicePath = new char[1];

    public SP_DEVICE_INTERFACE_DETAIL_DATA() {
      // ALIGN_NONE packs cbSize and devicePath with no padding between them.
      setAlignType(ALIGN_NONE);
    }
  }

  public static class SP_DEVINFO_DATA extends Structure {

  }

  /**
   * USB Write method
   * @param port Port number to write
   * @param data Data to write
   * @param fd File handle
   * @return result of WriteFile
   * @throws USBWriteException Exception on write
   */
  public int usb_write(int port, byte data, W32API.HANDLE fd)
      throws Exception {
    IntByReference bytesWrite = new IntByReference(9);
    byte[] buffer = new byte[9];

    // Command byte: 0x01 for port 0 and 0x02 for any other port, so port 1 and port 5 both give
    // 0x02.
    byte ch = 0x02;
    if (port == 0)
      ch = 0x01;

    // Byte 0 is the HID report ID; the 9-byte buffer is that ID plus 8 report bytes, with unused
    // bytes filled with 0xff.
    buffer[0] = 0x00;
    buffer[1] = ch;
    buffer[2] = data;
    buffer[3] = (byte) 0xff;
    buffer[4] = (byte) 0xff;
    buffer[5] = (byte) 0xff;
    buffer[6] = (byte) 0xff;
    buffer[7] = (byte) 0xff;
    buffer[8] = (byte) 0xff;

    int r = JNAUSB3.MyKernel32.INSTANCE.WriteFile(fd, buffer, 9, bytesWrite, null);
    // WriteFile returns zero on failure, which becomes USBWriteException; on success its nonzero
    // result is returned.
    if (r == 0) {
      throw new USBWriteException();
    }
    return r;
  }

  public byte usb_read(int port, W32API.HANDLE fd) throws Exception {
    IntByReference bytes = new IntByReference(9);
    byte[] buffer_i = new byte[9];
    byte[] buffer_o = new byte[9];
    // Request command: 0x03 for port 0 and 0x04 for any other port.
    byte ch = 0x04;
    if (port == 0)
      ch = 0x03;

    buffer_o[0] = 0x00;
    buffer_o[1] = ch;
    buffer_o[2] = (byte) 0xff;
    buffer_o[3] = (byte) 0xff;
    buffer_o[4] = (byte) 0xff;
    buffer_o[5] = (byte) 0xff;
    buffer_o[6] = (byte) 0xff;
    buffer_o[7] = (byte) 0xff;
    buffer_o[8] = (byte) 0xff;

    if (0 == MyKernel32.INSTANCE.WriteFile(fd, buffer_o, 9, bytes, null))
      throw new USBWriteException();
    int i = 0;
    // The body runs for i = 0 through 100, so there are 101 reads; each overwrites buffer_i, and
    // only the last report is used.
    do {
      if (0 == MyKernel32.INSTANCE.ReadFile(fd, buffer_i, 9, bytes, null))
        throw new USBReadException();
    } while (++i <= 100);

    // Byte 2 of the final input report is returned signed; main masks it with 0xff to print 0–255.
    return buffer_i[2];
  }

  int usb_close(W32API.HANDLE fd) {
    // The CloseHandle result is not checked; the method returns 0 either way.
    MyKernel32.INSTANCE.CloseHandle(fd);
    return 0;
  }

  /**
   * Show help message
   * @param x description of the argument error
   */
  public static void help(String x) {
    System.out.println("STATUS: " + x);
  }

  public static void main(String[] args) throws Exception {
    short vendorId = 0x12ED;
    short productId = 0x1003;
    byte rtn = 0;
    // Wrong argument counts exit with status 0 after printing the status line.
    if (args.length != 2) {
      help("0:NO ARGS");
      System.exit(0);
    }
    try {
      // Short.decode accepts decimal, 0x/# hex and leading-zero octal, but values above 0x7FFF,
      // such as 0x8000, throw and take the status 1 exit.
      vendorId = Short.decode(args[0].trim());
    } catch (Exception e) {
      help("1:" + args[0] + ":" + e);
      System.exit(0);
    }
    try {
      productId = Short.decode(args[1].trim());
    } catch (Exception e) {
      help("2:" + args[1] + ":" + e);
      System.exit(0);
    }
    JNAUSB3 jna = new JNAUSB3();
    W32API.HANDLE fileHandle = jna.getFileHandle(vendorId, productId);
    // Writes 0xff to port 1 (command 0x02), then reads port 1 (command 0x04) on the same handle.
    jna.usb_write(1, (byte) 0xff, fileHandle);
    rtn = jna.usb_read(1, fileHandle);
    System.out.println("READ DATA:" + (0xff & rtn));

    jna.usb_close(fileHandle);
  }

}
