/*
 * Finds a USB HID device by vendor and product ID through JNA bindings to the Windows hid,
 * setupapi and kernel32 libraries, then exchanges fixed-size reports with it. getFileHandle walks
 * the present HID interfaces, opens each device path and compares its attributes, returning the
 * first matching handle still open; usb_write and usb_read use that handle and usb_close releases
 * it. The nested Structure classes mirror the native records these calls fill, so their field
 * order and sizes must stay as declared. main takes the two IDs from the command line, writes 0xff
 * to port 1, reads back and prints the result.
 */
package test3;

import com.sun.jna.Native;
import com.sun.jna.Structure;
import com.sun.jna.examples.win32.Kernel32;
import com.sun.jna.examples.win32.W32API;
import com.sun.jna.ptr.IntByReference;

public class JNAUSBAKI {

  // CONSTANTS SetupDiGetClassDevs()
  public static final int DIGCF_PRESENT = 0x02;
  /**
   * getFileHandle ORs these two flags so the set lists only present devices exposing the interface
   * class.
   */
  public static final int DIGCF_INTERFACEDEVICE = 0x10;

  // GUID
  @Structure.FieldOrder({"Data1", "Data2", "Data3", "Data4"})
  public static class GUID extends Structure {
    public int Data1;
    public short Data2;
    public short Data3;
    // Eight bytes here make the structure 4 + 2 + 2 + 8 = 16 bytes, the native GUID size.
    public byte[] Data4 = new byte[8];
  }

  // HANDLE
  public static class HDEVINFO extends W32API.HANDLE {
  }

  // SP_DEVINFO_DATA
  public static class SP_DEVINFO_DATA extends Structure {
  }

  // SP_DEVICE_INTERFACE_DATA
  @Structure.FieldOrder({"cbSize", "InterfaceClassGuid", "Flags", "Reserved"})
  public static class SP_DEVICE_INTERFACE_DATA extends Structure {
    // Must be set to size() before each enumeration call; getFileHandle does this for every new
    // instance.
    public int cbSize;
    public GUID InterfaceClassGuid;
    public int Flags;
    public int Reserved;
  }

  // SP_DEVICE_INTERFACE_DETAIL_DATA
  @Structure.FieldOrder({"cbSize", "devicePath"})
  public static class SP_DEVICE_INTERFACE_DETAIL_DATA extends Structure {
    public int cbSize;
    // One char keeps the default size at the header; getFileHandle swaps in an array sized from
    // the length reported by the first detail call.
    public char[] devicePath = new char[1];

    public SP_DEVICE_INTERFACE_DETAIL_DATA() {
      // With no padding and a two-byte char, size() is 4 + 2 = 6 bytes, the value getFileHandle
      // copies into cbSize.
      setAlignType(Structure.ALIGN_NONE);
    }
  }

  // HIDD_ATTRIBUTES
  @Structure.FieldOrder({"Size", "VendorID", "ProductID", "VersionNumber"})
  public static class HIDD_ATTRIBUTES extends Structure {
    // Must hold size() before HidD_GetAttributes is called.
    public int Size;
    public short VendorID;
    public short ProductID;
    public short VersionNumber;
  }

  // HIDP_CAPS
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
    // Seventeen reserved shorts sit between the report lengths and the counts, so the count fields
    // fall at the native offsets.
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

  // hid.dllのインターフェース
  public interface Hid extends W32API {
    /**
     * Loaded when the interface is first used; UNICODE_OPTIONS selects the wide-character mappings
     * for strings.
     */
    Hid INSTANCE = Native.loadLibrary("hid", Hid.class, W32API.UNICODE_OPTIONS);

    // GUIDを取得する
    void HidD_GetHidGuid(GUID HidGuid);

    // HIDD_ATTRIBUTESを取得する
    int HidD_GetAttributes(HANDLE HidDeviceObject, HIDD_ATTRIBUTES Attributes);

    // IntByReferenceを取得する
    int HidD_GetPreparsedData(HANDLE HidDeviceObject, IntByReference PreparsedData);

    // HIDP_CAPSを取得する
    int HidP_GetCaps(int PreparsedData, HIDP_CAPS Capabilities);

    // PreparsedDataを解放する
    int HidD_FreePreparsedData(int PreparsedData);
  }

  // setupapi.dllのインターフェース
  public interface Setupapi extends W32API {
    Setupapi INSTANCE =
        Native.loadLibrary("setupapi", Setupapi.class, W32API.UNICODE_OPTIONS);

