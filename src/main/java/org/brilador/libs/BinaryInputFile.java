/*
 * Reads values back from a file written by BinaryOutputFile, in the same order and types that were
 * written. Strings are read as chars up to a zero char.
 */
package org.brilador.libs;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class BinaryInputFile {

	ObjectInputStream ois;
	
	
	private static String readString(ObjectInputStream stream)
	{
		String res = "";
		try {
			char c;
			// Stops at the '\0' that BinaryOutputFile writes. If the stream ends or fails first,
			// the chars read so far are returned without an error.
			while ((c = stream.readChar()) != 0)
				res += c;
			return res;
		} catch (IOException e) {
		}
		return res;
	}
	
	
	public BinaryInputFile(String fileName) throws Exception
	{
		// The ObjectInputStream constructor reads a stream header, so a file without one makes
		// this throw.
		ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(fileName)));
	}
	
	public int  readInt() throws Exception
	{
		return ois.readInt();
	}
	
	public long  readLong() throws Exception
	{
		return ois.readLong();
	}	
	
	public float  readFloat() throws Exception
	{
		return ois.readFloat();
	}
	
	public double  readDouble() throws Exception
	{
		return ois.readDouble();
	}
	
	public String readString() throws Exception
	{
		return readString(ois);
	}
	
	public void close() throws Exception
	{
		ois.close();
	}
}
