/*
 * Turns touches on an image view into numeric key codes. For each press it starts a song built
 * from that code on a new thread, and for each release a song built from that code plus 62.
 * onCreate seeds default settings files in the app's private storage, loads the server address and
 * port into this activity and into song's static fields, and derives a grid of ten rows and seven
 * columns from the display size. onTouch passes each new finger's position to whichnoteon, keeps
 * up to eleven held codes in pointer0 to pointer10 with pointerslot linking pointer ids to slots,
 * and releases them through turnnoteoff as fingers lift. The Back key opens a popup whose IP and
 * port fields save to ip.txt and port.txt and update song; the static file helpers depend on
 * sContext, so onCreate must run before any of them.
 */
package org.brilevel;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Timer;

import org.brilevel.touch.R;

public class Touch extends Activity implements View.OnTouchListener {
	/**
	 * Static, so it is shared by every instance. onCreate replaces 8001 with the number parsed
	 * from port.txt, and the popup handlers change it only after a port has parsed.
	 */
	private static int SERVERPORT = 8001;
	/**
	 * byfourh is one seventh of the screen width, set in onCreate, and byfourh1 to byfourh5 are
	 * its multiples 2 to 6. Together they are the column edges of the unshifted rows in
	 * whichnoteon and whichnote.
	 */
	int byfourh, byfourh1, byfourh2, byfourh3, byfourh4, byfourh5, byfourh2222;
	/**
	 * byfourw is one tenth of the screen height and byfourw1 to byfourw8 are its multiples 2 to 9,
	 * giving the row edges. byfourw10 and byfourh10 both hold the full screen height and give the
	 * popup its size.
	 */
	int byfourw, byfourw1, byfourw2, byfourw3, byfourw4, byfourw5, byfourw6, byfourw7, byfourw8, byfourw10, byfourw12, byfourh11, byfourh10, byfourh8;
	int byfourw9, byfourw11, byfourw13, byfourw14, byfourw15, byfourw16, byfourw17, byfourh12, byfourh6, byfourh7, byfourh9, byfourw12222;
	/**
	 * Column edges shifted by half a column, used by rows 0, 2, 4, 6 and 8. byfourhflat8 and
	 * byfourhflat9 repeat the gap between byfourhflat3 and byfourhflat4, which whichnoteon uses
	 * for the save cell in row 8.
	 */
	int byfourhflat1, byfourhflat2, byfourhflat3, byfourhflat4, byfourhflat5, byfourhflat6, byfourhflat7, byfourhflat8, byfourhflat9;
	private float[] accels = new float[3];
	private float[] mags = new float[3];
	private float[] values = new float[3];
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	long throttle = 100;
	int mode = NONE;
	String finger1lock = null;
	String finger2lock = null;
	String finger3lock = null;
	String finger4lock = null;
	String finger5lock = null;
	int lock = 0;
	String finger5lastone = null;
	String finger6lastone = null;
	String finger7lastone = null;
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	int once = 0;
	boolean G0 = false;
	double angle = 0;
	private int hitspersecond = 0;
	Button btnListPairedDevices;
	BluetoothAdapter bluetoothAdapter;

	BluetoothDevice mmDevice;

	private static final int REQUEST_ENGBLE_BT = 1;
	private static final int REQUEST_PAIRED_DEVICE = 2;
	protected static final int REQUEST_ENABLE1 = 3;
	/**
	 * Replaced from ip.txt in onCreate before any touch is handled, and later by the popup's IP
	 * field. Each change is also copied to song.SERVER_IP.
	 */
	private String SERVER_IP = "192.168.1.2";
	/**
	 * Text form of the port, shown in the popup's port field. It can hold text that does not
	 * parse, such as a typed entry or INVALID_PORT, while SERVERPORT keeps the last number that
	 * did parse.
	 */
	String SERVERPORT2 = "8001";
	Boolean bool = false;
	Boolean bool1 = false;
	float[] RR = new float[9];
	float[] I = new float[9];
	float[] orientation = new float[3];
	ImageView view;
	boolean timeronce = false;
	/**
	 * sendTestString writes to this socket, and clickHandler2 closes it, when non-null, before the
	 * process exits.
	 */
	Socket mSocket = null;
	/**
	 * Eleven touch slots, pointer0 to pointer10, filled in that order by onTouch. Each holds the
	 * code whichnoteon returned for the finger in it, with 0 meaning free. A nonzero value is what
	 * turnnoteoff receives when that finger lifts.
	 */
	int pointer0 = 0;
	int pointer1 = 0;
	int pointer2 = 0;
	int pointer3 = 0;
	int pointer4 = 0;
	int pointer5 = 0;
	int pointer6 = 0;
	int pointer7 = 0;
	int pointer8 = 0;
	int pointer9 = 0;
	int pointer10 = 0;
	// The slot in pointer0..pointer10 that each pointer id took, 11 when it holds none.
	int[] pointerslot = new int[32];

	Timer myTimer1;

	float lastpos1x;
	float lastpos1y;
	float lastpos2x;
	float lastpos2y;
	ComponentName adminComponent;
	DevicePolicyManager devicePolicyManager;
	/**
	 * Application context saved in onCreate. The static helpers writeStringAsFile,
	 * readFileAsString and getContext all read it, so none of them may run before onCreate has set
	 * it.
	 */
	private static Context sContext;
	ImageButton imageButton;
	ImageButton imageButton1;
	private float[] magnetic;
	private float[] gravity;
	float[] mGravity;
	float[] mGeomagnetic;
	Timer myTimer;
	boolean once1 = false;
	ArrayList<Float> myFloats = new ArrayList<Float>();
	ArrayList<String> myStringArray = new ArrayList<String>();
	ArrayList<String> set = new ArrayList<String>();
	boolean firstinstance = true;
	boolean donetwo;
	boolean donethree = false;
	boolean secondinstance;
	boolean thirdinstance = false;
	/**
	 * At most one of these is true. Each left-edge cell of an even row in whichnoteon (codes 134
	 * to 138) sets its own flag and clears the other four, and the save cell clears whichever flag
	 * is set after showing its toast.
	 */
	static boolean timerbool1on;
	static boolean timerbool2on;
	static boolean timerbool3on;
	static boolean timerbool4on;
	static boolean timerbool5on;
	static String recording = "";
	/**
	 * Set to false by the save cell in whichnoteon.
	 */
	static boolean wwwrecordingbool;
	boolean event0;
	boolean event1;
	boolean event2;
	ArrayList<String> turnoffarray = new ArrayList<String>();
	boolean lockon = false;
	boolean lockoff = false;
	static boolean playing1;
	static boolean playing2;
	static boolean playing3;
	static boolean playing4;
	static boolean playing5;
	TextView stateBluetooth;
	/**
	 * run() looks up imageView1, sets this object as its touch listener and then replaces that
	 * listener with null, so the view ends with no touch listener. onTouch and dispatchTouchEvent
	 * return false and consume nothing.
	 */
	class reset implements View.OnTouchListener {
		public void run() {
			view = findViewById(R.id.imageView1);
			view.setOnTouchListener(this);
			view.setOnTouchListener(null);
		}

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			return false;
		}