    /**
     * The returned set must be released with SetupDiDestroyDeviceInfoList, which getFileHandle
     * does after its loop.
     */
    HDEVINFO SetupDiGetClassDevs(GUID ClassGuid, String Enumerator, HWND
        hwndParent,
        int Flags);

    /**
     * Returns nonzero while MemberIndex names an existing interface; getFileHandle ends its loop
     * on the first zero.
     */
    int SetupDiEnumDeviceInterfaces(HDEVINFO DeviceInfoSet,
        SP_DEVINFO_DATA DeviceInfoData, GUID InterfaceClassGuid, int MemberIndex,
        SP_DEVICE_INTERFACE_DATA DeviceInterfaceData);

    /**
     * Used twice: first with a null buffer and size 0 to learn RequiredSize in bytes, then with a
     * buffer of that size.
     */
    int SetupDiGetDeviceInterfaceDetail(HDEVINFO DeviceInfoSet,
        SP_DEVICE_INTERFACE_DATA DeviceInterfaceData,
        SP_DEVICE_INTERFACE_DETAIL_DATA DeviceInterfaceDetailData,
        int DeviceInterfaceDetailDataSize, IntByReference RequiredSize,
        SP_DEVINFO_DATA DeviceInfoData);

    int SetupDiDestroyDeviceInfoList(HDEVINFO DeviceInfoSet);
  }

  // kernel32.dllのインターフェース
  public interface MyKernel32 extends Kernel32 {
    MyKernel32 INSTANCE = Native.loadLibrary("kernel32", MyKernel32.class,
        W32API.UNICODE_OPTIONS);

    /**
     * ORed together in CreateFile to open the device for both reading and writing.
     */
    public static final int GENERIC_READ = 0x80000000;
    public static final int GENERIC_WRITE = 0x40000000;

    int ReadFile(HANDLE hFile, byte[] lpBuffer, int nNumberOfBytesToRead,
        IntByReference lpNumberOfBytesRead, IntByReference lpOverlapped);

    int WriteFile(HANDLE hFile, byte[] lpBuffer, int nNumberOfBytesToWrite,
        IntByReference lpNumberOfBytesWritten, IntByReference lpOverlapped);

  }

  /**
   * Prints only the call name as a trace line; no error code is read.
   */
  private void debugLastError(String call) {
    System.out.println(call);
  }


  public int port;
  public int mode;
  public byte data;
  /**
   * Instance defaults; getFileHandle and main work from their own parameters and locals instead.
   */
  public short vendorId = 0x12ED;
  public short productId = 0x1003;

  /**
   * getFileHandle does not set this field, because its local variable of the same name shadows it.
   */
  public W32API.HANDLE fileHandle;

  public JNAUSBAKI() {
    port = 0;
    mode = 0;
    data = 0x0;
    fileHandle = null;
  }

