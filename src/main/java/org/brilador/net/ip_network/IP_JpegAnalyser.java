/*
 * Callback interface taking one received image as a BufferedImage.
 */
package org.brilador.net.ip_network;

import java.awt.image.BufferedImage;

public interface IP_JpegAnalyser {
	public void imageReceived( BufferedImage image );
}
