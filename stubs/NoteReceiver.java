// Stand-in for the PC program that receives Touch's codes and plays them; that program is a host
// and is not rebuilt here. It listens on 127.0.0.1:PORT and prints every byte that arrives, one
// code a line, as song sends them: one code a connection.
// Run: java stubs/NoteReceiver.java PORT

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Prints every received byte as a decimal number, reading each connection until it closes.
 */
public class NoteReceiver {
	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
			System.out.println("listening on 127.0.0.1:" + port);
			while (true) {
				try (Socket s = server.accept()) {
					InputStream in = s.getInputStream();
					int code;
					while ((code = in.read()) != -1) {
						System.out.println(code);
					}
				}
			}
		}
	}
}