  /**
   * Returns an open handle to the first present HID interface whose vendor and product IDs both
   * match, or null once enumeration runs out; the caller owns the handle and must close it with
   * usb_close. Every non-matching device is closed before the next index is tried.
   */
  public W32API.HANDLE getFileHandle(short vendorId, short productId) {
    HIDP_CAPS hidp_caps = null;
    IntByReference preparsedData = null;
    boolean find = false;
    W32API.HANDLE fileHandle = null;
    int result;
    GUID guid = new GUID();
    // The HID interface class GUID is used both to build the device set and to enumerate within
    // it.
    Hid.INSTANCE.HidD_GetHidGuid(guid);
    debugLastError("HidD_GetHidGuid");

    // デバイス情報セット作成
    HDEVINFO hDevInfo = Setupapi.INSTANCE.SetupDiGetClassDevs(guid,
        null,
        null,
        DIGCF_PRESENT | DIGCF_INTERFACEDEVICE);
    debugLastError("SetupDiGetClassDevs");

    // ループ変数
    int count = 0;
    // count is the MemberIndex, starting at 0; loop turns false once enumeration returns zero past
    // the last interface.
    boolean loop = true;


    do {
      // インターフェースデータを取得
      SP_DEVICE_INTERFACE_DATA deviceInterfaceData =
          new SP_DEVICE_INTERFACE_DATA();


      // A fresh structure is made each pass, so cbSize has to be set again every time.
      deviceInterfaceData.cbSize = deviceInterfaceData.size();
      result =
          Setupapi.INSTANCE.SetupDiEnumDeviceInterfaces(hDevInfo,
              null,
              guid,
              count,
              deviceInterfaceData);
      debugLastError("SetupDiEnumDeviceInterfaces");

      if (result != 0) {
        // 書き込み先ファイル名配列サイズを取得
        IntByReference length = new IntByReference();
        // Only length is used from this sizing call; its result is overwritten by the next call.
        result =
            Setupapi.INSTANCE.SetupDiGetDeviceInterfaceDetail(hDevInfo,
                deviceInterfaceData,
                null,
                0,
                length,
                null);
        debugLastError("SetupDiGetDeviceInterfaceDetail");

        // 書き込み先ファイル名配列に書き込む
        SP_DEVICE_INTERFACE_DETAIL_DATA deviceInterfaceDetailData =
            new SP_DEVICE_INTERFACE_DETAIL_DATA();
        SP_DEVICE_INTERFACE_DETAIL_DATA deviceInterfaceDetailDataDummy =
            new SP_DEVICE_INTERFACE_DETAIL_DATA();

        // cbSize must describe the header, so it comes from a fresh one-char instance (6 bytes),
        // not from the enlarged one.
        deviceInterfaceDetailData.cbSize = deviceInterfaceDetailDataDummy.size();
        // length counts bytes but the array counts two-byte chars, so it always has room: length
        // 100 gives 200 bytes of path space.
        deviceInterfaceDetailData.devicePath = new char[length.getValue()];
        result =
            Setupapi.INSTANCE.SetupDiGetDeviceInterfaceDetail(hDevInfo,
                deviceInterfaceData,
                deviceInterfaceDetailData,
                length.getValue(),
                new IntByReference(),
                null);
        debugLastError("SetupDiGetDeviceInterfaceDetail");

        // ファイルをオープン
        String fileName = Native.toString(deviceInterfaceDetailData.devicePath);
        // Native.toString stops at the first null char to yield the device path, which is opened
        // with shared read and write access; the flags argument is passed as given.
        fileHandle =
            MyKernel32.INSTANCE.CreateFile(fileName,
                MyKernel32.GENERIC_WRITE | MyKernel32.GENERIC_READ,
                Kernel32.FILE_SHARE_WRITE | Kernel32.FILE_SHARE_READ,
                null,
                Kernel32.OPEN_EXISTING,
                0xA0000000,
                null);
        debugLastError("CreateFile");

        // HIDD_ATTRIBUTES取得元
        HIDD_ATTRIBUTES hidAttributes = new HIDD_ATTRIBUTES();

        // HIDD_ATTRIBUTESを取得
        hidAttributes.Size = hidAttributes.size();
        // Size is set just above because the call requires it; the IDs are compared below whatever
        // this call returned.
        result = Hid.INSTANCE.HidD_GetAttributes(fileHandle, hidAttributes);
        debugLastError("HidD_GetAttributes");

        // VendorIDとProductIDが同じ場合
        if ((hidAttributes.VendorID == vendorId) &&
            (hidAttributes.ProductID == productId)) {
          // loopを抜ける
          find = true;
          // On a match, the preparsed data must be fetched before HidP_GetCaps and freed only
          // after it; the break skips usb_close so the handle stays open for the caller.
          System.out.println( "USB-IOを確認しました。");
          hidp_caps = new HIDP_CAPS();
          preparsedData = new IntByReference(0);
          Hid.INSTANCE.HidD_GetPreparsedData(fileHandle, preparsedData);
          Hid.INSTANCE.HidP_GetCaps(preparsedData.getValue(), hidp_caps);
          Hid.INSTANCE.HidD_FreePreparsedData(preparsedData.getValue());
          break;
        }
        // 一致しないデバイスは閉じる
        usb_close(fileHandle);
      } else {
        // Zero from enumeration means the index ran past the last interface, so the loop ends.
        loop = false;
      }

      // インクリメント
      count++;
    } while (loop);

    // デバイス情報セット破棄
    Setupapi.INSTANCE.SetupDiDestroyDeviceInfoList(hDevInfo);
    // The device set is destroyed on both outcomes before returning.
    if (find) {
      System.out.println("成功");
      return fileHandle;
    } else {
      System.out.println("失敗");
      return null;
    }
  }

