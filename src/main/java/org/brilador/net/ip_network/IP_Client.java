/*
 * Common sending interface for the OSC, UDP and TCP clients that IP_Manager creates and returns.
 */
package org.brilador.net.ip_network;

public interface IP_Client {
	public void send( String message , Object... args);
	public boolean isConnected();
	public boolean close();
	public String getIP();	
	public int getPort();
	public void setDisconnectListener( IP_DiconnectListener listener );
	
}
