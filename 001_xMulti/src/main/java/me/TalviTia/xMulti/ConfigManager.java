/*
 * Holds the port and password settings in static fields. init must run before setupConfig or
 * loadConfig, because both reach the config through the stored plugin, and setupConfig must run
 * before loadConfig for the defaults to be seen.
 */
package me.TalviTia.xMulti;

public class ConfigManager
{
    public static String PORT;
    public static String PW;
    private static xMulti p;
    
    public static void init(final xMulti plugin) {
        ConfigManager.p = plugin;
    }
    
    public static void loadConfig() {
        ConfigManager.PORT = ConfigManager.p.getConfig().getString("Config.Messages.PORT");
        ConfigManager.PW = ConfigManager.p.getConfig().getString("Config.Security.Password");
    }
    
    public static void setupConfig() {
        ConfigManager.p.getConfig().addDefault("Config.Messages.PORT", "25765");
        ConfigManager.p.getConfig().addDefault("Config.Security.Password", "");
        ConfigManager.p.getConfig().options().copyDefaults(true);
        ConfigManager.p.saveConfig();
    }
}
