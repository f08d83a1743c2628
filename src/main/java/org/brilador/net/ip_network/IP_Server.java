/*
 * Common interface for the receiving servers that IP_Manager builds and returns.
 */
package org.brilador.net.ip_network;

public interface IP_Server {
	public void setActive( boolean activer );
	public boolean isActive();
	public boolean isConnected();
	public boolean close();
	public String getIP();
}
