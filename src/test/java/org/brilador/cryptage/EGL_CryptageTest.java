/*
 * Tests EGL_Cryptage by comparing the files it writes with bytes built here: the filter of a fixed
 * shader text at key 42, printed through a level-9 deflater. It also checks that filtering twice
 * with the same key gives the input back, and that a missing source makes cryptShaders return
 * false.
 */
package org.brilador.cryptage;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.junit.jupiter.api.Test;

/** Checks the crypted files by encoding the same text, never by decoding them. */
class EGL_CryptageTest {
	static final String SHADER = "void main() {\n\tgl_FragColor = vec4(1.0);\n}\n";

	/**
	 * Builds the expected file content. The deflate stream is complete only after close, so the
	 * bytes are read after it.
	 */
	static byte[] expected() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(new DeflaterOutputStream(bytes, new Deflater(9)));
		ps.print(EGL_Cryptage.filter(SHADER, 42));
		ps.close();
		return bytes.toByteArray();
	}

	@Test
	void filterTwiceGivesTheInputBack() {
		assertNotEquals(SHADER, EGL_Cryptage.filter(SHADER, 42));
		assertEquals(SHADER, EGL_Cryptage.filter(EGL_Cryptage.filter(SHADER, 7), 7));
	}

	@Test
	void cryptShadersAndMainWriteTheDeflatedFilter() throws Exception {
		File dir = Files.createTempDirectory("shaders").toFile();
		File glsl = new File(dir, "a.glsl"), cglsl = new File(dir, "a.cglsl"), byMain = new File(dir, "b.cglsl");
		Files.writeString(glsl.toPath(), SHADER);

		assertTrue(EGL_Cryptage.cryptShaders(glsl.getPath(), cglsl.getPath(), 42));
		assertArrayEquals(expected(), Files.readAllBytes(cglsl.toPath()));
		// A source that does not exist gives false rather than an exception.
		assertFalse(EGL_Cryptage.cryptShaders(new File(dir, "missing.glsl").getPath(), cglsl.getPath(), 42));

		// main takes only the two paths, yet its output matches expected(), which is built with
		// key 42.
		EGL_Cryptage.main(new String[] { glsl.getPath(), byMain.getPath() });
		assertArrayEquals(expected(), Files.readAllBytes(byMain.toPath()));
	}
}
