/*
 * Parses an RSS feed from the URL and compares the last word of the first item's title with the
 * plug-in's version; version and link stay null until updateNeeded reads a feed.
 */
package me.TalviTia.xMulti;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.helpers.DefaultHandler;

public class UpdateChecker
{
	private xMulti plugin;
	private String url;
	private String version;
	private String link;

	public UpdateChecker(xMulti plugin, String url)
	{
		this.plugin = plugin;
		this.url = url;
	}

	// Reads the newest item of the RSS feed; its title ends with the version
	public boolean updateNeeded()
	{
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			Element item = (Element) builder.parse(this.url).getElementsByTagName("item").item(0);
			String[] title = item.getElementsByTagName("title").item(0).getTextContent().trim().split("\\s+");
			// For "xMulti 2.1", trim and split give ["xMulti", "2.1"], so the version is "2.1".
			this.version = title[title.length - 1];
			this.link = item.getElementsByTagName("link").item(0).getTextContent().trim();
			return !this.version.equals(this.plugin.getDescription().getVersion());
		} catch (Exception e) {
			this.plugin.getLogger().warning("Could not check for a new version: " + e);
			return false;
		}
	}

	public String getVersion()
	{
		return this.version;
	}

	public String getLink()
	{
		return this.link;
	}
}