  /**
   * Sends one 65-byte output report: byte 0 is report ID 0, byte 1 the command, byte 2 the port
   * code (port 0 gives 1, any other gives 2), byte 3 the bit pattern. Returns WriteFile's nonzero
   * result, or throws USBWriteException2 when it returns zero.
   */
  public int usb_write(int port, byte data, W32API.HANDLE hDeviceHandle) throws Exception {
    // Receives the count of bytes written; the initial 65 is overwritten.
    IntByReference i = new IntByReference(65);
    byte[] o = new byte[65];

    byte out = 0x02;
    if (port == 0) {
      out = 0x01;
    } else {
      out = 0x02;
    }

    // 出力レポートを組み立てる
    o[0] = 0x00;
    o[1] = 0x20; /* IoPortCommand */
    o[2] = out; /* ポート番号 */
    o[3] = data; /* 出力ビットパターン */
    // 3 - out selects the other port: out 1 gives 2, out 2 gives 1.
    o[4] = (byte) (3 - out); /* もう一方のポートは 0x00 */
    o[5] = 0x00;
    o[6] = (byte) 0xff;
    o[7] = (byte) 0xff;
    o[8] = (byte) 0xff;
    // Bytes 9 through 63 keep the array's default zero.
    o[64] = 0x00;

    int r = MyKernel32.INSTANCE.WriteFile(hDeviceHandle, o, o.length, i, null);
    if (r == 0) throw new USBWriteException2();
    return r;
  }

  /**
   * Writes a 9-byte request whose byte 1 is the read command (3 for port 0, 4 otherwise), then
   * reads 9-byte input reports and returns byte 2 of the last one. A failed write throws
   * USBWriteException2 and a failed read throws USBReadException2.
   */
  public byte usb_read(int port, W32API.HANDLE hDeviceHandle) throws Exception {
    IntByReference siz = new IntByReference(0x09);
    byte[] i = new byte[0x09];
    byte[] o = new byte[0x09];
    /* 値を読み出す */
    byte in = 0x04;
    if (port == 0) {
      in = 0x03;
    } else {
      in = 0x04;
    }
    o[0] = 0x00; /* HIDREPORTID_EFM_USBIO_NORMALOUTPUTREPORT_8BYTES */
    o[1] = in; /* IoPortCommand */
    o[2] = (byte) 0xff; /* Data */
    o[3] = (byte) 0xff; /* Data */
    o[4] = (byte) 0xff; /* Data */
    o[5] = (byte) 0xff; /* Data */
    o[6] = (byte) 0xff; /* Data */
    o[7] = (byte) 0xff; /* Data */
    o[8] = (byte) 0xff; /* Data */

    /* 同期但し、こんな処理でいいのかしら */
    if (0 == MyKernel32.INSTANCE.WriteFile(hDeviceHandle,
        o,
        o.length, siz, null)) throw new USBWriteException2();

    int count = 0;
    while (true) {
      if (0 != MyKernel32.INSTANCE.ReadFile(hDeviceHandle, i, i.length,
          siz, null)) {
        // count is incremented before the test, so the loop ends after the 101st successful read;
        // each read overwrites i.
        if (++count > 100) break;
      } else {
        throw new USBReadException2();
      }
    }

    // Returned as a signed byte; main masks it with 0xff to print 0 to 255.
    return i[2];
  }

  /**
   * The CloseHandle result is ignored; the method always returns 0.
   */
  int usb_close(W32API.HANDLE hDeviceHandle) {
    MyKernel32.INSTANCE.CloseHandle(hDeviceHandle);
    return 0;
  }

  public static void help(String msg) {
    System.out.println("STATUS: " + msg);
  }


  /**
   * Needs exactly two arguments; Short.decode takes decimal, 0x-prefixed hex or leading-zero
   * octal, so "0x1003" gives 4099, while "0xFFFF" exceeds 32767 and throws. Each error prints a
   * status line and exits with code 0.
   */
  public static void main(String[] args) throws Exception {

    short vendor_id = 0x12ed;
    short product_id = 0x1003;
    byte rtn = 0;

    if (args.length != 2) {
      help("0:NO ARGS");
      System.exit(0);
    }
    try {
      vendor_id = Short.decode(args[0].trim());
    } catch (Exception e) {
      help("1:" + args[0] + ":" + e);
      System.exit(0);
    }
    try {
      product_id = Short.decode(args[1].trim());
    } catch (Exception e) {
      help("2:" + args[1] + ":" + e);
      System.exit(0);
    }
    JNAUSBAKI jna = new JNAUSBAKI();
    // fd is the handle getFileHandle returned, or null when no device matched.
    W32API.HANDLE fd = jna.getFileHandle(vendor_id, product_id);

    jna.usb_write(1, (byte) 0xff, fd);
    rtn = jna.usb_read(1, fd);
    // Masking shows the byte unsigned: a read of -1 prints 255.
    System.out.println("READ DATA:" + (0xff & rtn));
    jna.usb_close(fd);
  }

}
