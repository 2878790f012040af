package me.TalviTia.xMulti;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Server;

/**
 * A new server folder with a free port, whose plug-in the stand-in host runs
 * with its console in a buffer.
 */
public class ServerFolder {
	public final File dataFolder;
	public final int port;
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final Server server;

	public ServerFolder() throws IOException {
		final File folder = Files.createTempDirectory("xMulti").toFile();
		this.dataFolder = new File(folder, "plugins/xMulti");
		this.dataFolder.mkdirs();
		try (ServerSocket socket = new ServerSocket(0)) {
			this.port = socket.getLocalPort();
		}
		this.server = new Server(folder, new PrintStream(this.console, true,
				StandardCharsets.UTF_8));
	}

	public xMulti enable() throws ReflectiveOperationException {
		return (xMulti) this.server.enable(getClass().getClassLoader());
	}

	public void run(final String... lines) {
		for (final String line : lines) {
			this.server.dispatch(line);
		}
	}

	public void write(final String name, final String text) throws IOException {
		Files.writeString(new File(this.dataFolder, name).toPath(), text);
	}

	public String read(final String name) throws IOException {
		return Files.readString(new File(this.dataFolder, name).toPath());
	}

	/**
	 * Writes the object to this server's port as a request, and waits until the
	 * server has read it and closed the connection.
	 */
	public void send(final Object request) throws IOException {
		try (Socket socket = new Socket("127.0.0.1", this.port)) {
			new ObjectOutputStream(socket.getOutputStream()).writeObject(request);
			socket.setSoTimeout(5000);
			assertEquals(-1, socket.getInputStream().read());
		}
	}

	public String output() {
		return this.console.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Waits up to five seconds for the console to show the line as often.
	 */
	public void await(final String line, final int times)
			throws InterruptedException {
		for (int i = 0; i < 100 && count(line) < times; i++) {
			Thread.sleep(50);
		}
		assertEquals(output(), times, count(line));
	}

	private int count(final String line) {
		return Collections.frequency(Arrays.asList(output().split("\\R")), line);
	}
}
