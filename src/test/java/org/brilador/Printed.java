/*
 * Swaps System.out for an in-memory buffer while the given code runs, then puts the old stream
 * back and returns what was printed as text.
 */
package org.brilador;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** What a piece of code prints on System.out. */
public class Printed {
	public interface Code {
		void run() throws Exception;
	}

	public static String by(Code code) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			code.run();
		} finally {
			// Restoring in finally keeps a failing run from leaving later output captured.
			System.setOut(out);
		}
		return printed.toString();
	}
}
