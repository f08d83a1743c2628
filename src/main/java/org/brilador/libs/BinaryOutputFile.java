/*
 * Writes primitives and zero-terminated strings through ObjectOutputStream in the order the calls
 * are made, for BinaryInputFile to read back in that same order. Each write method needs at least
 * one value, because its first parameter is required and the rest are varargs.
 */
package org.brilador.libs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class BinaryOutputFile {

	
	ObjectOutputStream oos;
	
	
	private static void writeString(ObjectOutputStream stream, String toWrite) throws IOException
	{
		// Each char takes two bytes and the added '\0' marks the end. A string that already
		// contains '\0' is therefore cut short when read back.
		stream.writeChars(toWrite + '\0');
	}
	
	public BinaryOutputFile(String fileName) throws Exception
	{
		oos = new ObjectOutputStream(new FileOutputStream(fileName));
	}
	
	public void writeInts(int a, int... values) throws Exception
	{
		oos.writeInt(a);
		for (int i:values)
			oos.writeInt(i);
	}
	
	public void writeLongs(long a, long... values) throws Exception
	{
		oos.writeLong(a);
		for (long i:values)
			oos.writeLong(i);
	}
	
	public void writeFloats(float a, float... values) throws Exception
	{
		oos.writeFloat(a);
		for (float i:values)
			oos.writeFloat(i);
	}	
	
	public void writeDoubles(double a, double... values) throws Exception
	{
		oos.writeDouble(a);
		for (double i:values)
			oos.writeDouble(i);
	}
	
	
	/**
	 * This String overload writes each argument as a zero-terminated string.
	 */
	public void writeDoubles(String a, String... values) throws Exception
	{
		writeString(oos, a);
		for (String i:values)
			writeString(oos, i);
	}
	
	/**
	 * Writes out what is buffered and closes the file; BinaryInputFile can read it only after this.
	 */
	public void close() throws Exception
	{
		oos.close();
	}
}
