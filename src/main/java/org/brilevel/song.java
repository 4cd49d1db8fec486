/*
 * Delivers each code as a single byte on its own TCP connection; the address and port are static,
 * so every sender thread uses whatever was set last.
 */
package org.brilevel;

import android.util.Log;

import java.io.OutputStream;
import java.net.Socket;

/**
 * Sends one code to the PC program: run() connects to SERVER_IP:SERVERPORT, writes the code as
 * one byte, flushes and closes. Touch starts each one in its own thread and sets the address and
 * port from ip.txt, port.txt and the settings popup. A failed send is logged and ends only this
 * thread.
 */
public class song implements Runnable {
	static String SERVER_IP;
	static int SERVERPORT;
	private final int code;

	public song(int code) {
		this.code = code;
	}

	@Override
	public void run() {
		try {
			Socket socket = new Socket(SERVER_IP, SERVERPORT);
			try {
				OutputStream out = socket.getOutputStream();
				// write(int) keeps only the low eight bits, so a code of 256 would arrive as 0.
				out.write(code);
				out.flush();
			} finally {
				socket.close();
			}
		} catch (Exception e) {
			Log.e("song", "code " + code + " not sent to " + SERVER_IP + ":" + SERVERPORT, e);
		}
	}
}
