/*
 * Grabs screen pixels with Robot. The no-argument forms take the default toolkit's screen size
 * from the origin. capture returns null on failure, and captureToPNG writes a PNG file while
 * dropping any error.
 */
package org.brilador.libs;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ScreenCapture {

	public static BufferedImage capture()
	{
		return capture(0, 0, (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth(), 
				 			 (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight());
	}
	
	public static BufferedImage capture(int x, int y, int w, int h)
	{
		Rectangle rect = new Rectangle(x, y, w, h);
		try {
			Robot robot = new Robot();
			return robot.createScreenCapture(rect); 
		} catch (Exception e) {
			return null;
		}
	}
	
	public static void captureToPNG(String filename)
	{
		try {
			// If capture returned null, ImageIO.write throws IllegalArgumentException, which is
			// swallowed here, so no file is written.
			ImageIO.write(capture(), "PNG", new File(filename));
		} catch (Exception e) {
		}
	}

	public static void captureToPNG(String filename, int x, int y, int w, int h)
	{
		try {
			ImageIO.write(capture(x, y, w, h), "PNG", new File(filename));
		} catch (Exception e) {
		}
	}
}
