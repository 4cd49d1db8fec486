/*
 * Checks Touch end to end: real launches under Robolectric, settings files in the app's files
 * folder, and the codes reaching a loopback socket for each touch. Codes are read in the order
 * connections are accepted, and every wait for a code or for silence is bounded by a timeout.
 */
package org.brilevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;

import org.brilevel.touch.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Touch as Android starts it, on Robolectric's 320x470 screen: key columns are 45 pixels wide
 * and rows 47 high. The PC program is a ServerSocket on 127.0.0.1 that reads one code a
 * connection, as song sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchTest {
	private ServerSocket pc;

	@Before
	public void startPc() throws IOException {
		// Port 0 lets the system pick a free port, which launchToPc and the port tests read back
		// with getLocalPort.
		pc = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		// Five seconds bounds each accept, so a code that never comes fails the test instead of
		// hanging it.
		pc.setSoTimeout(5000);
	}

	@After
	public void stopPc() throws IOException {
		pc.close();
	}

	private int nextCode() throws IOException {
		try (Socket s = pc.accept()) {
			return s.getInputStream().read();
		}
	}

	private void assertNothingSent() throws IOException {
		// A short timeout keeps the silence check quick; it is restored so later nextCode calls
		// get the full wait.
		pc.setSoTimeout(300);
		assertThrows(SocketTimeoutException.class, () -> pc.accept());
		pc.setSoTimeout(5000);
	}

	private static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	private static void store(String name, String text) throws IOException {
		file(name).getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(file(name))) {
			w.write(text);
		}
	}

	private static String stored(String name) throws IOException {
		return new String(Files.readAllBytes(file(name).toPath()));
	}

	/** Launches Touch with the address and port of the test's PC already stored. */
	private Touch launchToPc() throws IOException {
		// Written before the activity is built, so start-up picks up this address and port, as the
		// second launch in the first test checks.
		store("ip.txt", "127.0.0.1");
		store("port.txt", String.valueOf(pc.getLocalPort()));
		return Robolectric.buildActivity(Touch.class).setup().get();
	}

	private static void touch(Touch touch, int action, float[][] points) {
		int n = points.length;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Pointer ids follow array order, so the i-th point is pointer i; which pointer an
			// action applies to comes from the index packed into action.
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
		}
		long now = SystemClock.uptimeMillis();
		touch.findViewById(R.id.imageView).dispatchTouchEvent(
				MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static void tap(Touch touch, float x, float y) {
		touch(touch, MotionEvent.ACTION_DOWN, new float[][] { { x, y } });
		touch(touch, MotionEvent.ACTION_UP, new float[][] { { x, y } });
	}

	private static void pressBack(Touch touch) {
		touch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void enter(View field, String text) {
		((EditText) field).setText(text);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	private static CheckBox checkBox(Touch touch) {
		// Only direct children of the popup layout are searched, and the first CheckBox wins.
		ViewGroup menu = (ViewGroup) touch.layout;
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (menu.getChildAt(i) instanceof CheckBox) {
				return (CheckBox) menu.getChildAt(i);
			}
		}
		throw new AssertionError("no checkbox in the menu");
	}

	@Test
	public void firstLaunchSeedsSettingsAndLaterLaunchKeepsThem() throws IOException {
		Robolectric.buildActivity(Touch.class).setup();
		// A launch with no stored files seeds five patterns, the default address and port, and a
		// toast asking for settings.
		for (int i = 1; i <= 5; i++) {
			assertEquals("1337", stored("pattern" + i + ".txt"));
		}
		assertEquals("192.168.1.2", stored("ip.txt"));
		assertEquals("8001", stored("port.txt"));
		assertTrue(ShadowToast.showedToast("Please set options on Back button before playing!"));
		assertEquals("192.168.1.2", song.SERVER_IP);
		assertEquals(8001, song.SERVERPORT);

		// A second launch in the same test reads the stored loopback settings but leaves the
		// seeded pattern alone.
		launchToPc();
		assertEquals("127.0.0.1", song.SERVER_IP);
		assertEquals(pc.getLocalPort(), song.SERVERPORT);
		assertEquals("1337", stored("pattern1.txt"));
	}

	@Test
	public void keysSendNoteOnThenNoteOffForEachFinger() throws IOException {
		Touch touch = launchToPc();
		float[] c2 = { 20, 450 };
		float[] d2 = { 60, 450 };
		// c2 at x 20, y 450 is column 0 of row 9 (450 / 47 is 9.57) and sends 1; d2 at x 60 is
		// column 1 and sends 2. Each note-off is its note-on plus 62, so lifting d2 sends 64 and
		// lifting c2 sends 63.
		touch(touch, MotionEvent.ACTION_DOWN, new float[][] { c2 });
		assertEquals(1, nextCode());
		touch(touch, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				new float[][] { c2, d2 });
		assertEquals(2, nextCode());
		touch(touch, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				new float[][] { c2, d2 });
		assertEquals(64, nextCode());
		touch(touch, MotionEvent.ACTION_UP, new float[][] { c2 });
		assertEquals(63, nextCode());
		assertNothingSent();
	}

	@Test
	public void fingerOnNoKeyLiftingLeavesTheNextFingersNoteHeld() throws IOException {
		Touch touch = launchToPc();
		float[] boundary = { 45, 450 };
		float[] d2 = { 60, 450 };
		touch(touch, MotionEvent.ACTION_DOWN, new float[][] { boundary });
		assertEquals(0, nextCode());
		touch(touch, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				new float[][] { boundary, d2 });
		assertEquals(2, nextCode());
		// No index bits means pointer 0 lifts, the finger on the x 45 column edge whose note-on
		// was 0; it sends nothing, and d2 stays held until the final up sends 64.
		touch(touch, MotionEvent.ACTION_POINTER_UP, new float[][] { boundary, d2 });
		assertNothingSent();
		touch(touch, MotionEvent.ACTION_UP, new float[][] { d2 });
		assertEquals(64, nextCode());
	}

	@Test
	public void liftingTheLastFingerReleasesEveryHeldNote() throws IOException {
		Touch touch = launchToPc();
		float[] c2 = { 20, 450 };
		// x 290 is column 6 and y 350 is row 7, giving note-on 7 and note-off 69.
		float[] b3 = { 290, 350 };
		touch(touch, MotionEvent.ACTION_DOWN, new float[][] { c2 });
		assertEquals(1, nextCode());
		touch(touch, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				new float[][] { c2, b3 });
		assertEquals(7, nextCode());
		// The last lift releases every held note, each from its own thread, so 63 and 69 may
		// arrive in either order; the sum and the membership check accept both.
		touch(touch, MotionEvent.ACTION_UP, new float[][] { c2 });
		int first = nextCode();
		int second = nextCode();
		assertEquals(63 + 69, first + second);
		assertTrue(first == 63 || first == 69);
	}

	@Test
	public void patternKeyThenSaveKeySendControlCodesAndSavePattern() throws IOException {
		Touch touch = launchToPc();
		// 10,20 sends 134, 130,400 is the save key sending 128, and 130,20 sends 139; each tap
		// sends one code and its lift none, as the silence check shows.
		tap(touch, 10, 20);
		assertEquals(134, nextCode());
		tap(touch, 130, 400);
		assertEquals(128, nextCode());
		assertTrue(ShadowToast.showedToast("Pattern 1 Saved"));
		tap(touch, 130, 20);
		assertEquals(139, nextCode());
		assertNothingSent();

		// A second save with no pattern key tapped since still sends 128 but shows no saved toast.
		ShadowToast.reset();
		tap(touch, 130, 400);
		assertEquals(128, nextCode());
		assertFalse(ShadowToast.showedToast("Pattern 1 Saved"));
	}

	@Test
	public void backShowsSettingsWithStoredAddressAndPort() throws IOException {
		Touch touch = launchToPc();
		pressBack(touch);
		assertTrue(touch.popup.isShowing());
		assertEquals("127.0.0.1",
				((EditText) touch.layout.findViewById(R.id.ip_address)).getText().toString());
		assertEquals(String.valueOf(pc.getLocalPort()),
				((EditText) touch.layout.findViewById(R.id.port)).getText().toString());
	}

	@Test
	public void enterInAddressFieldStoresAddressAndEmptyStoresInvalid() throws IOException {
		Touch touch = launchToPc();
		pressBack(touch);
		enter(touch.layout.findViewById(R.id.ip_address), "127.0.0.2");
		assertEquals("127.0.0.2", stored("ip.txt"));
		assertEquals("127.0.0.2", song.SERVER_IP);
		// Entering an address also stores bluetooth.txt as false, and the popup stays open until
		// the port is entered.
		assertEquals("false", stored("bluetooth.txt"));
		assertTrue(touch.popup.isShowing());

		// An empty address is stored, and used, as INVALID_IP.
		enter(touch.layout.findViewById(R.id.ip_address), "");
		assertEquals("INVALID_IP", stored("ip.txt"));
		assertEquals("INVALID_IP", song.SERVER_IP);
	}

	@Test
	public void enterInPortFieldStoresPortClosesPopupAndNotesGoThere() throws IOException {
		// Built without launchToPc, so the seeded default address is replaced through the popup
		// before the tap at 60,450 yields d2's codes 2 and 64.
		Touch touch = Robolectric.buildActivity(Touch.class).setup().get();
		pressBack(touch);
		enter(touch.layout.findViewById(R.id.ip_address), "127.0.0.1");
		enter(touch.layout.findViewById(R.id.port), String.valueOf(pc.getLocalPort()));
		assertEquals(String.valueOf(pc.getLocalPort()), stored("port.txt"));
		assertEquals(pc.getLocalPort(), song.SERVERPORT);
		assertFalse(touch.popup.isShowing());

		tap(touch, 60, 450);
		assertEquals(2, nextCode());
		assertEquals(64, nextCode());
	}

	@Test
	public void portThatDoesNotParseIsNeverStored() throws IOException {
		Touch touch = launchToPc();
		pressBack(touch);
		// An empty port does not parse: port.txt and SERVERPORT keep the old value and the popup
		// stays open.
		enter(touch.layout.findViewById(R.id.port), "");
		assertEquals(String.valueOf(pc.getLocalPort()), stored("port.txt"));
		assertEquals(pc.getLocalPort(), song.SERVERPORT);
		assertTrue(touch.popup.isShowing());

		CheckBox box = checkBox(touch);
		// Checking then unchecking stores the fields as Wi-Fi settings, yet the empty port is
		// still not written.
		box.performClick();
		box.performClick();
		assertEquals("false", stored("bluetooth.txt"));
		assertEquals(String.valueOf(pc.getLocalPort()), stored("port.txt"));
		assertEquals(pc.getLocalPort(), song.SERVERPORT);
	}

	@Test
	public void checkboxUncheckedStoresWifiSettingsCheckedAsksForBluetooth() throws IOException {
		Touch touch = Robolectric.buildActivity(Touch.class).setup().get();
		// The fields are then filled by setText without Enter, so nothing is stored until the
		// checkbox is clicked.
		pressBack(touch);
		((EditText) touch.layout.findViewById(R.id.ip_address)).setText("127.0.0.1");
		((EditText) touch.layout.findViewById(R.id.port)).setText(String.valueOf(pc.getLocalPort()));
		CheckBox box = checkBox(touch);

		// Checking asks for a Bluetooth device and stores nothing: ip.txt keeps the seeded default
		// and bluetooth.txt is not created.
		box.performClick();
		assertTrue(box.isChecked());
		assertTrue(ShadowToast.showedToast("Please choose Bluetooth Device"));
		assertEquals("192.168.1.2", stored("ip.txt"));
		assertFalse(file("bluetooth.txt").exists());

		box.performClick();
		assertEquals("false", stored("bluetooth.txt"));
		assertEquals("127.0.0.1", stored("ip.txt"));
		assertEquals(String.valueOf(pc.getLocalPort()), stored("port.txt"));
		assertEquals("127.0.0.1", song.SERVER_IP);
		assertEquals(pc.getLocalPort(), song.SERVERPORT);
	}

	@Test
	public void whichnoteGivesEachNoteCellItsNoteOffAndNothingOnBoundaries() throws IOException {
		Touch touch = launchToPc();
		int notes = 0;
		for (int row = 0; row < 10; row++) {
			for (int half = 0; half < 14; half++) {
				// x and y sit 11 and 23 pixels into each 22.5 by 47 cell, so the loops probe 14 by
				// 10 cells; 120 of them are notes, with on codes 1 to 62.
				float x = half * 22.5f + 11;
				float y = row * 47 + 23;
				int on = touch.whichnoteon(x, y);
				int off = touch.whichnote(x, y);
				if (on >= 1 && on <= 62) {
					assertEquals(on + 62, off);
					notes++;
				} else {
					assertEquals(0, off);
				}
			}
		}
		assertEquals(120, notes);
		// x 45 is a column edge and y 423 is 9 times 47, a row edge; points on either edge give no
		// note.
		assertEquals(0, touch.whichnoteon(45, 450));
		assertEquals(0, touch.whichnoteon(20, 423));
	}

	@Test
	public void storedFilesReadBackWithTheirLineBreaksOrWithout() throws IOException {
		Touch touch = launchToPc();
		store("pattern2.txt", "1337\n42");
		// readfileforme ends every line, the last included, with a line break, while
		// readFileAsString drops them; a missing file gives an empty string and a nofile toast.
		assertEquals("1337\n42\n", touch.readfileforme("pattern2.txt"));
		assertEquals("133742", Touch.readFileAsString("pattern2.txt"));
		assertEquals("", touch.getTextFileData("missing.txt"));
		assertEquals("", Touch.readFileAsString("missing.txt"));
		assertTrue(ShadowToast.showedToast("nofile"));
	}

	@Test
	public void sendTestStringWritesOverTheConnectedSocket() throws IOException {
		Touch touch = launchToPc();
		touch.mSocket = new Socket("127.0.0.1", pc.getLocalPort());
		try (Socket s = pc.accept()) {
			touch.sendTestString("1337");
			// Closing the client ends the stream, so readAllBytes returns everything
			// sendTestString wrote.
			touch.mSocket.close();
			InputStream in = s.getInputStream();
			assertEquals("1337", new String(in.readAllBytes()));
		}
	}
}
