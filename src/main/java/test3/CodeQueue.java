/*
 * Turns characters into timed byte writes on a USB device found by vendor and product id, using
 * one Morse pattern per character. Characters go into a concurrent queue through addChar. While
 * loop_flg is true, run polls them on its own thread and hands each to output(String), which looks
 * up the pattern in CodeTable and passes it to keying. keying steps through the pattern, calling
 * the busy-waiting dotT, dashT, spaceT and space3T; each sends one byte through JNAUSBAKI and then
 * holds for one or three time_unit milliseconds. now_keying marks a pattern in progress, and run
 * and addChar read it.
 */
package test3;

import com.sun.jna.examples.win32.W32API;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JEditorPane;
import javax.swing.JTextArea;

public class CodeQueue implements Runnable {

	private CodeTable codeTable = null;
	private String monitorText2 = "";

	private String tmp = "";
	private JNAUSBAKI jna;
	private W32API.HANDLE fileHandle;

	@Override
	public void run() {
		int ccc = 0;
		// Start the thread only after setLoopFlg(true), because loop_flg starts false and run
		// would return at once; stop() ends the loop after the current character.
		while (loop_flg) {
			synchronized (ll) {
				tmp = ll.poll();
			}
			// When the queue is empty but a pattern is still keying, the loop goes straight back
			// to poll; otherwise it yields and polls again, so it busy-polls rather than blocking.
			if (tmp == null) {
				try {
					synchronized (this) {
						if (isNowKeying() == true) {
							continue;
						}
						Thread.yield();
					}
				} catch (Exception ex) {

				}
			} else {
				// Any exception from output is swallowed so the thread keeps draining the queue;
				// this includes a character with no pattern in CodeTable.
				try {
					System.out.println("xxxxxxxxxxxxx:" + (ccc++));
					output(tmp);
				} catch (Exception ex) {

				}
			}
		}
	}

	/**
	 * Length of one Morse unit in milliseconds; a dot lasts one unit and a dash three.
	 */
	private int time_unit = 50;
	private ConcurrentLinkedQueue<String> ll;
	/**
	 * These flags are volatile because run reads them on its own thread without holding the object
	 * lock.
	 */
	private volatile boolean loop_flg = false;
	private volatile boolean now_keying = false;
	private JTextArea jta = null;
	private JEditorPane monitor = null;
	private StringBuffer monitorText = null;
	private short vendorId = 0x12ed;
	private short productId = 0x1003;

	/**
	 * Opens the device by the fixed vendorId and productId and keeps the default 50 ms unit.
	 */
	public CodeQueue() {
		jna = new JNAUSBAKI();
		fileHandle = jna.getFileHandle(vendorId, productId);
		ll = new ConcurrentLinkedQueue<String>();
		codeTable = new CodeTable();
	}

	public CodeQueue(JTextArea jta) {
		this();
		this.jta = jta;
	}

	/**
	 * Reuses a device handle opened elsewhere instead of looking one up.
	 */
	public CodeQueue(JNAUSBAKI jna, W32API.HANDLE fileHandle, int time_unit) {
		this.jna = jna;
		this.fileHandle = fileHandle;
		this.time_unit = time_unit;
		ll = new ConcurrentLinkedQueue<String>();
		codeTable = new CodeTable();
	}

	public CodeQueue(JNAUSBAKI jna, W32API.HANDLE fileHandle) {
		this.jna = jna;
		this.fileHandle = fileHandle;
		ll = new ConcurrentLinkedQueue<String>();
		codeTable = new CodeTable();
	}

	/**
	 * Opens a fresh handle for the given ids and replaces the queue with an empty one, dropping
	 * anything still queued; returns false when no handle was found.
	 */
	public boolean initUsbIo(short vendorId, short productId) {
		jna = new JNAUSBAKI();
		fileHandle = jna.getFileHandle(vendorId, productId);
		ll = new ConcurrentLinkedQueue<String>();
		if (fileHandle == null) {
			return false;
		}
		return true;
	}

	public void setTimeUnit(int time_unit) {
		this.time_unit = time_unit;
	}

	/**
	 * wait releases this object's monitor, so addChar or clear can run meanwhile, and their
	 * notifyAll may end the wait before time_unit ms; the printout shows how long the write (t1)
	 * and the wait (t2) took.
	 */
	public synchronized void dot() throws Exception {
		long s1 = System.currentTimeMillis();
		jna.usb_write(1, (byte) 0x00, fileHandle);
		long s1_1 = System.currentTimeMillis();

		try {

			wait(time_unit, 0);
		} catch (InterruptedException e) {
		}
		long s2 = System.currentTimeMillis();
		long t1 = s1_1 - s1;
		long t2 = s2 - s1_1;
		System.out.println("NOW KEYING:" + time_unit + ":" + t1 + ":" + t2);
	}

