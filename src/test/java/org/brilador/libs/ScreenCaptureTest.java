/*
 * Captures the whole screen and a 30x40 area at (10, 20) to PNG files, then reads them back to
 * check their sizes. An area of zero size is expected to write no file at all.
 */
package org.brilador.libs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** Runs under Xvfb (README's test command). */
class ScreenCaptureTest {

	@Test
	void capturesTheScreenOrAnAreaToPNG() throws Exception {
		File whole = File.createTempFile("screen", ".png"), area = File.createTempFile("area", ".png");
		whole.deleteOnExit();
		area.deleteOnExit();
		ScreenCapture.captureToPNG(whole.getPath());
		ScreenCapture.captureToPNG(area.getPath(), 10, 20, 30, 40);

		BufferedImage image = ImageIO.read(whole);
		assertEquals(Toolkit.getDefaultToolkit().getScreenSize().width, image.getWidth());
		assertEquals(Toolkit.getDefaultToolkit().getScreenSize().height, image.getHeight());
		image = ImageIO.read(area);
		assertEquals(30, image.getWidth());
		assertEquals(40, image.getHeight());

		// This path did not exist before the call, so its absence afterwards shows that nothing
		// was written.
		File none = new File(area.getPath() + ".none");
		ScreenCapture.captureToPNG(none.getPath(), 10, 20, 0, 0);
		assertFalse(none.exists());
	}
}
