package org.brilador.cryptage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.brilador.libs.ReadableDocument;

public class EGL_Cryptage {

	/**
	 * XORs each char with Key and builds the result in reverse order, so applying filter twice
	 * with the same key gives back the input.
	 */
	public static String filter(String entry, int Key)
	{
		String result = "";
		for (int i = 0; i < entry.length(); i++)
		{
			char crypted = entry.charAt(i);
			
			crypted =(char)((crypted ^ Key) & 0xFFFF);
			result = crypted + result;
		}
		return result;
	}


	public static boolean cryptShaders(String glslName, String cglslName, int key)
	{
		try
		{
			String tex;
			tex = ReadableDocument.getAsString(glslName);
			// The fixed 42 is used here; the key parameter is not read.
			tex = filter(tex,42);
			File tmp = new File(cglslName);
			// Output is deflated at level 9; a reader has to inflate it before calling filter
			// again.
			PrintStream ps = new PrintStream(new DeflaterOutputStream(new FileOutputStream(tmp), new Deflater(9)));
			ps.print(tex);
			ps.close();
			// A PrintStream keeps its write errors to itself until asked.
			return !ps.checkError();
		}
		catch (Exception e)
		{
			// Any read or write failure gives false, with no partial cleanup.
			return false;
		}
	}
	
	
	/**
	 * Crypts the shader file named by the first argument into the file named by the second.
	 */
	public static void main(String[] args) {
		System.out.println(cryptShaders(args[0], args[1], 42) ? "Crypted " + args[0] + " into " + args[1] : "Crypting " + args[0] + " failed");
	}

}
