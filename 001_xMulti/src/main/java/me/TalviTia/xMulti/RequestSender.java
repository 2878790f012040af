/*
 * Opens a new socket per call to the host and port fixed at construction, writes one serialized
 * String, and closes it.
 */
package me.TalviTia.xMulti;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class RequestSender {
	private final String ip;
	private final int port;

	public RequestSender(final String ip, final int port) {
		this.ip = ip;
		this.port = port;
	}

	/**
	 * Sends the password and the text as one String, which RequestReciever reads.
	 */
	public void sendRequest(final String text) {
		try {
			final Socket socket = new Socket(this.ip, this.port);
			final ObjectOutputStream writer = new ObjectOutputStream(
					socket.getOutputStream());
			// No separator goes between them: with PW "secret" and text "hi" the object written is
			// "secrethi".
			writer.writeObject(ConfigManager.PW + text);
			writer.close();
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
