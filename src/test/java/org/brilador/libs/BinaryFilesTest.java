/*
 * Writes ints, a long, floats, a double and two strings to a temporary file. It expects them back
 * in the same order through the matching read methods.
 */
package org.brilador.libs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class BinaryFilesTest {

	@Test
	void writtenValuesReadBackInOrder() throws Exception {
		File file = File.createTempFile("values", ".bin");
		file.deleteOnExit();
		BinaryOutputFile out = new BinaryOutputFile(file.getPath());
		out.writeInts(1, -2, 3);
		out.writeLongs(1L << 40);
		out.writeFloats(1.5f, -0.25f);
		out.writeDoubles(Math.PI);
		// writeDoubles also takes strings here, and they read back through readString.
		out.writeDoubles("shader", "é");
		out.close();

		BinaryInputFile in = new BinaryInputFile(file.getPath());
		assertEquals(1, in.readInt());
		assertEquals(-2, in.readInt());
		assertEquals(3, in.readInt());
		assertEquals(1L << 40, in.readLong());
		assertEquals(1.5f, in.readFloat());
		assertEquals(-0.25f, in.readFloat());
		assertEquals(Math.PI, in.readDouble());
		assertEquals("shader", in.readString());
		assertEquals("é", in.readString());
		// Once past the last string, readString gives an empty string rather than failing.
		assertEquals("", in.readString());
	}
}
