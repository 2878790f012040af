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
		String path1 = "Config.Security.Port";
		plugin.getConfig().addDefault(path1, "25765");
		String path2 = "Config.Security.Password";
		plugin.getConfig().addDefault(path2, "");
		String path3 = "Config.Messages.Support";
		plugin.getConfig().addDefault(path3, "Supporter:");
		String path4 = "Config.Messages.NoSupport";
		plugin.getConfig().addDefault(path4, "No supporter online!");
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
	}
}
