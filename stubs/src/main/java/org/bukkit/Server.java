// Stand-in for the Bukkit server: the host that loads one plug-in from its jar through its
// plugin.yml, enables it, and hands it the lines typed on the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final CommandSender console;
	private final List<Player> players = new CopyOnWriteArrayList<>();
	private JavaPlugin plugin;

	/** A server in the given folder, whose console prints to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		this.console = new CommandSender("CONSOLE", null, out);
	}

	public Collection<Player> getOnlinePlayers() {
		return players;
	}

	public void broadcastMessage(String message) {
		out.println(message);
		for (Player player : players) {
			player.sendMessage(message);
		}
	}

	/** Loads the plug-in whose plugin.yml the loader holds, with its data in plugins/<name>, and enables it. */
	public JavaPlugin enable(ClassLoader loader) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
		return plugin;
	}

	/** Runs a console line: "<command> [args…]", "join <name> [permission…]" or "@<name> <command> [args…]". */
	public void dispatch(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].equals("join")) {
			Set<String> permissions = new HashSet<>();
			for (int i = 2; i < words.length; i++) {
				permissions.add(words[i].toLowerCase());
			}
			players.add(new Player(words[1], permissions, out));
			return;
		}
		CommandSender sender = console;
		if (words[0].startsWith("@")) {
			sender = null;
			for (Player player : players) {
				if (player.getName().equals(words[0].substring(1))) {
					sender = player;
				}
			}
			if (sender == null) {
				out.println("No player " + words[0].substring(1) + " is online");
				return;
			}
			words = Arrays.copyOfRange(words, 1, words.length);
		}
		String label = words[0];
		for (Map.Entry<String, Map<String, Object>> command : plugin.getDescription().getCommands().entrySet()) {
			Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
			if (command.getKey().equalsIgnoreCase(label)
					|| aliases instanceof List && ((List<?>) aliases).contains(label.toLowerCase())) {
				plugin.onCommand(sender, new Command(command.getKey()), label, Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		out.println("Unknown command: " + label);
	}

	/** java -jar <this jar> <plug-in jar>, in the server's folder; reads the console until "stop". */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader());
		JavaPlugin plugin = server.enable(loader);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (!line.isBlank()) {
				server.dispatch(line);
			}
		}
		plugin.onDisable();
		System.exit(0);
	}
}
