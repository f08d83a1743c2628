package org.brilador.libs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ReadableDocument {

	/**
	 * The whole text of a file.
	 */
	public static String getAsString(String fileName) throws IOException
	{
		return new String(Files.readAllBytes(Paths.get(fileName)));
	}
}
