// Stand-in for the Bukkit server API: a player online, whose messages the console shows.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public Player(String name, Set<String> permissions, PrintStream out) {
		super(name, permissions, out);
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + getName() + "] " + message);
	}
}
