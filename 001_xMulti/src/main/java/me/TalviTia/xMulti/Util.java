/*
 * Reads a text file into a list of lines and writes a string in place of a file. loadFile returns
 * null for a missing file, an unreadable file and an empty file alike, so callers cannot tell
 * these cases apart.
 */
package me.TalviTia.xMulti;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class Util {

	public static ArrayList<String> loadFile(final File file) {
		if (file.exists()) {

			try {
				final FileReader r = new FileReader(file);
				final BufferedReader in = new BufferedReader(r);
				String zeile = null;
				ArrayList<String> zeilen = new ArrayList<String>();
				while ((zeile = in.readLine()) != null) {
					zeilen.add(zeile);
				}
				in.close();
				r.close();
				if(zeilen.size() == 0)
					return null;
				return zeilen;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public static void saveFile(final File f, final String write) {
		// The old file is removed before a new one is written under the same name.
		f.delete();
		try {
			final FileWriter writer = new FileWriter(f);
			writer.write(write);
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
