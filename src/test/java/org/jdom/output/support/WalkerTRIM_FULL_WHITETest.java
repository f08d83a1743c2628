/*
 * Checks WalkerTRIM_FULL_WHITE on a run of text nodes. Mixed text comes out whole as a single
 * text, with its whitespace kept, while a run of only whitespace gives nothing.
 */
package org.jdom.output.support;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.jdom2.Text;
import org.jdom2.output.Format;
import org.jdom2.output.support.FormatStack;
import org.junit.jupiter.api.Test;

class WalkerTRIM_FULL_WHITETest {

	@Test
	void keepsWhitespaceUnlessTheRunIsOnlyWhitespace() {
		WalkerTRIM_FULL_WHITE mixed = new WalkerTRIM_FULL_WHITE(
				Arrays.asList(new Text("  a "), new Text("\n"), new Text(" b  ")), new FormatStack(Format.getRawFormat()), true);
		assertTrue(mixed.hasNext());
		// next returns null when the step is text, and the text itself is read through text().
		assertNull(mixed.next());
		assertEquals("  a \n b  ", mixed.text());
		assertFalse(mixed.hasNext());

		WalkerTRIM_FULL_WHITE blank = new WalkerTRIM_FULL_WHITE(
				Arrays.asList(new Text("  "), new Text("\n\t")), new FormatStack(Format.getRawFormat()), true);
		// A run made only of spaces, tabs and newlines has no content to walk.
		assertFalse(blank.hasNext());
	}
}
