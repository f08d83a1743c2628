package org.brilador.net.ip_network;

/**
 * Called once a TCP connection stops on an IOException or because the other end closed it, or
 * once a TCP server's accept loop stops on an IOException.
 */
public interface IP_DiconnectListener {
	public void disconnected( );
}
