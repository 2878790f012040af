// Stand-in for the Bukkit server API: the chat colours that the plug-ins use.
package org.bukkit;

public enum ChatColor {
	RED('c'), GOLD('6'), BLUE('9'), GREEN('a'), DARK_GREEN('2');

	private static final char COLOR_CHAR = '\u00A7';
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	/** Turns altColorChar before a colour or format code into the chat code character. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(chars[i + 1]) >= 0) {
				chars[i] = COLOR_CHAR;
			}
		}
		return new String(chars);
	}
}
