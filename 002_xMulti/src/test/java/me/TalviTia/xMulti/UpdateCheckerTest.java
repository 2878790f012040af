/*
 * Exercises UpdateChecker without a network: each test writes files.rss into an enabled server's
 * data folder and passes its file URI, which the XML parser fetches like any URL.
 */
package me.TalviTia.xMulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class UpdateCheckerTest
{
	private ServerFolder server;
	private xMulti plugin;

	@Before
	public void enable() throws Exception
	{
		this.server = new ServerFolder();
		// Uses 002's layout, with the port under Security.
		this.server.write("config.yml", "Config:\n  Security:\n    Port: " + this.server.port + "\n");
		this.plugin = this.server.enable();
	}

	private UpdateChecker feed(String text) throws Exception
	{
		this.server.write("files.rss", text);
		return new UpdateChecker(this.plugin, new File(this.server.dataFolder, "files.rss").toURI().toString());
	}

	private UpdateChecker newest(String title) throws Exception
	{
		// The older second item must be ignored, as the checker reads only the first.
		return feed("<rss><channel><item><title>" + title + "</title><link>http://files.test/new</link></item>"
				+ "<item><title>xMulti 0.1</title><link>http://files.test/old</link></item></channel></rss>");
	}

	@Test
	public void newerVersionIsNeededWithItsLink() throws Exception
	{
		UpdateChecker checker = newest("xMulti 2.1");
		assertTrue(checker.updateNeeded());
		assertEquals("2.1", checker.getVersion());
		assertEquals("http://files.test/new", checker.getLink());
	}

	@Test
	public void ownVersionIsNotNeeded() throws Exception
	{
		// Built from plugin.yml's version, so the test holds whatever that version is.
		assertFalse(newest("xMulti " + this.plugin.getDescription().getVersion()).updateNeeded());
	}

	@Test
	public void unreadableFeedIsNotNeeded() throws Exception
	{
		assertFalse(feed("not a feed").updateNeeded());
		// One file is not XML and one has no item; both must give false, not throw.
		assertFalse(feed("<rss><channel></channel></rss>").updateNeeded());
	}
}
