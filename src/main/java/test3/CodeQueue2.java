/*
 * Keys queued CharX characters to a USB device as Morse timing while echoing each to a text area.
 * While loop_flg is true, run polls the queue on its own thread, appends the character to
 * jtextArea1, looks up its pattern in CodeTable and keys it. The keying methods send one byte and
 * then busy-wait for one or three units. setClear asks run to empty the queue after the character
 * being keyed.
 */
package test3;

import com.sun.jna.examples.win32.W32API;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JTextArea;

public class CodeQueue2 implements Runnable {
	private JNAUSBAKI jna;
	private W32API.HANDLE fileHandle;
	private volatile boolean loop_flg = false;
	private volatile boolean now_keying = false;
	private ConcurrentLinkedQueue<CharX> ll;
	private CharX cx = null;
	private String tmp = "";
	private CodeTable codeTable = null;
	private int wpm = 15;
	/**
	 * Unit length in milliseconds derived from words per minute: 60000 / 15 / 50 = 80 ms.
	 */
	private int time_unit = 60000/wpm/50;
	private short vendorId = 0x1352;
	private short productId = 0x0121;
	private JTextArea jtextArea1 = null;
	private volatile boolean clear = false;

	public CodeQueue2() {
		ll = new ConcurrentLinkedQueue<CharX>();
		codeTable = new CodeTable();
		jna = new JNAUSBAKI();
		fileHandle = jna.getFileHandle(vendorId, productId);
	}

	public void run() {

		CharX cx = null;
		// setTextArea must be called first, since each character is appended to jtextArea1 before
		// it is keyed.
		while (loop_flg) {

			cx = ll.poll();
			if (cx == null) {
				if (isNowKeying() == true) {
					continue;
				}
				Thread.yield();
			} else {
				tmp = cx.getData();
				jtextArea1.append(tmp);
				output(tmp);
				// The clear request is checked only after a character finishes keying; it then
				// discards everything still queued.
				if (isClear() == true) {
					ll.clear();
					setClear(false);
				}
			}

		}
	}

	public void setLoopFlg(boolean f) {
		this.loop_flg = f;
	}

	public void addChar(CharX cx) {
		ll.offer(cx);
	}

	public boolean isNowKeying() {
		return now_keying;
	}

	public void setTextArea(JTextArea area) {
		jtextArea1 = area;
	}

	public synchronized void output(String code) {
		String morse = null;

		code = code.toLowerCase();
		morse = codeTable.table.get(code);
		keying(morse);
	}

	// S = dot, L = dash, : = one-unit gap, ^ = three-unit gap
	public synchronized void keying(String morse) {
		// A character with no table entry keys nothing and leaves now_keying false.
		if (morse == null) {
			return;
		}
		now_keying = true;
		String s = "";
		for (int i = 0; i < morse.length(); i++) {
			s = morse.substring(i, i + 1);
			if (s.equals("S")) {
				dotT();
			}
			if (s.equals("L")) {
				dashT();
			}
			if (s.equals(":")) {
				spaceT();
			}
			if (s.equals("^")) {
				space3T();
			}
		}
		now_keying = false;
	}

	public void setClear(boolean f) {
		this.clear = f;
	}

	public boolean isClear() {
		return clear;
	}

	/**
	 * Stores the argument directly as the unit length in milliseconds; no words-per-minute
	 * conversion is applied.
	 */
	public void setWPM(int unit) {
		this.time_unit = unit;
	}

	public synchronized void dashT() {
		long s1 = System.nanoTime();
		long e1 = 0;

		// A failed write is ignored and the delay still runs, so timing stays the same; here the
		// dot and dash methods send 0xFF and the space methods 0x00.
		try {
			jna.usb_write(1, (byte) 0xFF, fileHandle);
		} catch (Exception ex) {
		}
		do {
			e1 = System.nanoTime() - s1;
		} while (e1 < (time_unit * 3L) * 1000000);
	}

	public synchronized void dotT() {
		long s1 = System.nanoTime();
		long e1 = 0;

		try {
			jna.usb_write(1, (byte) 0xFF, fileHandle);
		} catch (Exception ex) {
		}
		do {
			e1 = System.nanoTime() - s1;
		} while (e1 < ((long) time_unit) * 1000000);
	}

	public synchronized void spaceT() {
		long s1 = System.nanoTime();
		long e1 = 0;
		try {
			jna.usb_write(1, (byte) 0x00, fileHandle);
		} catch (Exception ex) {
		}
		do {
			e1 = System.nanoTime() - s1;
		} while (e1 < ((long) time_unit) * 1000000);

	}

	public synchronized void space3T() {
		long s1 = System.nanoTime();
		long e1 = 0;
		try {
			jna.usb_write(1, (byte) 0x00, fileHandle);
		} catch (Exception ex) {
		}
		do {
			e1 = System.nanoTime() - s1;
		} while (e1 < (time_unit * 3L) * 1000000);

	}

	public static void main(String[] args) {
		new CodeQueue2();
	}
}
