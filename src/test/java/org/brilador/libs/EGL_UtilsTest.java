/*
 * Checks EGL_Utils on several fronts: system commands sent to an executable under user.dir/lib,
 * power-of-two sizes, file date comparison with a tolerance in seconds, an interruptible delay,
 * the screen list and the look and feel.
 */
package org.brilador.libs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import javax.imageio.ImageTypeSpecifier;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.brilador.Printed;
import org.brilador.Until;
import org.junit.jupiter.api.Test;

/** Runs under Xvfb (README's test command). */
class EGL_UtilsTest {

	@Test
	void nirCmdCallsThroughTheStandIn() throws Exception {
		Path dir = Files.createTempDirectory("app");
		Files.createDirectory(dir.resolve("lib"));
		Files.copy(Path.of("stubs/lib/nircmd.exe"), dir.resolve("lib/nircmd.exe"), StandardCopyOption.COPY_ATTRIBUTES);
		Path log = dir.resolve("lib/nircmd.log");
		String userDir = System.getProperty("user.dir");
		// user.dir is pointed at the temporary folder so that EGL_Utils finds lib/nircmd.exe
		// there. It is restored in finally because other tests read it.
		System.setProperty("user.dir", dir.toString());
		try {
			Runnable[] calls = { () -> EGL_Utils.setSystemVolume(0.5f), EGL_Utils::systemMute, EGL_Utils::systemUnmute,
					EGL_Utils::switchMonitorOn, EGL_Utils::switchMonitorOff };
			for (int i = 0; i < calls.length; i++) {
				calls[i].run();
				int lines = i + 1;
				// A call may return before the executable has written to the log, so each call
				// waits for its own line. lines is a fresh effectively final copy of i + 1 for the
				// lambda.
				assertTrue(Until.holds(() -> log.toFile().exists() && Files.readAllLines(log).size() == lines));
			}
		} finally {
			System.setProperty("user.dir", userDir);
		}
		// Each call is expected as one log line, in call order; the volume 0.5 appears as 32768.
		assertEquals(java.util.List.of("setsysvolume 32768", "mutesysvolume 1", "mutesysvolume 0", "monitor on", "monitor off"),
				Files.readAllLines(log));
	}

	@Test
	void sizesDatesAndDelay() throws Exception {
		// upperTwoFold gives the least power of two at or above its argument: 1 gives 2, 5 gives
		// 8, and 8 stays 8.
		assertEquals(2, EGL_Utils.upperTwoFold(1));
		assertEquals(8, EGL_Utils.upperTwoFold(5));
		assertEquals(8, EGL_Utils.upperTwoFold(8));

		File older = File.createTempFile("older", ".txt"), newer = File.createTempFile("newer", ".txt");
		older.deleteOnExit();
		newer.deleteOnExit();
		older.setLastModified(1_000_000_000_000L);
		newer.setLastModified(1_000_000_003_000L);
		// The modification times differ by 3000 ms. With a tolerance of 2 the older file is not
		// more recent, but with 4, more than the 3-second gap, it counts as more recent.
		assertTrue(EGL_Utils.moreRecent(newer, older, 0));
		assertFalse(EGL_Utils.moreRecent(older.getPath(), newer.getPath(), 2));
		assertTrue(EGL_Utils.moreRecent(older.getPath(), newer.getPath(), 4));

		// 300x100 becomes 256x64: each side drops to the power of two below it. An image already
		// sized in powers of two, 128x32, comes back as the same object.
		BufferedImage resized = EGL_Utils.resizeInPowerOfTwo(new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB));
		assertEquals(256, resized.getWidth());
		assertEquals(64, resized.getHeight());
		BufferedImage square = new BufferedImage(128, 32, BufferedImage.TYPE_INT_ARGB);
		assertSame(square, EGL_Utils.resizeInPowerOfTwo(square));
		BufferedImage rgbBytes = ImageTypeSpecifier.createInterleaved(ColorSpace.getInstance(ColorSpace.CS_sRGB), new int[] { 0, 1, 2 },
				DataBuffer.TYPE_BYTE, false, false).createBufferedImage(300, 100);
		// This byte-interleaved image has no predefined BufferedImage type, yet it still resizes
		// to a height of 64.
		assertEquals(BufferedImage.TYPE_CUSTOM, rgbBytes.getType());
		assertEquals(64, EGL_Utils.resizeInPowerOfTwo(rgbBytes).getHeight());

		long start = System.currentTimeMillis();
		assertTrue(EGL_Utils.delay(50));
		assertTrue(System.currentTimeMillis() - start >= 50);
		// With the interrupt flag set, delay returns false instead of waiting out the 50 ms.
		Thread.currentThread().interrupt();
		assertFalse(EGL_Utils.delay(50));
	}

	@Test
	void screensAndLookAndFeel() throws Exception {
		Vector<EGL_Screen> screens = EGL_Utils.getAvailableScreens();
		String printed = Printed.by(() -> EGL_Utils.main(new String[0]));
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		// The test display has a single screen covering the default toolkit's full size, and main
		// prints that screen's id.
		assertEquals(1, screens.size());
		assertEquals(new java.awt.Rectangle(0, 0, size.width, size.height), screens.get(0).getBounds());
		assertEquals(screens.get(0).getId() + "\n", printed);

		EGL_Utils.makeDefaultLookAndFeel(new JPanel());
		assertEquals(UIManager.getSystemLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
	}
}