	/**
	 * Timing starts before the write, so time spent in usb_write counts toward the unit; for
	 * example, time_unit 50 spins until 50,000,000 ns have passed.
	 */
	public synchronized void dotT() throws Exception {
		long s1 = System.nanoTime();
		long e1 = 0;
		jna.usb_write(1, (byte) 0x00, fileHandle);
		// busy-wait for one time unit
		do {
			e1 = System.nanoTime() - s1;
		} while (e1 < ((long) time_unit) * 1000000);
	}

	public synchronized void dash() throws Exception {
		jna.usb_write(1, (byte) 0x00, fileHandle);
		try {

			wait((time_unit * 3));
		} catch (InterruptedException e) {
		}
	}

	public synchronized void dashT() throws Exception {
		long s1 = System.nanoTime();
		long e1 = 0;
		jna.usb_write(1, (byte) 0x00, fileHandle);

		// The 3L makes the product long before it is scaled to nanoseconds; at 50 ms this holds
		// for 150,000,000 ns.
		do {
			e1 = System.nanoTime() - s1;
		} while (e1 < (time_unit * 3L) * 1000000);

	}

	/**
	 * Sends 0xff, the byte every space method uses, whereas the dot and dash methods send 0x00.
	 */
	public synchronized void space() throws Exception {
		jna.usb_write(1, (byte) 0xff, fileHandle);
		try {

			wait(time_unit);
		} catch (InterruptedException e) {
		}

	}

	public synchronized void spaceT() throws Exception {
		long s1 = System.nanoTime();
		long e1 = 0;
		jna.usb_write(1, (byte) 0xff, fileHandle);
		do {
			e1 = System.nanoTime() - s1;
		} while (e1 < ((long) time_unit) * 1000000);

	}

	public synchronized void space3() throws Exception {
		jna.usb_write(1, (byte) 0xff, fileHandle);
		try {

			wait((time_unit * 3));
		} catch (InterruptedException e) {
		}

	}

	public synchronized void space3T() throws Exception {
		long s1 = System.nanoTime();
		long e1 = 0;
		jna.usb_write(1, (byte) 0xff, fileHandle);
		do {
			e1 = System.nanoTime() - s1;
		} while (e1 < (time_unit * 3L) * 1000000);

	}

	/**
	 * Writes the same byte as space3 and waits three units; output() calls it to end each
	 * character.
	 */
	public synchronized void separator() throws Exception {
		jna.usb_write(1, (byte) 0xff, fileHandle);
		try {

			wait(time_unit * 3);
		} catch (InterruptedException e) {
		}

	}

	/**
	 * remove throws NoSuchElementException on an empty queue, which is how main stops. The ==
	 * tests compare references, so only strings that are the same interned objects as these
	 * literals match; anything else is dropped without keying.
	 */
	public void output() throws Exception {
		String code = null;
		String morse = null;

		code = ll.remove();
		if (code == "a") {
			morse = "S:L";
			keying(morse);
			separator();
			// Only "a" is echoed, and only when the JTextArea constructor gave a text area.
			if (jta != null) {
				jta.append("a");
			}
		}
		if (code == "b") {
			morse = "L:S:S:S";
			keying(morse);
			separator();
		}
		if (code == "c") {
			morse = "L:S:L:S";
			keying(morse);
			separator();
		}
		if (code == "d") {
			morse = "L:S:S";
			keying(morse);
			separator();
		}
		if (code == "e") {
			morse = "S";
			keying(morse);
			separator();
		}
		if (code == "f") {
			morse = "S:S:L:S";
			keying(morse);
			separator();
		}
		if (code == "g") {
			morse = "L:L:S";
			keying(morse);
			separator();
		}
		if (code == "i") {
			morse = "S:S";
			keying(morse);
			separator();
		}
		if (code == "j") {
			morse = "S:L:L:L";
			keying(morse);
			separator();
		}
		if (code == "k") {
			morse = "L:S:L";
			keying(morse);
			separator();
		}
		if (code == "l") {
			morse = "S:L:S:S";
			keying(morse);
			separator();
		}
		if (code == "m") {
			morse = "L:L";
			keying(morse);
			separator();
		}
		if (code == "n") {
			morse = "L:S";
			keying(morse);
			separator();
		}
		if (code == "o") {
			morse = "L:L:L";
			keying(morse);
			separator();
		}
		if (code == "p") {
			morse = "S:L:L:S";
			keying(morse);
			separator();
		}
		if (code == "q") {
			morse = "L:L:S:L";
			keying(morse);
			separator();
		}
		if (code == "r") {
			morse = "S:L:S";
			keying(morse);
			separator();
		}
		if (code == "s") {
			morse = "S:S:S";
			keying(morse);
			separator();
		}
		if (code == "t") {
			morse = "L";
			keying(morse);
			separator();
		}
		if (code == "u") {
			morse = "S:S:L";
			keying(morse);
			separator();
		}
		if (code == "v") {
			morse = "S:S:S:L";
			keying(morse);
			separator();
		}
		if (code == "w") {
			morse = "S:L:L";
			keying(morse);
			separator();
		}
		if (code == "x") {
			morse = "L:S:S:L";
			keying(morse);
			separator();
		}
		if (code == "1") {
			morse = "S:L:L:L:L";
			keying(morse);
			separator();
		}
		if (code == "h") {
			morse = "S:S:S:S";
			keying(morse);
			separator();
		}

		if (code == "y") {
			morse = "L:S:L:L";
			keying(morse);
			separator();
		}
		if (code == "z") {
			morse = "L:L:S:S";
			keying(morse);
			separator();
		}
		// A space keys two one-unit gaps, and the separator then adds three more, five units in
		// all.
		if (code == " ") {
			morse = "::";
			keying(morse);
			separator();
		}

	}

