package org.brilador.net.ip_network;

/**
 * Called once a TCP connection or a TCP server's accept loop stops on an IOException.
 */
public interface IP_DiconnectListener {
	public void disconnected( );
}