		public boolean dispatchTouchEvent(MotionEvent ev) {
			return false;
		}
	}

	song woof;
	/**
	 * Recreated by every showPopup call; the port field's Enter handler dismisses the latest one.
	 */
	PopupWindow popup = null;
	int listIndex = -1;
	View layout;
	EditText edtText;
	EditText mtext1 = null;
	EditText edtTextp;
	CheckBox rb1;
	boolean startonpause = false;

	/**
	 * The order of steps matters. sContext is set before the first writeStringAsFile, the defaults
	 * are written before ip.txt and port.txt are read, and the grid edges are computed before the
	 * view starts delivering touches.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The grid edges below are computed once, here, from width and height. Locking portrait
		// keeps those two axes from swapping later.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// permitAll lifts the thread policy's checks. The file reads and writes here and in the
		// popup handlers, and the socket writes in sendTestString, can then run on the main thread
		// without a StrictMode penalty.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.main);
		// Must come before the first writeStringAsFile below, which builds its path from sContext.
		sContext = getApplicationContext();

		// Each pattern file is written only when it is missing, so content already in it survives
		// a restart.
		File patternfile1 = new File(sContext.getFilesDir() + "/pattern1.txt");
		if (!patternfile1.exists()) {
			writeStringAsFile("1337", "pattern1.txt");
		}
		File patternfile2 = new File(sContext.getFilesDir() + "/pattern2.txt");
		if (!patternfile2.exists()) {
			writeStringAsFile("1337", "pattern2.txt");
		}
		File patternfile3 = new File(sContext.getFilesDir() + "/pattern3.txt");
		if (!patternfile3.exists()) {
			writeStringAsFile("1337", "pattern3.txt");
		}
		File patternfile4 = new File(sContext.getFilesDir() + "/pattern4.txt");
		if (!patternfile4.exists()) {
			writeStringAsFile("1337", "pattern4.txt");
		}
		File patternfile5 = new File(sContext.getFilesDir() + "/pattern5.txt");
		if (!patternfile5.exists()) {
			writeStringAsFile("1337", "pattern5.txt");
		}
		// A missing ip.txt marks a first run or cleared app data. The toast asks for setup, and
		// the default address is stored so the read further down finds a file.
		File file = new File(sContext.getFilesDir() + "/ip.txt");
		if (!file.exists()) {
			CharSequence text = "Please set options on Back button before playing!";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(getApplicationContext(), text,
					duration);
			toast.show();
			writeStringAsFile("192.168.1.2", "ip.txt");
		}
		// set the port to file
		File file2 = new File(sContext.getFilesDir() + "/port.txt");
		if (!file2.exists()) {

			writeStringAsFile("8001", "port.txt");

		}
		// Shown on every onCreate, unlike the first-run toast above.
		CharSequence text2 = "Wifi Enabled Set PC Before Use";
		int duration2 = Toast.LENGTH_LONG;
		Toast toast2 = Toast.makeText(getApplicationContext(), text2, duration2);
		toast2.show();
		File file4 = new File(sContext.getFilesDir() + "/mac.txt");
		if (!file4.exists()) {
		}
		// get ip and port from files
		SERVER_IP = readFileAsString("ip.txt");
	
		// Every place that changes SERVER_IP also copies it here, which keeps song's static field
		// in step with this activity.
		song.SERVER_IP = SERVER_IP;
		// readFileAsString joins lines without separators, so the value comes back without a
		// trailing newline. The defaults written above ensure that both files exist at this point.
		SERVERPORT2 = readFileAsString("port.txt");
		// Parsed without a catch. The writeStringAsFile calls in this class put only 8001, or text
		// that has already parsed, into port.txt.
		SERVERPORT = Integer.parseInt(SERVERPORT2);
		song.SERVERPORT = SERVERPORT;

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Width feeds the seven columns and height the ten rows. heightPixels is also kept in
		// byfourh10 and byfourw10 for the popup.
		int screenheight = metrics.heightPixels;
		// Integer division drops the remainder: a 1080-pixel width gives 154. The last column is
		// tested only as x > byfourh5 (924), so it absorbs the leftover pixels up to 1080.
		byfourh = metrics.widthPixels / 7;
		byfourh1 = byfourh * 2;
		byfourh2 = byfourh * 3;
		byfourh3 = byfourh * 4;
		byfourh4 = byfourh * 5;
		byfourh5 = byfourh * 6;
		byfourh10 = screenheight;
		// Half-column offset for the shifted rows. With byfourh 154 the edges are 77, 231, 385,
		// 539, 693, 847 and 1001, leaving half a column at each side of the screen for the edge
		// cells.
		byfourhflat1 = byfourh / 2;
		byfourhflat2 = byfourhflat1 + byfourh;
		byfourhflat3 = byfourhflat2 + byfourh;
		byfourhflat4 = byfourhflat3 + byfourh;
		byfourhflat5 = byfourhflat4 + byfourh;
		byfourhflat6 = byfourhflat5 + byfourh;
		byfourhflat7 = byfourhflat6 + byfourh;
		// byfourhflat8 equals byfourhflat3 and byfourhflat9 equals byfourhflat4. The save cell
		// therefore covers the same x range, 385 to 539 in the example above, as the gap between
		// the second and third key of a shifted row.
		byfourhflat8 = byfourhflat3;
		byfourhflat9 = byfourhflat8 + byfourh;
		// With a 1920-pixel height this is 192, so row n spans n*192 to (n+1)*192. The last row is
		// tested only as y > byfourw8 (1728), so it reaches the bottom of the screen.
		byfourw = screenheight / 10;
		byfourw1 = byfourw * 2;
		byfourw2 = byfourw * 3;
		byfourw3 = byfourw * 4;
		byfourw4 = byfourw * 5;
		byfourw5 = byfourw * 6;
		byfourw6 = byfourw * 7;
		byfourw7 = byfourw * 8;
		byfourw8 = byfourw * 9;
		byfourw10 = screenheight;

		// getX and getY in onTouch are relative to this view, while the grid edges come from the
		// display size. Touches land on the matching cells when the view starts at the screen's
		// top-left corner and covers the screen.
		view = findViewById(R.id.imageView);
		view.setOnTouchListener(this);
	}

	/**
	 * Logs the name under the tag thisfile and returns getTextFileData's result unchanged.
	 */
	public String readfileforme(String filename) {
		Log.d("thisfile", filename);
		return getTextFileData(filename);

	}

	/**
	 * Unlike readFileAsString, this keeps line breaks and adds one after every line, so a file
	 * holding 8001 comes back as 8001 followed by a newline. It opens the file through the static
	 * context, so onCreate must have run. A missing or unreadable file is logged, and the method
	 * returns whatever was read so far, possibly an empty string.
	 */
	public String getTextFileData(String filename) {
		StringBuilder datax = new StringBuilder();
		try {
			FileInputStream fIn = getContext().openFileInput(filename);
			InputStreamReader isr = new InputStreamReader(fIn, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			String aDataRow = "";
			while ((aDataRow = br.readLine()) != null) {
				datax.append(aDataRow + "\n");
			}
			br.close();
			fIn.close();
			isr.close();
		} catch (IOException ioe) {
			Log.e("Error!",
					"Error occured while reading text file from Internal Storage!");
		}

		return datax.toString();

	}

	// the note-off code is the note-on code plus 62
	public void turnnoteoff(int wichnote) throws Exception {
		// Codes 1 to 62 each start a new song with that code plus 62 on its own thread; for
		// example, 5 gives 67. Any other code falls to the empty default and starts nothing,
		// including 0 and the 128 to 139 that whichnoteon returns for the edge, gap and save
		// cells.
		switch (wichnote) {
		case 1:
			song noteoff1 = new song(63);
			Thread kraKen1 = new Thread(noteoff1);
			kraKen1.start();
			break;
		case 2:
			song noteoff2 = new song(64);
			Thread kraKen2 = new Thread(noteoff2);
			kraKen2.start();
			break;
		case 3:
			song noteoff3 = new song(65);
			Thread kraKen3 = new Thread(noteoff3);
			kraKen3.start();
			break;
		case 4:
			song noteoff4 = new song(66);
			Thread kraKen4 = new Thread(noteoff4);
			kraKen4.start();
			break;
		case 5:
			song noteoff5 = new song(67);
			Thread kraKen5 = new Thread(noteoff5);
			kraKen5.start();
			break;
		case 6:
			song noteoff6 = new song(68);
			Thread kraKen6 = new Thread(noteoff6);
			kraKen6.start();
			break;
		case 7:
			song noteoff7 = new song(69);
			Thread kraKen7 = new Thread(noteoff7);
			kraKen7.start();
			break;
		case 8:
			song noteoff8 = new song(70);
			Thread kraKen8 = new Thread(noteoff8);
			kraKen8.start();
			break;
		case 9:
			song noteoff9 = new song(71);
			Thread kraKen9 = new Thread(noteoff9);
			kraKen9.start();
			break;
		case 10:
			song noteoff10 = new song(72);
			Thread kraKen10 = new Thread(noteoff10);
			kraKen10.start();
			break;
		case 11:
			song noteoff11 = new song(73);
			Thread kraKen11 = new Thread(noteoff11);
			kraKen11.start();
			break;
		case 12:
			song noteoff12 = new song(74);
			Thread kraKen12 = new Thread(noteoff12);
			kraKen12.start();
			break;
		case 13:
			song noteoff13 = new song(75);
			Thread kraKen13 = new Thread(noteoff13);
			kraKen13.start();
			break;
		case 14:
			song noteoff14 = new song(76);
			Thread kraKen14 = new Thread(noteoff14);
			kraKen14.start();
			break;
		case 15:
			song noteoff15 = new song(77);
			Thread kraKen15 = new Thread(noteoff15);
			kraKen15.start();
			break;
		case 16:
			song noteoff16 = new song(78);
			Thread kraKen16 = new Thread(noteoff16);
			kraKen16.start();
			break;
		case 17:
			song noteoff17 = new song(79);
			Thread kraKen17 = new Thread(noteoff17);
			kraKen17.start();
			break;
		case 18:
			song noteoff18 = new song(80);
			Thread kraKen18 = new Thread(noteoff18);
			kraKen18.start();
			break;
		case 19:
			song noteoff19 = new song(81);
			Thread kraKen19 = new Thread(noteoff19);
			kraKen19.start();
			break;
		case 20:
			song noteoff20 = new song(82);
			Thread kraKen20 = new Thread(noteoff20);
			kraKen20.start();
			break;
		case 21:
			song noteoff21 = new song(83);
			Thread kraKen21 = new Thread(noteoff21);
			kraKen21.start();
			break;
		case 22:
			song noteoff22 = new song(84);
			Thread kraKen22 = new Thread(noteoff22);
			kraKen22.start();
			break;
		case 23:
			song noteoff23 = new song(85);
			Thread kraKen23 = new Thread(noteoff23);
			kraKen23.start();
			break;
		case 24:
			song noteoff24 = new song(86);
			Thread kraKen24 = new Thread(noteoff24);
			kraKen24.start();
			break;
		case 25:
			song noteoff25 = new song(87);
			Thread kraKen25 = new Thread(noteoff25);
			kraKen25.start();
			break;
		case 26:
			song noteoff26 = new song(88);
			Thread kraKen26 = new Thread(noteoff26);
			kraKen26.start();
			break;
		case 27:
			song noteoff27 = new song(89);
			Thread kraKen27 = new Thread(noteoff27);
			kraKen27.start();
			break;
		case 28:
			song noteoff28 = new song(90);
			Thread kraKen28 = new Thread(noteoff28);
			kraKen28.start();
			break;
		case 29:
			song noteoff29 = new song(91);
			Thread kraKen29 = new Thread(noteoff29);
			kraKen29.start();
			break;
		case 30:
			song noteoff30 = new song(92);
			Thread kraKen30 = new Thread(noteoff30);
			kraKen30.start();
			break;
		case 31:
			song noteoff31 = new song(93);
			Thread kraKen31 = new Thread(noteoff31);
			kraKen31.start();
			break;
		case 32:
			song noteoff32 = new song(94);
			Thread kraKen32 = new Thread(noteoff32);
			kraKen32.start();
			break;
		case 33:
			song noteoff33 = new song(95);
			Thread kraKen33 = new Thread(noteoff33);
			kraKen33.start();
			break;
		case 34:
			song noteoff34 = new song(96);
			Thread kraKen34 = new Thread(noteoff34);
			kraKen34.start();
			break;
		case 35:
			song noteoff35 = new song(97);
			Thread kraKen35 = new Thread(noteoff35);
			kraKen35.start();
			break;
		case 36:
			song noteoff36 = new song(98);
			Thread kraKen36 = new Thread(noteoff36);
			kraKen36.start();
			break;
		case 37:
			song noteoff37 = new song(99);
			Thread kraKen37 = new Thread(noteoff37);
			kraKen37.start();
			break;
		case 38:
			song noteoff38 = new song(100);
			Thread kraKen38 = new Thread(noteoff38);
			kraKen38.start();
			break;
		case 39:
			song noteoff39 = new song(101);
			Thread kraKen39 = new Thread(noteoff39);
			kraKen39.start();
			break;
		case 40:
			song noteoff40 = new song(102);
			Thread kraKen40 = new Thread(noteoff40);
			kraKen40.start();
			break;
		case 41:
			song noteoff41 = new song(103);
			Thread kraKen41 = new Thread(noteoff41);
			kraKen41.start();
			break;
		case 42:
			song noteoff42 = new song(104);
			Thread kraKen42 = new Thread(noteoff42);
			kraKen42.start();
			break;
		case 43:
			song noteoff43 = new song(105);
			Thread kraKen43 = new Thread(noteoff43);
			kraKen43.start();
			break;
		case 44:
			song noteoff44 = new song(106);
			Thread kraKen44 = new Thread(noteoff44);
			kraKen44.start();
			break;
		case 45:
			song noteoff45 = new song(107);
			Thread kraKen45 = new Thread(noteoff45);
			kraKen45.start();
			break;
		case 46:
			song noteoff46 = new song(108);
			Thread kraKen46 = new Thread(noteoff46);
			kraKen46.start();
			break;
		case 47:
			song noteoff47 = new song(109);
			Thread kraKen47 = new Thread(noteoff47);
			kraKen47.start();
			break;
		case 48:
			song noteoff48 = new song(110);
			Thread kraKen48 = new Thread(noteoff48);
			kraKen48.start();
			break;
		case 49:
			song noteoff49 = new song(111);
			Thread kraKen49 = new Thread(noteoff49);
			kraKen49.start();
			break;
		case 50:
			song noteoff50 = new song(112);
			Thread kraKen50 = new Thread(noteoff50);
			kraKen50.start();
			break;
		case 51:
			song noteoff51 = new song(113);
			Thread kraKen51 = new Thread(noteoff51);
			kraKen51.start();
			break;
		case 52:
			song noteoff52 = new song(114);
			Thread kraKen52 = new Thread(noteoff52);
			kraKen52.start();
			break;
		case 53:
			song noteoff53 = new song(115);
			Thread kraKen53 = new Thread(noteoff53);
			kraKen53.start();
			break;
		case 54:
			song noteoff54 = new song(116);
			Thread kraKen54 = new Thread(noteoff54);
			kraKen54.start();
			break;
		case 55:
			song noteoff55 = new song(117);
			Thread kraKen55 = new Thread(noteoff55);
			kraKen55.start();
			break;
		case 56:
			song noteoff56 = new song(118);
			Thread kraKen56 = new Thread(noteoff56);
			kraKen56.start();
			break;
		case 57:
			song noteoff57 = new song(119);
			Thread kraKen57 = new Thread(noteoff57);
			kraKen57.start();
			break;
		case 58:
			song noteoff58 = new song(120);
			Thread kraKen58 = new Thread(noteoff58);
			kraKen58.start();
			break;
		case 59:
			song noteoff59 = new song(121);
			Thread kraKen59 = new Thread(noteoff59);
			kraKen59.start();
			break;
		case 60:
			song noteoff60 = new song(122);
			Thread kraKen60 = new Thread(noteoff60);
			kraKen60.start();
			break;
		case 61:
			song noteoff61 = new song(123);
			Thread kraKen61 = new Thread(noteoff61);
			kraKen61.start();
			break;
		case 62:
			song noteoff62 = new song(124);
			Thread kraKen62 = new Thread(noteoff62);
			kraKen62.start();
			break;
		default: {
		}
		}
	}

	/**
	 * Starts a new thread for every call, so a press and its later release run on separate threads
	 * with no ordering between them. The code is passed on as given, including 0 from a touch on
	 * no key.
	 */
	public void turnnoteon(int wichnote) {
		song noteon = new song(wichnote);
		Thread kraKen = new Thread(noteon);
		kraKen.start();
	}

	/**
	 * Writes the bytes of s, in the platform default charset, to mSocket and then flushes. Each
	 * step catches its own IOException and prints it, and the next step still runs. All of this
	 * happens on the calling thread.
	 */
	public void sendTestString(String s) {
		OutputStream rawOut = null;
		try {
			rawOut = mSocket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();

		}
		byte[] sendData = s.getBytes();

		try {
			rawOut.write(sendData);
		} catch (IOException e) {
			e.printStackTrace();

		}

		try {
			rawOut.flush();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	// The lowest free slot, the one the ACTION_POINTER_DOWN branches take; 11 when none is free.
	int freeslot() {
		// Checks the slots in order and stops at the first zero. For example, pointer0 = 45,
		// pointer1 = 0 and pointer2 = 0 gives 1.
		return pointer0 == 0 ? 0 : pointer1 == 0 ? 1 : pointer2 == 0 ? 2 : pointer3 == 0 ? 3
				: pointer4 == 0 ? 4 : pointer5 == 0 ? 5 : pointer6 == 0 ? 6 : pointer7 == 0 ? 7
				: pointer8 == 0 ? 8 : pointer9 == 0 ? 9 : pointer10 == 0 ? 10 : 11;
	}

	/**
	 * Only the down, up, pointer-down and pointer-up actions are handled; ACTION_MOVE and the rest
	 * fall through. A finger that slides across cells therefore keeps the code it got when it went
	 * down, and its release sends the off code for that first cell.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		int pointerIndex;
		int pointerId;
		
		// getActionMasked drops the pointer-index bits, so a later finger's press matches
		// ACTION_POINTER_DOWN whatever its index.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Masking and shifting the raw action gives the index of the pointer this event is
			// about. For ACTION_DOWN that is the first and only pointer.
			pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			pointerId = event.getPointerId(pointerIndex);
			Log.d("Controlls", "Coordinates "+event.getX(pointerIndex)+" "+event.getY(pointerIndex));

			// Slot 0 is filled only if it is free. After a completed gesture, ACTION_UP has
			// cleared every slot, so a new first finger finds slot 0 free.
			if (pointer0 == 0) {
				pointer0 = whichnoteon(event.getX(pointerIndex), event.getY(pointerIndex));
				turnnoteon(pointer0);
				// Pointer ids index the 32-entry pointerslot. A touch on no key leaves pointer0 at
				// 0 and is recorded as 11, so its later pointer-up releases nothing.
				pointerslot[pointerId] = pointer0 == 0 ? 11 : 0;

			}

			break;

		// When the last finger lifts, the off code is sent for every nonzero slot, pointer0 first,
		// and all eleven slots are zeroed. Slots whose finger-up was missed are cleared too. Codes
		// of 128 and above sit in slots like any other code and reach turnnoteoff's empty default.
		case MotionEvent.ACTION_UP:
			pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;

			pointerId = event.getPointerId(pointerIndex);

			if (pointer0 != 0) {
				try {
					turnnoteoff(pointer0);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			pointer0 = 0;

			if (pointer1 != 0) {
				try {
					turnnoteoff(pointer1);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			pointer1 = 0;

			if (pointer2 != 0) {
				try {
					turnnoteoff(pointer2);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			pointer2 = 0;

			if (pointer3 != 0) {
				try {
					turnnoteoff(pointer3);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			pointer3 = 0;

			if (pointer4 != 0) {
				try {
					turnnoteoff(pointer4);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			pointer4 = 0;

			if (pointer5 != 0) {
				try {
					turnnoteoff(pointer5);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			pointer5 = 0;

			if (pointer6 != 0) {
				try {
					turnnoteoff(pointer6);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			pointer6 = 0;

			if (pointer7 != 0) {
				try {
					turnnoteoff(pointer7);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			pointer7 = 0;

			if (pointer8 != 0) {
				try {
					turnnoteoff(pointer8);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			pointer8 = 0;

			if (pointer9 != 0) {
				try {
					turnnoteoff(pointer9);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			pointer9 = 0;

			if (pointer10 != 0) {
				try {
					turnnoteoff(pointer10);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			pointer10 = 0;

			break;

		// Slot numbers are not tied to pointer ids. Each new finger takes the lowest free slot
		// from pointer0 to pointer10, and a twelfth concurrent finger is ignored. A slot value of
		// 0 means free, which is also what whichnoteon returns for a touch on no key, so such a
		// touch holds no slot. pointerslot keeps the slot each pointer id took.
		case MotionEvent.ACTION_POINTER_DOWN:

			pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;

			pointerId = event.getPointerId(pointerIndex);

			Log.d("Controlls", "Action Pointer down " + pointerId);
			// Taken before the chain below, so the slot the chain fills can be compared
			// afterwards.
			int slot = freeslot();

			// The chain checks slots in freeslot's order, so it fills the slot that freeslot
			// returned. When all eleven are taken, no branch runs and the finger gets no code and
			// no note-on.
			if (pointer0 == 0) {
				pointer0 = whichnoteon(event.getX(pointerIndex), event.getY(pointerIndex));
				turnnoteon(pointer0);
			} else if (pointer1 == 0) {
				pointer1 = whichnoteon(event.getX(pointerIndex), event.getY(pointerIndex));
				turnnoteon(pointer1);
			} else if (pointer2 == 0) {
				pointer2 = whichnoteon(event.getX(pointerIndex),event.getY(pointerIndex));
				turnnoteon(pointer2);
			} else if (pointer3 == 0) {
				pointer3 = whichnoteon(event.getX(pointerIndex), event.getY(pointerIndex));
				turnnoteon(pointer3);
			} else if (pointer4 == 0) {
				pointer4 = whichnoteon(event.getX(pointerIndex), event.getY(pointerIndex));
				turnnoteon(pointer4);
			} else if (pointer5 == 0) {
				pointer5 = whichnoteon(event.getX(pointerIndex), event.getY(pointerIndex));
				turnnoteon(pointer5);
			} else if (pointer6 == 0) {
				pointer6 = whichnoteon(event.getX(pointerIndex), event.getY(pointerIndex));
				turnnoteon(pointer6);
			} else if (pointer7 == 0) {
				pointer7 = whichnoteon(event.getX(pointerIndex), event.getY(pointerIndex));
				turnnoteon(pointer7);
			} else if (pointer8 == 0) {
				pointer8 = whichnoteon(event.getX(pointerIndex),event.getY(pointerIndex));
				turnnoteon(pointer8);
			} else if (pointer9 == 0) {
				pointer9 = whichnoteon(event.getX(pointerIndex),event.getY(pointerIndex));
				turnnoteon(pointer9);
			} else if (pointer10 == 0) {
				pointer10 = whichnoteon(event.getX(pointerIndex), event.getY(pointerIndex));
				turnnoteon(pointer10);
			}
			// If freeslot still returns the same slot, nothing was stored there: either
			// whichnoteon gave 0 or all slots were full (11 before and after). Example: slots 0
			// and 1 held and a touch giving 40. slot is 2, pointer2 becomes 40 and freeslot
			// becomes 3, so the id maps to 2. A touch on no key leaves freeslot at 2, so the id
			// maps to 11.
			pointerslot[pointerId] = slot == freeslot() ? 11 : slot;

			break;

		case MotionEvent.ACTION_POINTER_UP: {

			pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;

			// A finger keeps the same pointer id from its down event to its up event, which is
			// what lets pointerslot find its slot here.
			pointerId = event.getPointerId(pointerIndex);
			Log.d("Controlls", "Action Pointer UP " + pointerId);
			pointerId = pointerslot[pointerId];

			// From here pointerId is the slot the lifting finger took, so slot n releases
			// pointerN, and a finger that holds no slot (11) matches no branch. A slot stays held
			// until its own finger lifts, so the branches for an empty slot 0, 1 or 2, which
			// release the next slot instead (pointer1, pointer2, pointer3), are no longer reached.
			if (pointerId == 0 && pointer0 != 0) {

				try {
					turnnoteoff(pointer0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer0 = 0;
			} else if (pointerId == 0 && pointer0 == 0) {
				try {
					turnnoteoff(pointer1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer1 = 0;
			} else if (pointerId == 0 && pointer0 == 0 && pointer1 == 0) {
				try {
					turnnoteoff(pointer2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer2 = 0;
			} else if (pointerId == 1 && pointer1 == 0) {
				try {
					turnnoteoff(pointer2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer2 = 0;
			} else if (pointerId == 1 && pointer1 != 0) {
				try {
					turnnoteoff(pointer1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer1 = 0;
			} else if (pointerId == 2 && pointer2 != 0) {
				try {
					turnnoteoff(pointer2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer2 = 0;
			} else if (pointerId == 2 && pointer2 == 0) {
				try {
					turnnoteoff(pointer3);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer3 = 0;
			} else if (pointerId == 3 && pointer3 != 0) {
				try {
					turnnoteoff(pointer3);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer3 = 0;
			} else if (pointerId == 4 && pointer4 != 0) {
				try {
					turnnoteoff(pointer4);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer4 = 0;
			} else if (pointerId == 5 && pointer5 != 0) {
				try {
					turnnoteoff(pointer5);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer5 = 0;
			} else if (pointerId == 6 && pointer6 != 0) {
				try {
					turnnoteoff(pointer6);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer6 = 0;
			} else if (pointerId == 7 && pointer7 != 0) {
				try {
					turnnoteoff(pointer7);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer7 = 0;
			} else if (pointerId == 8 && pointer8 != 0) {
				try {
					turnnoteoff(pointer8);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer8 = 0;
			} else if (pointerId == 9 && pointer9 != 0) {
				try {
					turnnoteoff(pointer9);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer9 = 0;
			} else if (pointerId == 10 && pointer10 != 0) {
				try {
					turnnoteoff(pointer10);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pointer10 = 0;
			}

			break;
		}
		}

		// Returning true for every action, handled or not, keeps this view receiving the rest of
		// the gesture, which the pointer-up and up cases depend on.
		return true;
	}

	/**
	 * Maps a point to the same cells as whichnoteon but returns that key's code plus 62; for
	 * example, the cell whichnoteon reports as 52 gives 114 here. It has no branches for the edge
	 * half-columns, the gap between byfourhflat3 and byfourhflat4, or the save cell. Those points,
	 * and any point exactly on an edge, return 0.
	 */
	public int whichnote(float x, float y) {
		if (x > byfourhflat1 && x < byfourhflat2 && y < byfourw) {
			return 120;
		} else if (x > byfourhflat2 && x < byfourhflat3 && y < byfourw) {
			return 121;
		} else if (x > byfourhflat4 && x < byfourhflat5 && y < byfourw) {
			return 122;
		} else if (x > byfourhflat5 && x < byfourhflat6 && y < byfourw) {
			return 123;
		} else if (x > byfourhflat6 && x < byfourhflat7 && y < byfourw) {
			return 112;
		} else if (x < byfourh && y > byfourw && y < byfourw1) {
			return 113;
		} else if (x > byfourh && x < byfourh1 && y > byfourw && y < byfourw1) {
			return 114;
		} else if (x > byfourh1 && x < byfourh2 && y > byfourw
				&& y < byfourw1) {
			return 115;
		} else if (x > byfourh2 && x < byfourh3 && y > byfourw
				&& y < byfourw1) {
			return 116;
		} else if (x > byfourh3 && x < byfourh4 && y > byfourw
				&& y < byfourw1) {
			return 117;
		} else if (x > byfourh4 && x < byfourh5 && y > byfourw
				&& y < byfourw1) {
			return 106;
		} else if (x > byfourh5 && y > byfourw && y < byfourw1) {

			return 107;
		} else if (x > byfourhflat1 && x < byfourhflat2 && y > byfourw1
				&& y < byfourw2) {
			return 108;
		} else if (x > byfourhflat2 && x < byfourhflat3 && y > byfourw1
				&& y < byfourw2) {
			return 109;
		} else if (x > byfourhflat4 && x < byfourhflat5 && y > byfourw1
				&& y < byfourw2) {
			return 110;
		} else if (x > byfourhflat5 && x < byfourhflat6 && y > byfourw1
				&& y < byfourw2) {
			return 111;
		} else if (x > byfourhflat6 && x < byfourhflat7 && y > byfourw1
				&& y < byfourw2) {
			return 100;
		} else if (x < byfourh && y > byfourw2 && y < byfourw3) {
			return 101;
		} else if (x > byfourh && x < byfourh1 && y > byfourw2
				&& y < byfourw3) {
			return 102;
		} else if (x > byfourh1 && x < byfourh2 && y > byfourw2
				&& y < byfourw3) {
			return 103;
		} else if (x > byfourh2 && x < byfourh3 && y > byfourw2
				&& y < byfourw3) {
			return 104;
		} else if (x > byfourh3 && x < byfourh4 && y > byfourw2
				&& y < byfourw3) {
			return 105;
		} else if (x > byfourh4 && x < byfourh5 && y > byfourw2
				&& y < byfourw3) {
			return 94;
		} else if (x > byfourh5 && y > byfourw2 && y < byfourw3) {
			return 95;
		} else if (x > byfourhflat1 && x < byfourhflat2 && y > byfourw3
				&& y < byfourw4) {
			return 96;
		} else if (x > byfourhflat2 && x < byfourhflat3 && y > byfourw3
				&& y < byfourw4) {
			return 97;
		} else if (x > byfourhflat4 && x < byfourhflat5 && y > byfourw3
				&& y < byfourw4) {
			return 98;
		} else if (x > byfourhflat5 && x < byfourhflat6 && y > byfourw3
				&& y < byfourw4) {
			return 99;
		} else if (x > byfourhflat6 && x < byfourhflat7 && y > byfourw3
				&& y < byfourw4) {
			return 88;
		} else if (x < byfourh && y > byfourw4 && y < byfourw5) {
			return 89;
		} else if (x > byfourh && x < byfourh1 && y > byfourw4
				&& y < byfourw5) {
			return 90;
		} else if (x > byfourh1 && x < byfourh2 && y > byfourw4
				&& y < byfourw5) {
			return 91;
		} else if (x > byfourh2 && x < byfourh3 && y > byfourw4
				&& y < byfourw5) {
			return 92;
		} else if (x > byfourh3 && x < byfourh4 && y > byfourw4
				&& y < byfourw5) {
			return 93;
		} else if (x > byfourh4 && x < byfourh5 && y > byfourw4
				&& y < byfourw5) {
			return 82;
		} else if (x > byfourh5 && y > byfourw4 && y < byfourw5) {
			return 83;
		} else if (x > byfourhflat1 && x < byfourhflat2 && y > byfourw5
				&& y < byfourw6) {
			return 84;
		} else if (x > byfourhflat2 && x < byfourhflat3 && y > byfourw5
				&& y < byfourw6) {
			return 85;
		} else if (x > byfourhflat4 && x < byfourhflat5 && y > byfourw5
				&& y < byfourw6) {
			return 86;
		} else if (x > byfourhflat5 && x < byfourhflat6 && y > byfourw5
				&& y < byfourw6) {
			return 87;
		} else if (x > byfourhflat6 && x < byfourhflat7 && y > byfourw5
				&& y < byfourw6) {
			return 76;
		} else if (x < byfourh && y > byfourw6 && y < byfourw7) {
			return 77;
		} else if (x > byfourh && x < byfourh1 && y > byfourw6
				&& y < byfourw7) {
			return 78;
		} else if (x > byfourh1 && x < byfourh2 && y > byfourw6
				&& y < byfourw7) {
			return 79;
		} else if (x > byfourh2 && x < byfourh3 && y > byfourw6
				&& y < byfourw7) {
			return 80;
		} else if (x > byfourh3 && x < byfourh4 && y > byfourw6
				&& y < byfourw7) {
			return 81;
		} else if (x > byfourh4 && x < byfourh5 && y > byfourw6
				&& y < byfourw7) {
			return 68;
		} else if (x > byfourh5 && y > byfourw6 && y < byfourw7) {
			return 69;
		} else if (x > byfourhflat1 && x < byfourhflat2 && y > byfourw7
				&& y < byfourw8) {
			return 72;
		} else if (x > byfourhflat2 && x < byfourhflat3 && y > byfourw7
				&& y < byfourw8) {
			return 73;
		} else if (x > byfourhflat4 && x < byfourhflat5 && y > byfourw7
				&& y < byfourw8) {
			return 74;
		} else if (x > byfourhflat5 && x < byfourhflat6 && y > byfourw7
				&& y < byfourw8) {
			return 75;
		} else if (x > byfourhflat6 && x < byfourhflat7 && y > byfourw7
				&& y < byfourw8) {
			return 124;
		} else if (x < byfourh && y > byfourw8) {
			return 63;
		} else if (x > byfourh && x < byfourh1 && y > byfourw8) {
			return 64;
		} else if (x > byfourh1 && x < byfourh2 && y > byfourw8) {
			return 65;
		} else if (x > byfourh2 && x < byfourh3 && y > byfourw8) {
			return 66;
		} else if (x > byfourh3 && x < byfourh4 && y > byfourw8) {
			return 67;
		} else if (x > byfourh4 && x < byfourh5 && y > byfourw8) {
			return 70;
		} else if (x > byfourh5 && y > byfourw8) {
			return 71;
		}

		return 0;
	}

	/**
	 * Walks the branches in order and returns the first match; every test is strict, so a point
	 * exactly on an edge matches nothing. Odd rows (1, 3, 5, 7, 9) split at byfourh to byfourh5
	 * into seven keys. Even rows split at the shifted byfourhflat edges, with a half-column cell
	 * at each side and a gap between byfourhflat3 and byfourhflat4. Example on a 1080 by 1920
	 * screen: (300, 100) is row 0 between 231 and 385 and gives 59; (300, 300) is row 1 between
	 * 154 and 308 and gives 52.
	 */
	public int whichnoteon(float x, float y) {
		// The left edge cell of row 0 returns 134 and also arms timerbool1on alone, the flag the
		// save cell reports on. Rows 2, 4, 6 and 8 do the same for flags 2 to 5, returning 135 to
		// 138.
		if (x < byfourhflat1 && y < byfourw) {
			timerbool1on = true;
			timerbool2on = false;
			timerbool3on = false;
			timerbool4on = false;
			timerbool5on = false;
			return 134;
		} else if (x > byfourhflat1 && x < byfourhflat2 && y < byfourw) {
			return 58;
		} else if (x > byfourhflat2 && x < byfourhflat3 && y < byfourw) {
			return 59;
		} else if (x > byfourhflat3 && x < byfourhflat4 && y < byfourw) {
			// Only rows 0 and 8 map the gap between byfourhflat3 and byfourhflat4, row 0 to 139
			// and row 8 to the save cell. In rows 2, 4 and 6 that gap returns 0.
			return 139;
		} else if (x > byfourhflat4 && x < byfourhflat5 && y < byfourw) {
			return 60;
		} else if (x > byfourhflat5 && x < byfourhflat6 && y < byfourw) {
			return 61;
		} else if (x > byfourhflat6 && x < byfourhflat7 && y < byfourw) {
			return 50;
		} else if (x > byfourhflat7 && y < byfourw) {
			// The right edge cells of the even rows return 129 to 133, from top to bottom.
			return 129;

		} else if (x < byfourh && y > byfourw && y < byfourw1) {
			return 51;
		} else if (x > byfourh && x < byfourh1 && y > byfourw && y < byfourw1) {
			return 52;
		} else if (x > byfourh1 && x < byfourh2 && y > byfourw
				&& y < byfourw1) {
			return 53;
		} else if (x > byfourh2 && x < byfourh3 && y > byfourw
				&& y < byfourw1) {
			return 54;
		} else if (x > byfourh3 && x < byfourh4 && y > byfourw
				&& y < byfourw1) {
			return 55;
		} else if (x > byfourh4 && x < byfourh5 && y > byfourw
				&& y < byfourw1) {
			return 44;
		} else if (x > byfourh5 && y > byfourw && y < byfourw1) {
			return 45;
		} else if (x > byfourhflat1 && x < byfourhflat2 && y > byfourw1
				&& y < byfourw2) {
			return 46;
		} else if (x < byfourhflat1 && y > byfourw1 && y < byfourw2) {
			timerbool1on = false;
			timerbool2on = true;
			timerbool3on = false;
			timerbool4on = false;
			timerbool5on = false;
			return 135;
		} else if (x > byfourhflat2 && x < byfourhflat3 && y > byfourw1
				&& y < byfourw2) {
			return 47;
		} else if (x > byfourhflat4 && x < byfourhflat5 && y > byfourw1
				&& y < byfourw2) {
			return 48;
		} else if (x > byfourhflat5 && x < byfourhflat6 && y > byfourw1
				&& y < byfourw2) {
			return 49;
		} else if (x > byfourhflat6 && x < byfourhflat7 && y > byfourw1
				&& y < byfourw2) {
			return 38;
		} else if (x > byfourhflat7 && y > byfourw1 && y < byfourw2) {
			return 130;
		} else if (x < byfourh && y > byfourw2 && y < byfourw3) {
			return 39;
		} else if (x > byfourh && x < byfourh1 && y > byfourw2
				&& y < byfourw3) {
			return 40;
		} else if (x > byfourh1 && x < byfourh2 && y > byfourw2
				&& y < byfourw3) {
			return 41;
		} else if (x > byfourh2 && x < byfourh3 && y > byfourw2
				&& y < byfourw3) {
			return 42;
		} else if (x > byfourh3 && x < byfourh4 && y > byfourw2
				&& y < byfourw3) {
			return 43;
		} else if (x > byfourh4 && x < byfourh5 && y > byfourw2
				&& y < byfourw3) {
			return 32;
		} else if (x > byfourh5 && y > byfourw2 && y < byfourw3) {
			return 33;
		} else if (x < byfourhflat1 && y > byfourw3 && y < byfourw4) {
			timerbool1on = false;
			timerbool2on = false;
			timerbool3on = true;
			timerbool4on = false;
			timerbool5on = false;
			return 136;
		} else if (x > byfourhflat1 && x < byfourhflat2 && y > byfourw3
				&& y < byfourw4) {
			return 34;
		} else if (x > byfourhflat2 && x < byfourhflat3 && y > byfourw3
				&& y < byfourw4) {
			return 35;
		} else if (x > byfourhflat4 && x < byfourhflat5 && y > byfourw3
				&& y < byfourw4) {
			return 36;
		} else if (x > byfourhflat5 && x < byfourhflat6 && y > byfourw3
				&& y < byfourw4) {
			return 37;
		} else if (x > byfourhflat6 && x < byfourhflat7 && y > byfourw3
				&& y < byfourw4) {
			return 26;
		} else if (x > byfourhflat7 && y > byfourw3 && y < byfourw4) {
			return 131;
		} else if (x < byfourh && y > byfourw4 && y < byfourw5) {
			return 27;
		} else if (x > byfourh && x < byfourh1 && y > byfourw4
				&& y < byfourw5) {
			return 28;
		} else if (x > byfourh1 && x < byfourh2 && y > byfourw4
				&& y < byfourw5) {
			return 29;
		} else if (x > byfourh2 && x < byfourh3 && y > byfourw4
				&& y < byfourw5) {
			return 30;
		} else if (x > byfourh3 && x < byfourh4 && y > byfourw4
				&& y < byfourw5) {
			return 31;
		} else if (x > byfourh4 && x < byfourh5 && y > byfourw4
				&& y < byfourw5) {
			return 20;
		} else if (x > byfourh5 && y > byfourw4 && y < byfourw5) {
			return 21;
		}

		else if (x < byfourhflat1 && y > byfourw5 && y < byfourw6) {
			timerbool1on = false;
			timerbool2on = false;
			timerbool3on = false;
			timerbool4on = true;
			timerbool5on = false;
			return 137;
		} else if (x > byfourhflat1 && x < byfourhflat2 && y > byfourw5
				&& y < byfourw6) {
			return 22;
		} else if (x > byfourhflat2 && x < byfourhflat3 && y > byfourw5
				&& y < byfourw6) {
			return 23;
		} else if (x > byfourhflat4 && x < byfourhflat5 && y > byfourw5
				&& y < byfourw6) {
			return 24;
		} else if (x > byfourhflat5 && x < byfourhflat6 && y > byfourw5
				&& y < byfourw6) {
			return 25;
		} else if (x > byfourhflat6 && x < byfourhflat7 && y > byfourw5
				&& y < byfourw6) {
			return 14;
		} else if (x > byfourhflat7 && y > byfourw5 && y < byfourw6) {
			return 132;
		} else if (x < byfourh && y > byfourw6 && y < byfourw7) {
			return 15;
		} else if (x > byfourh && x < byfourh1 && y > byfourw6
				&& y < byfourw7) {
			return 16;
		} else if (x > byfourh1 && x < byfourh2 && y > byfourw6
				&& y < byfourw7) {
			return 17;
		} else if (x > byfourh2 && x < byfourh3 && y > byfourw6
				&& y < byfourw7) {
			return 18;
		} else if (x > byfourh3 && x < byfourh4 && y > byfourw6
				&& y < byfourw7) {
			return 19;
		} else if (x > byfourh4 && x < byfourh5 && y > byfourw6
				&& y < byfourw7) {
			return 6;
		} else if (x > byfourh5 && y > byfourw6 && y < byfourw7) {
			return 7;
		} else if (x < byfourhflat1 && y > byfourw7 && y < byfourw8) {
			timerbool1on = false;
			timerbool2on = false;
			timerbool3on = false;
			timerbool4on = false;
			timerbool5on = true;
			return 138;
		} else if (x > byfourhflat1 && x < byfourhflat2 && y > byfourw7
				&& y < byfourw8) {
			return 10;
		} else if (x > byfourhflat2 && x < byfourhflat3 && y > byfourw7
				&& y < byfourw8) {
			return 11;
		} else if (x > byfourhflat4 && x < byfourhflat5 && y > byfourw7
				&& y < byfourw8) {
			return 12;
		} else if (x > byfourhflat5 && x < byfourhflat6 && y > byfourw7
				&& y < byfourw8) {
			return 13;
		} else if (x > byfourhflat6 && x < byfourhflat7 && y > byfourw7
				&& y < byfourw8) {
			return 62;
		} else if (x > byfourhflat7 && y > byfourw7 && y < byfourw8) {
			return 133;
		} else if (x < byfourh && y > byfourw8) {
			return 1;
		} else if (x > byfourh && x < byfourh1 && y > byfourw8) {
			return 2;
		} else if (x > byfourh1 && x < byfourh2 && y > byfourw8) {
			return 3;
		} else if (x > byfourh2 && x < byfourh3 && y > byfourw8) {
			return 4;
		} else if (x > byfourh3 && x < byfourh4 && y > byfourw8) {
			return 5;
		} else if (x > byfourh4 && x < byfourh5 && y > byfourw8) {
			return 8;
		} else if (x > byfourh5 && y > byfourw8) {
			return 9;
		} else if (x > byfourhflat8 && x < byfourhflat9 && y > byfourw7
				&& y < byfourw8) {
			// The save cell in row 8, spanning 385 to 539 across and 1536 to 1728 down on a 1080
			// by 1920 screen. It sits after the last-row branches, but their y ranges differ, so
			// it is still reached. It clears wwwrecordingbool, shows a toast for the armed pattern
			// and disarms it; with no flag armed it shows nothing. In every case it returns 128.
			wwwrecordingbool = false;
			if (timerbool1on) {
				CharSequence text = "Pattern 1 Saved";
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(getApplicationContext(), text,
						duration);
				toast.show();
				timerbool1on = false;
			}
			if (timerbool2on) {
				CharSequence text = "Pattern 2 Saved";
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(getApplicationContext(), text,
						duration);
				toast.show();
				timerbool2on = false;
			}
			if (timerbool3on) {
				CharSequence text = "Pattern 3 Saved";
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(getApplicationContext(), text,
						duration);
				toast.show();
				timerbool3on = false;
			}
			if (timerbool4on) {
				CharSequence text = "Pattern 4 Saved";
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(getApplicationContext(), text,
						duration);
				toast.show();
				timerbool4on = false;
			}
			if (timerbool5on) {
				CharSequence text = "Pattern 5 Saved";
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(getApplicationContext(), text,
						duration);
				toast.show();
				timerbool5on = false;
			}
			return 128;
		}

		// 0 means no key. onTouch treats it as a free slot, so a finger that gets 0 holds nothing.
		return 0;
	}

	/**
	 * Compares in reverse: the result is negative when myFloat1 is larger, so used as a comparator
	 * it sorts largest first. For example, (3f, 1f) gives 1f.compareTo(3f), which is -1. A null in
	 * either argument throws NullPointerException.
	 */
	public int compareFloats(Float myFloat1, Float myFloat2) {
		return myFloat2.compareTo(myFloat1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The event still goes to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("POP", "uupopp");

			// A new popup is built on every Back press.
			showPopup(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	// Showing the popup menu
	private void showPopup(final Activity context) {
		// Inflates the menu layout into a new PopupWindow sized from byfourh10 and byfourw10 and
		// centres it. It then looks up the IP and port fields in that inflation, fills them with
		// the current values and attaches the Enter handlers. edtText and edtTextp are replaced
		// each time, so the handlers and onClickRadioButton work on the latest popup's fields.
		int popupWidth = byfourh10;
		int popupHeight = byfourw10;

		// Inflate the menu layout
		LinearLayout viewGroup = context.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.menu, viewGroup);

		// Creating the PopupWindow
		popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		// Focusable so the fields can take keyboard input and the Enter presses reach the key
		// listeners.
		popup.setFocusable(true);

		popup.setBackgroundDrawable(new BitmapDrawable());

		// Displaying the popup at the specified location, + offsets.
		popup.showAtLocation(layout, Gravity.CENTER_HORIZONTAL, 0, 0);

		// SERVERPORT2 may hold text that never parsed, because the handlers store the typed text
		// before parsing it, and that text appears here.
		edtTextp = layout.findViewById(R.id.port);
		edtText = layout.findViewById(R.id.ip_address);
		edtTextp.setText(SERVERPORT2);
		edtText.setText(SERVER_IP);

		addKeyListener1();
		addKeyListener();

	}

	/**
	 * Reads edtText and edtTextp, which only showPopup sets, so a popup must have been shown
	 * first. When the box is checked, it only shows a prompt. When unchecked, it stores false in
	 * bluetooth.txt and saves the IP text exactly as typed, including an empty string, unlike the
	 * IP field's Enter handler. The port text goes into SERVERPORT2 before parsing, so an entry
	 * such as 80a appears in the toast and in the next popup. SERVERPORT, song.SERVERPORT and
	 * port.txt keep the old number.
	 */
	public void onClickRadioButton(View view) {

		CheckBox rb1 = (CheckBox) view;
		if (rb1.isChecked()) {
			CharSequence text6 = "Please choose Bluetooth Device";
			int duration2 = Toast.LENGTH_SHORT;
			Toast toast6 = Toast.makeText(getApplicationContext(), text6,
					duration2);
			toast6.show();

		}
		if (rb1.isChecked() != true) {
			writeStringAsFile("false", "bluetooth.txt");

			CharSequence text = "Wifi mode Enabled";
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(getApplicationContext(), text,
					duration);
			toast.show();
			SERVER_IP = edtText.getText().toString();
			song.SERVER_IP = SERVER_IP;
			writeStringAsFile(SERVER_IP, "ip.txt");
			SERVERPORT2 = edtTextp.getText().toString();
			toast = Toast.makeText(
					getApplicationContext(),
					"Set:" + SERVER_IP + ":"
							+ SERVERPORT2, duration);
			toast.show();

			// The port is parsed before port.txt is written, so port.txt only gets text that
			// parses; other text leaves the stored port as it was.
			try {
				SERVERPORT = Integer.parseInt(SERVERPORT2);
			} catch (NumberFormatException e) {
				return;
			}
			song.SERVERPORT = SERVERPORT;
			writeStringAsFile(SERVERPORT2, "port.txt");
		}
	}

	/**
	 * Pressing Enter in the IP field stores false in bluetooth.txt, takes the typed address,
	 * stores it in ip.txt and copies the address and the current SERVERPORT to song; the popup
	 * stays open. Only the key-down of Enter is acted on, so one press saves once. Returning true
	 * consumes the Enter, and every other key returns false so typing works as usual.
	 */
	private void addKeyListener() {
		edtText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Perform action on key press
					writeStringAsFile("false", "bluetooth.txt");

					
					CharSequence text = "Wifi mode Enabled";
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(getApplicationContext(), text,
							duration);
					toast.show();
					// Only a completely empty field counts as missing; spaces are kept and saved
					// as the address.
					if (edtText.getText().toString().equals("") != true) {
						SERVER_IP = edtText.getText().toString();
					} else {
						SERVER_IP = "INVALID_IP";
					}
					toast = Toast
							.makeText(getApplicationContext(), "Set:"
									+ SERVER_IP + ":" + SERVERPORT2,
									duration);
					toast.show();
					writeStringAsFile(SERVER_IP, "ip.txt");

					song.SERVERPORT = SERVERPORT;
					song.SERVER_IP = SERVER_IP;
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Enter in the port field stores the port and closes the popup. Parsing comes before both the
	 * write and the dismiss, so a port that does not parse is not stored and the popup stays open.
	 */
	private void addKeyListener1() {
		edtTextp.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Perform action on key press
					if (edtTextp.getText().toString().equals("") != true) {
						SERVERPORT2 = edtTextp.getText().toString();
					} else {
						// INVALID_PORT fails parseInt below, so an empty field ends at that return
						// with port.txt untouched, though SERVERPORT2 and the toast now show
						// INVALID_PORT.
						SERVERPORT2 = "INVALID_PORT";
					}
					// The toast is built before the parse, so it shows the text even when the
					// parse then rejects it.
					CharSequence text = "Set:" + SERVER_IP + ":"
							+ SERVERPORT2;
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(getApplicationContext(), text,
							duration);
					toast.show();
					try {
						SERVERPORT = Integer.parseInt(SERVERPORT2);
					} catch (NumberFormatException e) {
						// Still returns true, so the Enter is consumed and not passed on to the
						// field.
						return true;
					}

					writeStringAsFile(SERVERPORT2, "port.txt");
					song.SERVERPORT = SERVERPORT;
					song.SERVER_IP = SERVER_IP;
					popup.dismiss();
					return true;

				}
				return false;

			}
		});
	}

	/**
	 * Handles only imgButton2. It closes the socket when there is one, finishes the activity and
	 * then ends the whole process with System.exit(0). Any other id does nothing.
	 */
	public void clickHandler2(View target) {
		switch (target.getId()) {
		case R.id.imgButton2:
			try {
				if (mSocket != null) {
					mSocket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			finish();
			System.exit(0);
			break;

		}
	}

	/**
	 * Replaces the whole file in the app's private files directory with fileContents, in the
	 * platform default charset and with no newline added. Any IOException is swallowed, so a
	 * failed write is silent and callers carry on. It needs sContext, which onCreate sets.
	 */
	public static void writeStringAsFile(final String fileContents,
			String filename) {

		try {

			FileWriter out = new FileWriter(new File(sContext.getFilesDir(),
					filename));

			out.write(fileContents);

			out.close();

		} catch (IOException e) {

		}

	}

	/**
	 * Concatenates the lines with no separator, so a file holding a, a newline and b returns ab. A
	 * missing file shows the toast nofile, and other read errors show error reading data. Both
	 * cases return what was collected, which for a missing file is an empty string.
	 */
	public static String readFileAsString(String filename) {

		StringBuilder stringBuilder = new StringBuilder();

		String line;

		BufferedReader in = null;

		try {

			in = new BufferedReader(new FileReader(new File(
					sContext.getFilesDir(), filename)));

			while ((line = in.readLine()) != null)
				stringBuilder.append(line);

			in.close();

		} catch (FileNotFoundException e) {

			Toast toast = Toast.makeText(sContext, "nofile",
					Toast.LENGTH_LONG);
			toast.show();

		} catch (IOException e) {

			Toast toast = Toast.makeText(sContext, "error reading data.",
					Toast.LENGTH_LONG);
			toast.show();

		}

		return stringBuilder.toString();

	}

	/**
	 * Returns null until onCreate sets sContext; getTextFileData opens files through it.
	 */
	public static Context getContext() {
		return sContext;
	}

	public void kraKen() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	public interface Constant2s {
		String BOG = "BOG";
	}
	/**
	 * Names the numbers the touch code uses. The key codes run from 1 to 62, and the off codes
	 * turnnoteoff sends are the same keys plus 62, for example C2 is 1 and C2off is 63. The edge
	 * and gap cells use 129 to 139 and the save cell uses 128. www (126), kraK (127) and storE
	 * (140) match no value whichnoteon returns.
	 */
	public enum MimeTypes2 {
		thekraKen(139), storE(140), savE(128), p1(129), p2(130), p3(131), p4(
				132), p5(133), pr1(134), pr2(135), pr3(136), pr4(137), pr5(
				138), kraK(127), CB6off(120), DB6off(121), FB6off(122), GB6off(123), AB2off(124), C6off(
				113), D6off(114), E6off(115), F6off(116), G6off(117), A7off(
				118), B7off(119), CB5off(108), DB5off(109), FB5off(110), GB5off(
				111), AB6off(112), C5off(101), D5off(102), E5off(103), F5off(
				104), G5off(105), A6off(106), B6off(107), CB4off(96), DB4off(
				97), FB4off(98), GB4off(99), AB5off(100), C4off(89), D4off(90), E4off(
				91), F4off(92), G4off(93), A5off(94), B5off(95), CB3off(84), DB3off(
				85), FB3off(86), GB3off(87), AB4off(88), C3off(77), D3off(78), E3off(
				79), F3off(80), G3off(81), A4off(82), B4off(83), CB2off(72), DB2off(
				73), FB2off(74), GB2off(75), AB3off(76), C2off(63), D2off(64), E2off(
				65), F2off(66), G2off(67), A3off(68), B3off(69), A2off(70), B2off(
				71), CB6(58), DB6(59), FB6(60), GB6(61), AB2(62), C6(51), D6(
				52), E6(53), F6(54), G6(55), A7(56), B7(57), CB5(46), DB5(47), FB5(
				48), GB5(49), AB6(50), C5(39), D5(40), E5(41), F5(42), G5(43), A6(
				44), B6(45), CB4(34), DB4(35), FB4(36), GB4(37), AB5(38), C4(27), D4(
				28), E4(29), F4(30), G4(31), A5(32), B5(33), CB3(22), DB3(23), FB3(
				24), GB3(25), AB4(26), C3(15), D3(16), E3(17), F3(18), G3(19), A4(
				20), B4(21), CB2(10), DB2(11), FB2(12), GB2(13), AB3(14), C2(1), D2(
				2), E2(3), F2(4), G2(5), A3(6), B3(7), A2(8), B2(9), www(126);
		/**
		 * The numeric code for each constant, fixed by the constructor and read through getValue.
		 */
		private final int value;

		private MimeTypes2(final int newValue) {
			this.value = newValue;
		}

		public int getValue() {
			return this.value;
		}

	}

	public interface Constants {
		String LOG = "LOG";

	}

}
