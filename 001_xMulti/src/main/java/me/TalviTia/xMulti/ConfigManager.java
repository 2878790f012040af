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
        final String path1 = "Config.Messages.PORT";
        ConfigManager.p.getConfig().addDefault(path1, "25765");
        final String path2 = "Config.Security.Password";
        ConfigManager.p.getConfig().addDefault(path2, "");
        ConfigManager.p.getConfig().options().copyDefaults(true);
        ConfigManager.p.saveConfig();
    }
}
