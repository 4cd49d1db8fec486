/*
 * Drives a real Touch activity by hand and prints every toast it raises, so a run against a
 * listening PC program shows each tap's codes arriving in order. Each step waits for the send
 * threads it started before the next event goes in.
 */
package org.brilevel;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.brilevel.touch.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts Touch as Android would, with Robolectric as its host, and plays the user: Back, the PC
 * address and Enter, the port and Enter, then a touch and lift at each x,y of touch.taps
 * (pairs split by ';'). Left out of the plain test run; see the README's "Run".
 */
@RunWith(RobolectricTestRunner.class)
public class TouchStart {
	private int toastsShown = 0;
	/**
	 * Snapshot of the threads alive before Touch starts; awaitSends treats any thread missing from
	 * it as a send to wait for.
	 */
	private final Set<Thread> known = new HashSet<Thread>(Thread.getAllStackTraces().keySet());

	@Test
	public void play() throws Exception {
		Touch touch = Robolectric.buildActivity(Touch.class).setup().get();
		printToasts();
		// Back opens the settings popup that holds the address and port fields typed into next.
		touch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		type(touch.layout.findViewById(R.id.ip_address), System.getProperty("touch.ip"));
		type(touch.layout.findViewById(R.id.port), System.getProperty("touch.port"));
		View keys = touch.findViewById(R.id.imageView);
		// With no property the split yields one empty string, and empty pairs such as in
		// "1,2;;3,4" are skipped below.
		for (String tap : System.getProperty("touch.taps", "").split(";")) {
			if (tap.trim().isEmpty()) {
				continue;
			}
			// A pair without a comma fails at xy[1] with ArrayIndexOutOfBoundsException.
			String[] xy = tap.split(",");
			float x = Float.parseFloat(xy[0].trim());
			float y = Float.parseFloat(xy[1].trim());
			System.out.println("tap " + x + "," + y);
			long now = SystemClock.uptimeMillis();
			keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			awaitSends();
			keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
			awaitSends();
			printToasts();
		}
	}

	/** Each code goes out from its own song thread; waits for those, so codes arrive in order. */
	private void awaitSends() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// add is true only the first time a thread is seen, so each is joined once; daemon
			// threads are not waited on, and each join gives up after ten seconds.
			if (known.add(t) && !t.isDaemon()) {
				t.join(10000);
			}
		}
	}

	private void type(View field, String text) {
		((EditText) field).setText(text);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		printToasts();
	}

	private void printToasts() {
		List<Toast> toasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		// toastsShown survives between calls, so each toast is printed once even though the shadow
		// list keeps them all.
		for (; toastsShown < toasts.size(); toastsShown++) {
			Object shadow = Shadow.extract(toasts.get(toastsShown));
			System.out.println("toast: " + ReflectionHelpers.getField(shadow, "text"));
		}
	}
}
