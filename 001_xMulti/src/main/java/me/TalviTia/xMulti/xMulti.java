package me.TalviTia.xMulti;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class xMulti extends JavaPlugin
{
    protected Logger log;
    /**
     * Holds one entry per valid line of ips.txt and is cleared and refilled on reload.
     */
    private ArrayList<RequestSender> senders;
    private RequestReciever reciever;
    private File ipsFile;
    
    public xMulti() {
        this.senders = new ArrayList<RequestSender>();
    }
    
    public void onDisable() {
        if (this.reciever != null) {
            this.reciever.stop();
        }
        System.out.println("[xMulti] Plugin disabled");
    }
    
    public void onEnable() {
        this.getDataFolder().mkdirs();
        ConfigManager.init(this);
        final File config = new File(this.getConfig().getCurrentPath());
        if (!config.exists()) {
            ConfigManager.setupConfig();
        }
        ConfigManager.loadConfig();
        this.ipsFile = new File(this.getDataFolder() + "/ips.txt");
        // If PORT is not a number, Integer.valueOf throws NumberFormatException and the rest of
        // enabling is skipped.
        this.reciever = new RequestReciever("127.0.0.1", Integer.valueOf(ConfigManager.PORT), this);
        // loadFile runs twice, once for the null test and once for the loop. Null covers both a
        // missing file and an empty one, so either case creates the file and prints the hint.
        if (Util.loadFile(this.ipsFile) != null) {
            for (final String s : Util.loadFile(this.ipsFile)) {
                final String[] parts = s.split("[:]");
                if (parts.length == 2) {
                    this.senders.add(new RequestSender(parts[0], Integer.valueOf(parts[1])));
                }
            }
        }
        else {
            try {
                this.ipsFile.createNewFile();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            System.err.println("[xMulti] Please enter the IPS and the PORTS of the other servers!");
        }
        System.out.println("[xMulti] Plugin by PluginAuthor");
        System.out.println("[xMulti] Plugin enabled");
    }
    
    public boolean onCommand(final CommandSender sender, final Command cmd, final String cmdLable, final String[] args) {
        if (cmd.getName().equalsIgnoreCase("xmulti")) {
            if (!sender.hasPermission("xmulti.say")) {
                sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
                return true;
            }
            if (args.length == 0) {
                sender.sendMessage(ChatColor.RED + "/multimsg <Text>");
                return true;
            }
            // Joins the arguments with single spaces, so ["Hello", "&aall"] becomes "Hello &aall".
            String text = "";
            for (final String s : args) {
                if (text == "") {
                    text = s;
                }
                else {
                    text = text + " " + s;
                }
            }
            for (final RequestSender rs : this.senders) {
                // The text leaves with its & codes untranslated, and the receiving side translates
                // them, as this server does for itself on the next line.
                rs.sendRequest(text);
            }
            this.getServer().broadcastMessage(ChatColor.GOLD + ChatColor.translateAlternateColorCodes("&".charAt(0), text));
            return true;
        }
        else if (cmd.getName().equalsIgnoreCase("staff")) {
            if (!sender.hasPermission("xmulti.staff")) {
                sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
                return true;
            }
            if (args.length == 0) {
                sender.sendMessage(ChatColor.RED + "/staff <Nachricht>");
                return true;
            }
            String text = "";
            for (final String s : args) {
                if (text == "") {
                    text = s;
                }
                else {
                    text = text + " " + s;
                }
            }
            for (final Player player : this.getServer().getOnlinePlayers()) {
                if (player.hasPermission("xmulti.recieve")) {
                    player.sendMessage(ChatColor.BLUE + sender.getName() + ": " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes("&".charAt(0), text));
                }
            }
            for (final RequestSender rs : this.senders) {
                // The "needpermission" marker is what RequestReciever checks to limit delivery to
                // xmulti.recieve holders, and &9 and &6 give the same blue name and gold text
                // shown locally above.
                rs.sendRequest("needpermission&9" + sender.getName() + ": " + "&6" + text);
            }
            return true;
        }
        else if (cmd.getName().equalsIgnoreCase("xminfo") || cmd.getName().equalsIgnoreCase("xmi")) {
            sender.sendMessage(ChatColor.GOLD + "Developer: " + ChatColor.GREEN + this.getDescription().getAuthors());
            sender.sendMessage(ChatColor.GOLD + "Version: " + ChatColor.GREEN + this.getDescription().getVersion());
            return true;
        }
        else {
            if (cmd.getName().equalsIgnoreCase("xmultireload")) {
                if (!sender.hasPermission("xmulti.reload")) {
                    sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
                    return true;
                }
                sender.sendMessage(ChatColor.RED + "Plugin reloaded!");
                // The config is reloaded first so that loadConfig reads the new PORT and PW. The
                // old receiver is stopped before the new one binds, since both may use the same
                // port.
                this.reloadConfig();
                ConfigManager.loadConfig();
                this.reciever.stop();
                // The new receiver reads PW in its constructor, so it picks up the reloaded
                // password.
                this.reciever = new RequestReciever("127.0.0.1", Integer.valueOf(ConfigManager.PORT), this);
                this.senders.clear();
                if (Util.loadFile(this.ipsFile) != null) {
                    for (final String s : Util.loadFile(this.ipsFile)) {
                        final String[] parts = s.split("[:]");
                        if (parts.length == 2) {
                            this.senders.add(new RequestSender(parts[0], Integer.valueOf(parts[1])));
                        }
                    }
                }
                else {
                    try {
                        this.ipsFile.createNewFile();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                    System.err.println("[xMsg] Please enter the Ips and the ports of the other servers!");
                }
                return true;
            }
            // Unmatched command names also return true, so Bukkit never shows usage text for them.
            return true;
        }
    }
}
