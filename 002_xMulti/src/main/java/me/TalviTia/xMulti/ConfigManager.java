/*
 * Keeps the plugin's config values in static fields that the plugin class reads. init must run
 * first, because setupConfig and loadConfig both use the stored plugin. setupConfig writes
 * defaults, and loadConfig copies four keys into the fields.
 */
package me.TalviTia.xMulti;

public class ConfigManager
{
	public static String Port;
	public static String PW;
	
	
	public static String Support;
	public static String NoSupport;
	private static xMulti plugin;
	
	public static void init(xMulti plugin)
	{
		ConfigManager.plugin = plugin;
	}

	public static void loadConfig()
	{
		Port = ConfigManager.plugin.getConfig().getString("Config.Security.Port");
		PW = ConfigManager.plugin.getConfig().getString("Config.Security.Password");
		Support = ConfigManager.plugin.getConfig().getString("Config.Messages.Support");
		NoSupport = ConfigManager.plugin.getConfig().getString("Config.Messages.NoSupport");
	}

	public static void setupConfig()
	{
		plugin.getConfig().addDefault("Config.Security.Port", "25765");
		plugin.getConfig().addDefault("Config.Security.Password", "");
		plugin.getConfig().addDefault("Config.Messages.Support", "Supporter:");
		plugin.getConfig().addDefault("Config.Messages.NoSupport", "No supporter online!");
		// copyDefaults makes saveConfig write the added defaults into the file, not only keep them
		// in memory.
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
	}
}
