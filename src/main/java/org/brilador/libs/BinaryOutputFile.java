package org.brilador.libs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class BinaryOutputFile {

	
	ObjectOutputStream ois;
	
	
	private static void writeString(ObjectOutputStream stream, String toWrite) throws IOException
	{
		// Each string is written as 2-byte chars ending in a 0 char, which is what
		// BinaryInputFile.readString expects.
		stream.writeChars(toWrite + '\0');
	}
	
	public BinaryOutputFile(String fileName) throws Exception
	{
		ois = new ObjectOutputStream(new FileOutputStream(fileName));
	}
	
	public void writeInts(int a, int... values) throws Exception
	{
		ois.writeInt(a);
		for (int i:values)
			ois.writeInt(i);
	}
	
	public void writeLongs(long a, long... values) throws Exception
	{
		ois.writeLong(a);
		for (long i:values)
			ois.writeLong(i);
	}
	
	public void writeFloats(float a, float... values) throws Exception
	{
		ois.writeFloat(a);
		for (float i:values)
			ois.writeFloat(i);
	}	
	
	public void writeDoubles(double a, double... values) throws Exception
	{
		ois.writeDouble(a);
		for (double i:values)
			ois.writeDouble(i);
	}
	
	
	/**
	 * Despite its name, this overload writes strings.
	 */
	public void writeDoubles(String a, String... values) throws Exception
	{
		writeString(ois, a);
		for (String i:values)
			writeString(ois, i);
	}
	
	/**
	 * Writes out what is buffered and closes the file; BinaryInputFile can read it only after this.
	 */
	public void close() throws Exception
	{
		ois.close();
	}
}
