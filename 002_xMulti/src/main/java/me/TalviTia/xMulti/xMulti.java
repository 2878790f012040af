/*
 * Runs a Bukkit plugin that relays chat text to other servers. onEnable loads config through
 * ConfigManager, starts a RequestReciever on the configured port and builds one RequestSender per
 * host:port line of ips.txt. The reload command rebuilds both from fresh config. onCommand
 * dispatches by command name: xmulti broadcasts locally and forwards the text, staff messages
 * permitted players and forwards with a marker prefix, and xstaff lists online supporters. The
 * senders list and the receiver are shared between onEnable, reload and the commands.
 */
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
	/**
	 * Filled from ips.txt in onEnable and on reload; each relayed message is passed to every
	 * entry.
	 */
	private ArrayList<RequestSender> senders = new ArrayList<RequestSender>();
	private RequestReciever reciever;
	private File ipsFile;

	protected Logger log;
	protected UpdateChecker updateChecker;

	public void onDisable()
	{
		if (this.reciever != null) {
			this.reciever.stop();
		}
		System.out.println("[xMulti] Plugin disabled");
	}

	public void onEnable()
	{
		this.log = getLogger();
		this.updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/server-mods/xmulti/files.rss");
		if (this.updateChecker.updateNeeded()) {
			this.log.warning("A new Version is available: " + this.updateChecker.getVersion());
			this.log.warning("Get it from: " + this.updateChecker.getLink());
		}

		getDataFolder().mkdirs();
		ConfigManager.init(this);
		// setupConfig runs only when no file exists at the config's current path; loadConfig runs
		// either way.
		if (!new File(getConfig().getCurrentPath()).exists()) {
			ConfigManager.setupConfig();
		}
		ConfigManager.loadConfig();

		this.ipsFile = new File(getDataFolder() + "/ips.txt");
		// Integer.valueOf throws NumberFormatException if Port is missing or not numeric, which
		// aborts enabling at this point.
		this.reciever = new RequestReciever("127.0.0.1", Integer.valueOf(ConfigManager.Port), this);
		if (Util.loadFile(this.ipsFile) != null) {
			for (String str : Util.loadFile(this.ipsFile)) {
				String[] split = str.split("[:]");
				if (split.length == 2) this.senders.add(new RequestSender(split[0], Integer.valueOf(split[1])));
			}
		} else {
			try {
				this.ipsFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.err.println("[xMulti] Please enter the IPS and the PORTS of the other servers!");
		}
		System.out.println("[xMulti] Plugin by Jorvex");
		System.out.println("[xMulti] Plugin enabled");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String cmdLable, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("xmulti"))
		{
			if (!sender.hasPermission("xmulti.say"))
			{
				sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
				return true;
			}
			if (args.length == 0)
			{
				sender.sendMessage(ChatColor.RED + "/multimsg <Text>");
				return true;
			}
			String text = "";
			for (String s : args) {
				if (text == "") { text = s; } else {
					text = text + " " + s;
				} 
			}
			for(RequestSender rs : senders)
			{
				rs.sendRequest(text);
			}
			// The local copy is colored gold with &-codes translated, while remote servers receive
			// the raw text.
			getServer().broadcastMessage(ChatColor.GOLD + ChatColor.translateAlternateColorCodes("&".charAt(0), text));
			return true;
		}

		if (cmd.getName().equalsIgnoreCase("staff"))
		{
			if (!sender.hasPermission("xmulti.staff"))
			{
				sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
				return true;
			}
			if (args.length == 0)
			{
				sender.sendMessage(ChatColor.RED + "/staff <Nachricht>");
				return true;
			}
			String text = "";
			for (String s : args) {
				if (text == "") { text = s; } else {
					text = text + " " + s;
				} 
			}
			for (Player player : getServer().getOnlinePlayers()) {
				// Only players holding xmulti.recieve see the staff message, shown as the sender's
				// name in blue followed by the text in gold.
				if (player.hasPermission("xmulti.recieve")) player.sendMessage(ChatColor.BLUE + sender.getName() + ": " + ChatColor.GOLD + ChatColor.translateAlternateColorCodes("&".charAt(0), text));
			}
			// The "needpermission" prefix marks the message as staff-only for the receiving servers
			for(RequestSender rs : senders)
			{
				// &9 and &6 are color codes carried inside the raw text for the receiving side to
				// translate.
				rs.sendRequest("needpermission&9" + sender.getName() + ": " + "&6" + text);
			}
		}
		else
		{
			if ((cmd.getName().equalsIgnoreCase("xminfo")) || (cmd.getName().equalsIgnoreCase("xmi")))
			{
				sender.sendMessage(ChatColor.GOLD + "Developer: " + ChatColor.GREEN + getDescription().getAuthors());
				sender.sendMessage(ChatColor.GOLD + "Version: " + ChatColor.GREEN + getDescription().getVersion());
				return true;
			}

			if (cmd.getName().equalsIgnoreCase("xmultireload"))
			{
				if (!sender.hasPermission("xmulti.reload"))
				{
					sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
					return true;
				}
				sender.sendMessage(ChatColor.RED + "Plugin reloaded!");
				reloadConfig();
				ConfigManager.loadConfig();
				// The old receiver is stopped before a new one is created on the possibly changed
				// port.
				this.reciever.stop();
				this.reciever = new RequestReciever("127.0.0.1", Integer.valueOf(ConfigManager.Port), this);
				// Cleared before rereading ips.txt so that removed servers stop receiving and kept
				// ones are not added twice.
				senders.clear();
				if (Util.loadFile(this.ipsFile) != null) {
					for (String str : Util.loadFile(this.ipsFile)) {
						String[] split = str.split("[:]");
						if (split.length == 2) this.senders.add(new RequestSender(split[0], Integer.valueOf(split[1])));
					}
				} else {
					try {
						this.ipsFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					System.err.println("[xMsg] Please enter the Ips and the ports of the other servers!");
				}
				return true;
			}

			if (cmd.getName().equalsIgnoreCase("xstaff"))
			{
				if (!sender.hasPermission("xmulti.support"))
				{
					sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
					return true;
				}
				String text = "";
				for (Player player : getServer().getOnlinePlayers()) {
					// Players with xMulti.supporter are listed comma-separated unless they also
					// hold xMulti.ignore.
					if ((player.hasPermission("xMulti.supporter")) && (!player.hasPermission("xMulti.ignore"))) {
						if (text == "") { text = player.getName(); } else
							text = text + ", " + player.getName();
					}
				}
				if (text == "") text = ConfigManager.NoSupport;
				sender.sendMessage(ChatColor.GOLD + ConfigManager.Support + " " + ChatColor.DARK_GREEN + text);
				return true;
			}

			// xserver only reports a missing permission; with the permission it falls through to
			// the final return.
			if ((cmd.getName().equalsIgnoreCase("xserver")) && 
					(!sender.hasPermission("xmulti.server")))
			{
				sender.sendMessage(ChatColor.RED + "You don't have permission for that command!");
				return true;
			}
		}

		// Reached by staff, by a permitted xserver and by unmatched names. Returning true stops
		// Bukkit from printing the command's usage.
		return true;
	}
}
