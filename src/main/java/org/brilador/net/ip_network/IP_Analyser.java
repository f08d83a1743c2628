/*
 * Callback that servers invoke with a received message, sender address, port and arguments.
 */
package org.brilador.net.ip_network;

public interface IP_Analyser {
	public void messageReceveid( String ip_address, int port, String message , Object... args );
}