	/**
	 * Lowercases before the lookup, so "A" and "a" key the same pattern; a code absent from
	 * CodeTable gives null, and keying then throws NullPointerException.
	 */
	public synchronized void output(String code) throws Exception {
		String morse = null;

		code = code.toLowerCase();
		morse = codeTable.table.get(code);
		keying(morse);

	}

	// S = dot, L = dash, : = one-unit gap, ^ = three-unit gap
	public synchronized void keying(String morse) throws Exception {
		// Any other character is skipped. For example, at 50 ms "S:L" gives a 50 ms dot, a 50 ms
		// gap and a 150 ms dash, 250 ms in total. Because the lock is held throughout, addChar and
		// clear wait until the pattern ends.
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

	public ConcurrentLinkedQueue getQueue() {
		return ll;
	}

	public void setLoopFlg(boolean f) {
		this.loop_flg = f;
	}

	/**
	 * Blocks while another thread is inside keying, since both synchronize on this object;
	 * notifyAll wakes any wait in dot, dash, space, space3 or separator.
	 */
	public synchronized void addChar(String s) {
		synchronized (ll) {
			ll.offer(s);
		}
		if (isNowKeying() == false) {
			notifyAll();
		}
	}

	/**
	 * Drops every queued character not yet polled; a pattern already being keyed runs to its end.
	 */
	public synchronized void clear() {
		synchronized (ll) {
			ll.clear();
		}
		if (isNowKeying() == false) {
			notifyAll();
		}
	}

	public boolean isNowKeying() {
		return now_keying;
	}

	public void setMonitor(JEditorPane pane) {
		this.monitor = pane;
	}

	public void setMonitorText(StringBuffer monitorText) {
		this.monitorText = monitorText;
	}

	public void stop() {
		loop_flg = false;
	}

	/**
	 * Runs on the calling thread without starting run: the whole text is queued first, then
	 * drained by the no-argument output.
	 */
	public static void main(String[] args) throws Exception {
		CodeQueue mmk = new CodeQueue();

		mmk.addChar("c");
		mmk.addChar("q");
		mmk.addChar("c");
		mmk.addChar("q");
		mmk.addChar(" ");
		mmk.addChar("d");
		mmk.addChar("e");
		mmk.addChar(" ");
		mmk.addChar("j");
		mmk.addChar("m");
		mmk.addChar("1");
		mmk.addChar("l");
		mmk.addChar("h");
		mmk.addChar("g");
		mmk.addChar(" ");
		mmk.addChar("j");
		mmk.addChar("m");
		mmk.addChar("1");
		mmk.addChar("l");
		mmk.addChar("h");
		mmk.addChar("g");
		mmk.addChar(" ");
		mmk.addChar("y");
		mmk.addChar("o");
		mmk.addChar("k");
		mmk.addChar("o");
		mmk.addChar("h");
		mmk.addChar("a");
		mmk.addChar("m");
		mmk.addChar("a");
		mmk.addChar("k");

		// runs until the queue is empty and remove() throws
		try {
			while (true) {
				mmk.output();
			}
		} catch (Exception e) {
		}

	}
}
