/*
 * Static utilities: sleeping, listing screens, power-of-two sizing, setting the Swing look and
 * feel, comparing file times and resizing images. Volume, mute and monitor control work by
 * launching nircmd.exe from the lib folder under the working directory.
 */
package org.brilador.libs;

import java.awt.Component;
import java.awt.DisplayMode;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class EGL_Utils {

	/**
	 * Returns false if the sleep was interrupted. The exception clears the thread's interrupt
	 * status, and it is not set again here.
	 */
	public static boolean delay(int ms)
	{
		try
		{
			Thread.sleep(ms);
			return true;
		}
		catch (InterruptedException e)
		{
			return false;
		}
	}
	
	public static Vector<EGL_Screen> getAvailableScreens()
	{
		Vector<EGL_Screen> screens = new Vector<EGL_Screen>();
		
		GraphicsDevice[] gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		
		DisplayMode dm;
		
		// Makes one EGL_Screen per device, using the device's id string as the name, and prints
		// each id.
		for (int i = 0; i < gd.length; i++)
		{
			dm = gd[i].getDisplayMode();
			
			System.out.println(gd[i].getIDstring());
			// The default configuration's bounds give the screen's position and size within the
			// whole desktop.
			screens.add(new EGL_Screen(gd[i], dm, gd[i].getIDstring(), gd[i].getDefaultConfiguration().getBounds()));
		}
		return screens;
	}
	
	

	
	public static void main(String[] args)
	{
		
		getAvailableScreens();
	}
	
	
	
	public static int upperTwoFold(int value)
	{
		// Gives the smallest power of two that is at least value, and never less than 2. For
		// example, 5 becomes 8, 8 stays 8, and 0 becomes 2.
		int result = 2;
		while (result < value)
			result *= 2;
		return result;
	}
	
	
	public static void makeDefaultLookAndFeel(Component component)
	{
		try { 
		  // The look and feel is set for the whole application. Only the given component's tree is
		  // refreshed to show it.
		  UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); 
		  SwingUtilities.updateComponentTreeUI(component); 
		} catch (Exception e) { 
		  e.printStackTrace(); 
		}
	}
	

	public static void setSystemVolume(float value)
	{
		// The fraction is scaled by 65536, so 0.5 becomes 32768 and 1.0 becomes 65536.
		int val  = (int)(value * 65536f);
		ProcessBuilder p = new ProcessBuilder(System.getProperty("user.dir")+"/lib/nircmd.exe", "setsysvolume", "" + val);
		try {
			// start does not wait for the process, and its output is never read. An IOException
			// arises only if the program cannot be launched.
			p.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	public static void systemMute()
	{
		ProcessBuilder p = new ProcessBuilder(System.getProperty("user.dir")+"/lib/nircmd.exe", "mutesysvolume", "1");
		try {
			p.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void systemUnmute()
	{
		ProcessBuilder p = new ProcessBuilder(System.getProperty("user.dir")+"/lib/nircmd.exe", "mutesysvolume", "0");
		try {
			p.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public static void switchMonitorOn()
	{
		ProcessBuilder p = new ProcessBuilder(System.getProperty("user.dir")+"/lib/nircmd.exe", "monitor", "on");
		try {
			p.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public static void switchMonitorOff()
	{
		ProcessBuilder p = new ProcessBuilder(System.getProperty("user.dir")+"/lib/nircmd.exe", "monitor", "off");
		try {
			p.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean moreRecent(String sourcePath, String comparePath, int offset)
	{
		return moreRecent(new File(sourcePath), new File(comparePath), offset);
	}
	
	
	public static boolean moreRecent(File source, File compare, int offset)
	{
		// offset is in seconds. The result is true when source changed after compare's time minus
		// offset. For example, compare at 10000 ms with offset 5 needs source later than 5000 ms.
		// lastModified gives 0 for a missing file.
		if (source.lastModified() > compare.lastModified() - offset * 1000)
			return true;
		else
			return false;
	}
	
	/**
	 * Return resized image, with power of two size
	 * @param image Image to resize
	 * @return Resized image
	 */
	public static BufferedImage resizeInPowerOfTwo(BufferedImage image)
	{
		int w = 2, h = 2;
		
		// Takes the largest power of two not above each side, with a minimum of 2. For example,
		// 300x100 becomes 256x64, and a side of 1 grows to 2.
		while (w * 2 <= image.getWidth())
			w*=2;
		while (h * 2 <= image.getHeight())
			h*=2;
		// The same instance is returned when both sides are already powers of two.
		if (w == image.getWidth() && h == image.getHeight())
			return image;
		// getType() is 0 (TYPE_CUSTOM) for some images, which the constructor rejects: those are
		// drawn into an ARGB image.
		BufferedImage res = new BufferedImage(w,h, image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : image.getType());
		Graphics2D g = (Graphics2D)res.getGraphics();
	    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	    // Scales the whole image into w by h with bilinear filtering.
	    g.drawImage(image, 0, 0, w, h, null);
		return res;
	}
}
