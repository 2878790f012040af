/*
 * Listens on a bound TCP address on its own thread and turns each received serialized string into
 * an in-game message. The constructor reads the password, binds the socket and then starts the
 * thread. run handles one connection at a time until stop clears the running flag and closes the
 * socket. Text that starts with the password plus "needpermission" goes only to players with
 * xmulti.recieve, and other accepted text is broadcast to everyone in gold.
 */
package me.TalviTia.xMulti;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class RequestReciever implements Runnable {
	private final int port;
	private final String ip;
	private ServerSocket ssocket;
	/**
	 * This is volatile so that the listener thread sees the false written by stop from another
	 * thread.
	 */
	private volatile boolean running;
	private final xMulti p;
	private final String key;
	private final Thread listener;

	public RequestReciever(final String ip, final int port, final xMulti plugin) {
		// The password is read once here, so a reloaded password only applies to a new instance.
		this.key = ConfigManager.PW;
		this.port = port;
		this.ip = ip;
		this.p = plugin;
		this.init();
		this.listener = new Thread(this);
		this.listener.start();
	}

	/**
	 * Binds the server socket; the listener only runs if binding succeeded.
	 */
	private void init() {
		try {
			this.ssocket = new ServerSocket();
			this.ssocket.bind(new InetSocketAddress(this.ip, this.port));
			this.running = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void stop() {
		this.running = false;
		if (this.ssocket == null) {
			return;
		}
		try {
			this.ssocket.close();
			// Closing the socket makes the blocked accept throw, so the loop re-checks running and
			// ends, and join can then return.
			this.listener.join();
		} catch (Exception exception) {
		}
	}

	@Override
	public void run() {
		while (this.running) {
			try (final Socket socket = this.ssocket.accept()) {
				socket.setSoTimeout(5000);
				final InputStream in = socket.getInputStream();
				final ObjectInputStream reader = new ObjectInputStream(in) {
					@Override
					protected Class<?> resolveClass(final ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						// Strings are read without resolving a class, so a plain string passes and
						// any other object ends in this IOException, which drops the connection.
						throw new InvalidClassException(desc.getName(),
								"Only text requests are accepted");
					}

					@Override
					protected Class<?> resolveProxyClass(final String[] interfaces)
							throws IOException, ClassNotFoundException {
						throw new InvalidClassException(
								"Only text requests are accepted");
					}
				};
				String input = null;

				try {
					input = (String) reader.readObject();
				} catch (ClassNotFoundException E) {
					E.printStackTrace();
				}

				if (input == null || this.key.isEmpty() || !input.contains(this.key)) {
					System.err.println(socket.getInetAddress()
							+ " tried to write with a wrong password!");
				} else if (input.startsWith(this.key + "needpermission")) {
					final String message = input.replace(this.key, "")
							.replace("needpermission", "");
					for (final Player player : this.p.getServer()
							.getOnlinePlayers()) {
						if (player.hasPermission("xmulti.recieve")) {
							player.sendMessage(ChatColor
									.translateAlternateColorCodes("&"
											.charAt(0), message));
						}
					}
				} else {
					final String message = input.replace(this.key, "");
					this.p.getServer().broadcastMessage(
							ChatColor.GOLD
									+ ChatColor.translateAlternateColorCodes(
											"&".charAt(0), message));
				}

				reader.close();
				in.close();
				socket.close();
			} catch (IOException e) {
				if (this.running) {
					e.printStackTrace();
				}
			}

		}
	}

}
