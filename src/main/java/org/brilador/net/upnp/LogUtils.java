/*
 * Supplies one shared java.util.logging Logger, named by LOG_NAME, through static getters.
 */
package org.brilador.net.upnp;

import java.util.logging.Logger;

public class LogUtils {

	private static final String LOG_NAME = "org.wetorrent.weupnp";
	
	public static Logger getLogger() { return logger; }
	public static String getLogName() { return LOG_NAME; }

	private static Logger logger = Logger.getLogger(LOG_NAME);
}
