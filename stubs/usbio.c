/*
 * Stand-in for Windows' hid.dll, setupapi.dll and kernel32.dll and for the USB-IO boards behind
 * them, so the program's JNA calls run off Windows. The build makes libhid.so of it, with
 * libsetupapi.so and libkernel32.so as links to it, so the three share one state.
 * USBIO_DEVICES names the boards present as vendor:product in hex ("1352:0121,12ed:1003");
 * without it there is none. Each report written is logged as one line, to the file USBIO_LOG
 * names or to stderr: the board's ids, milliseconds since it was first opened, the report's bytes.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <wchar.h>

#define MAX_BOARDS 8

typedef struct {
  unsigned int Data1;
  unsigned short Data2, Data3;
  unsigned char Data4[8];
} GUID;

typedef struct {
  int cbSize;
  GUID InterfaceClassGuid;
  int Flags;
  int Reserved; /* the board's index here */
} SP_DEVICE_INTERFACE_DATA;

typedef struct {
  int Size;
  short VendorID, ProductID, VersionNumber;
} HIDD_ATTRIBUTES;

typedef struct {
  short Usage, UsagePage, InputReportByteLength, OutputReportByteLength;
} HIDP_CAPS; /* the leading fields only */

struct board {
  unsigned short vid, pid;
  unsigned char ports[256];
  unsigned char reply_cmd, reply_bits;
  double opened;
};

static struct board boards[MAX_BOARDS];
static int nboards = -1;
static const GUID hid_guid =
    {0x4d1e55b2, 0xf16f, 0x11cf, {0x88, 0xcb, 0x00, 0x11, 0x11, 0x00, 0x00, 0x30}};

static double now_ms(void) {
  struct timespec t;
  clock_gettime(CLOCK_MONOTONIC, &t);
  return t.tv_sec * 1000.0 + t.tv_nsec / 1e6;
}

static struct board *board_of(void *handle) {
  for (int i = 0; i < nboards; i++)
    if (handle == &boards[i]) return &boards[i];
  return NULL;
}

static void log_report(struct board *b, const unsigned char *buf, int n) {
  static FILE *log;
  if (!log) {
    const char *name = getenv("USBIO_LOG");
    log = name && *name ? fopen(name, "a") : NULL;
    if (!log) log = stderr;
  }
  flockfile(log);
  fprintf(log, "%04x:%04x %ld", b->vid, b->pid, (long) (now_ms() - b->opened));
  for (int i = 0; i < n && i < 9; i++) fprintf(log, " %02x", buf[i]);
  fputc('\n', log);
  fflush(log);
  funlockfile(log);
}

void HidD_GetHidGuid(GUID *guid) {
  *guid = hid_guid;
}

void *SetupDiGetClassDevsW(const GUID *guid, const wchar_t *enumerator, void *hwnd, int flags) {
  const char *s = getenv("USBIO_DEVICES");
  unsigned int vid, pid;
  int used;
  if (nboards < 0) {
    nboards = 0;
    while (s && nboards < MAX_BOARDS && sscanf(s, "%x:%x%n", &vid, &pid, &used) == 2) {
      boards[nboards].vid = vid;
      boards[nboards++].pid = pid;
      s += used;
      s = *s == ',' ? s + 1 : NULL;
    }
  }
  return boards;
}

int SetupDiEnumDeviceInterfaces(void *set, void *devinfo, const GUID *guid, int index,
                                SP_DEVICE_INTERFACE_DATA *data) {
  if (set != boards || index < 0 || index >= nboards) return 0;
  data->InterfaceClassGuid = *guid;
  data->Flags = 1;
  data->Reserved = index;
  return 1;
}

/* With no buffer, only reports the size needed; else fills the path after the 4-byte cbSize. */
int SetupDiGetDeviceInterfaceDetailW(void *set, SP_DEVICE_INTERFACE_DATA *data, void *detail,
                                     int size, int *required, void *devinfo) {
  wchar_t path[64];
  int i = data->Reserved, need;
  if (set != boards || i < 0 || i >= nboards) return 0;
  swprintf(path, 64, L"\\\\?\\hid#vid_%04x&pid_%04x#%d", boards[i].vid, boards[i].pid, i);
  need = sizeof(int) + (wcslen(path) + 1) * sizeof(wchar_t);
  if (required) *required = need;
  if (!detail || size < need) return 0;
  memcpy((char *) detail + sizeof(int), path, need - sizeof(int));
  return 1;
}

int SetupDiDestroyDeviceInfoList(void *set) {
  return set == boards;
}

void *CreateFileW(const wchar_t *name, int access, int share, void *security, int disposition,
                  int flags, void *templ) {
  const wchar_t *index = wcsrchr(name, L'#');
  int i;
  if (!index || swscanf(index + 1, L"%d", &i) != 1 || i < 0 || i >= nboards) return NULL;
  if (!boards[i].opened) boards[i].opened = now_ms();
  return &boards[i];
}

int HidD_GetAttributes(void *handle, HIDD_ATTRIBUTES *attributes) {
  struct board *b = board_of(handle);
  if (!b) return 0;
  attributes->VendorID = b->vid;
  attributes->ProductID = b->pid;
  attributes->VersionNumber = 1;
  return 1;
}

int HidD_GetPreparsedData(void *handle, int *preparsed) {
  struct board *b = board_of(handle);
  if (!b) return 0;
  *preparsed = b - boards + 1;
  return 1;
}

int HidD_FreePreparsedData(int preparsed) {
  return preparsed >= 1 && preparsed <= nboards;
}

int HidP_GetCaps(int preparsed, HIDP_CAPS *caps) {
  if (preparsed < 1 || preparsed > nboards) return 0xC0110001; /* HIDP_STATUS_INVALID_PREPARSED_DATA */
  caps->Usage = 1;
  caps->UsagePage = (short) 0xff00;
  caps->InputReportByteLength = caps->OutputReportByteLength =
      boards[preparsed - 1].vid == 0x1352 ? 65 : 9;
  return 0x00110000; /* HIDP_STATUS_SUCCESS */
}

/* 0x01 / 0x02 set port 0 / 1 from byte 2; 0x20 sets the ports numbered in bytes 2 and 4 (1 for
   port 0, 2 for port 1) from bytes 3 and 5; 0x03 / 0x04 ask for port 0 / 1, answered by the reads
   that follow. */
int WriteFile(void *handle, const unsigned char *buf, int n, int *written, void *overlapped) {
  struct board *b = board_of(handle);
  if (!b || n < 3) return 0;
  log_report(b, buf, n);
  if (buf[1] == 0x01 || buf[1] == 0x02) {
    b->ports[buf[1] - 1] = buf[2];
  } else if (buf[1] == 0x20 && n >= 6) {
    b->ports[(unsigned char) (buf[2] - 1)] = buf[3];
    b->ports[(unsigned char) (buf[4] - 1)] = buf[5];
  } else if (buf[1] == 0x03 || buf[1] == 0x04) {
    b->reply_cmd = buf[1];
    b->reply_bits = b->ports[buf[1] - 3];
  }
  if (written) *written = n;
  return 1;
}

int ReadFile(void *handle, unsigned char *buf, int n, int *read, void *overlapped) {
  struct board *b = board_of(handle);
  if (!b || n < 3) return 0;
  memset(buf, 0xff, n);
  buf[0] = 0x00;
  buf[1] = b->reply_cmd;
  buf[2] = b->reply_bits;
  if (read) *read = n;
  return 1;
}

int CloseHandle(void *handle) {
  return board_of(handle) != NULL;
}
