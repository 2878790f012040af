/*
 * Reruns every XMultiTest test on the second plug-in with its own author, version and config
 * layout, and adds tests for the xstaff and xserver commands.
 */
package me.TalviTia.xMulti;

import org.junit.Test;

/**
 * 001's tests on 002's plug-in, and the jobs that only 002 has.
 */
public class XMultiVersion2Test extends XMultiTest
{
	public XMultiVersion2Test()
	{
		this.author = "Jorvex";
		this.version = "1.1";
	}

	@Override
	protected String config(int port, String password)
	{
		// Port and Password both sit under Config.Security, so null drops only the Password line.
		return "Config:\n  Security:\n    Port: " + port + "\n"
				+ (password == null ? "" : "    Password: " + password + "\n");
	}

	@Test
	public void xstaffNamesTheSupportersOnline() throws Exception
	{
		ServerFolder server = start(false);
		server.run("xstaff");
		server.await("§6Supporter: §2No supporter online!", 1);
		// ivy also holds xmulti.ignore and is left out; ann and ben are listed in join order.
		server.run("join ann xMulti.supporter", "join ivy xmulti.supporter xmulti.ignore",
				"join ben xmulti.supporter", "join joe", "xstaff", "@joe xstaff");
		server.await("§6Supporter: §2ann, ben", 1);
		server.await("[joe] §cYou don't have permission for that command!", 1);
		// Appends Messages.Support, so xmultireload must pick up the new label.
		server.write("config.yml", config(server.port, "secret") + "  Messages:\n    Support: On duty\n");
		server.run("xmultireload", "xstaff");
		server.await("§6On duty §2ann, ben", 1);
	}

	@Test
	public void xserverRefusesWithoutPermission() throws Exception
	{
		ServerFolder server = start(false);
		server.run("join joe", "@joe xserver");
		server.await("[joe] §cYou don't have permission for that command!", 1);
	}
}
