/*
 * Drives the plug-in end to end through a ServerFolder: a test writes config.yml and sometimes
 * ips.txt, enables the plug-in, types console lines or sends raw socket requests, then waits for
 * the expected console lines. A subclass reuses every test by changing author and version and by
 * overriding config, which builds the YAML layout its plug-in reads.
 */
package me.TalviTia.xMulti;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The jobs that both plug-ins share; 002 runs them too.
 */
public class XMultiTest {
	/**
	 * Not final, so a subclass constructor can set its own values before any test runs.
	 */
	protected String author = "PluginAuthor";
	protected String version = "1.0";

	/**
	 * This plug-in's config.yml with its port and, unless null, the password.
	 */
	protected String config(final int port, final String password) {
		// For port 25000 and "secret" this yields PORT: 25000 under Config.Messages and Password:
		// secret under Config.Security; null omits the Security section.
		return "Config:\n  Messages:\n    PORT: " + port + "\n"
				+ (password == null ? "" : "  Security:\n    Password: " + password + "\n");
	}

	/**
	 * An enabled server with the password "secret"; a linked one lists its own
	 * port in ips.txt, as the other servers' would be.
	 */
	protected ServerFolder start(final boolean linked) throws Exception {
		final ServerFolder server = new ServerFolder();
		server.write("config.yml", config(server.port, "secret"));
		if (linked) {
			// ips.txt points back at this server, so a forwarded message returns to it, which is
			// why linked tests expect lines twice.
			server.write("ips.txt", "127.0.0.1:" + server.port);
		}
		server.enable();
		return server;
	}

	@Test
	public void firstEnableWritesDefaultsKeepsValuesAndCreatesIps() throws Exception {
		final ServerFolder server = new ServerFolder();
		server.write("config.yml", config(server.port, null));
		server.enable();
		final String config = server.read("config.yml");
		assertTrue(config, config.contains(": " + server.port + "\n"));
		assertTrue(config, config.contains("Password: ''\n"));
		assertTrue(new File(server.dataFolder, "ips.txt").exists());
	}

	@Test
	public void xminfoNamesTheAuthorsAndVersion() throws Exception {
		final ServerFolder server = start(false);
		server.run("xminfo", "xmi");
		server.await("§6Developer: §a[" + this.author + "]", 2);
		server.await("§6Version: §a" + this.version, 2);
	}

	@Test
	public void xmultiReachesTheOtherServersAndIsBroadcast() throws Exception {
		final ServerFolder server = start(true);
		server.run("join ann", "multimsg Hello &aworld");
		server.await("§6Hello §aworld", 2);
		// The [ann] copy shows that online players, not only the console, receive the message.
		server.await("[ann] §6Hello §aworld", 2);
	}

	@Test
	public void staffReachesOnlyTheReceivers() throws Exception {
		final ServerFolder server = start(true);
		server.run("join sam xmulti.staff", "join ann xMulti.Recieve", "join bob",
				"@sam staff hi &lthere");
		server.await("[ann] §9sam: §6hi §lthere", 2);
		assertFalse(server.output().contains("[bob]"));
		// sam holds only xmulti.staff, so even the sender gets no copy.
		assertFalse(server.output().contains("[sam]"));
	}

	@Test
	public void requestsWithoutThePasswordShowNothing() throws Exception {
		final ServerFolder server = start(true);
		server.send("wrong intruder");
		// A wrong prefix and a null object must both be dropped without ending the listener;
		// "after" still arriving twice shows it kept running.
		server.send(null);
		server.run("xmulti after");
		server.await("§6after", 2);
		assertFalse(server.output().contains("intruder"));
		final ServerFolder open = new ServerFolder();
		open.write("config.yml", config(open.port, null));
		open.enable();
		// With no password configured, a request with nothing in front of its text must still show
		// nothing.
		open.send("intruder");
		assertFalse(open.output().contains("intruder"));
	}

	@Test
	public void enableAfterDisableListensWithTheNewPassword() throws Exception {
		final ServerFolder server = new ServerFolder();
		server.write("config.yml", config(server.port, "old"));
		server.write("ips.txt", "127.0.0.1:" + server.port);
		// The second enable listens on the same port, so onDisable must have released it; "again"
		// arriving twice shows requests now carry "secret".
		server.enable().onDisable();
		server.write("config.yml", config(server.port, "secret"));
		server.enable();
		server.run("xmulti again");
		server.await("§6again", 2);
	}

	@Test
	public void xmultiAndStaffRefuseWithoutPermissionOrText() throws Exception {
		final ServerFolder server = start(true);
		server.run("join joe", "@joe xmulti hi", "@joe staff hi", "xmulti", "staff");
		server.await("[joe] §cYou don't have permission for that command!", 2);
		server.await("§c/multimsg <Text>", 1);
		server.await("§c/staff <Nachricht>", 1);
	}

	@Test
	public void reloadReadsIpsAgain() throws Exception {
		final ServerFolder server = start(false);
		server.run("join joe", "@joe xmultireload");
		server.await("[joe] §cYou don't have permission for that command!", 1);
		// Written only after enable, so "again" can arrive twice only if xmultireload read ips.txt
		// anew.
		server.write("ips.txt", "127.0.0.1:" + server.port);
		server.run("xmultireload", "xmulti again");
		server.await("§cPlugin reloaded!", 1);
		server.await("§6again", 2);
	}
}
