// Stand-in for the Bukkit server API: who runs a command; as it is, the server's console.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.Set;

public class CommandSender {
	private final String name;
	/** Lower case; null for every permission, as the console has. */
	private final Set<String> permissions;
	protected final PrintStream out;

	public CommandSender(String name, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission.toLowerCase());
	}

	public void sendMessage(String message) {
		out.println(message);
	}
}
