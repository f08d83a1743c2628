/*
 * Receives OSC messages on a port and forwards each one's address and arguments to the analyser,
 * with the sender's IP and port. The active flag gates forwarding: setActive(false) keeps the
 * socket listening but drops messages until it is set true again. If the port cannot be opened,
 * active becomes false and receiver stays null.
 */
package org.brilador.net.ip_network;

import com.illposed.osc.OSCListener;
import com.illposed.osc.OSCMessage;
import com.illposed.osc.OSCPortIn;

import java.net.SocketException;
import java.util.Date;

public class OSC_Server implements IP_Server {
	private boolean active = false;
	private IP_Analyser analyser;
	OSCPortIn receiver;

	public OSC_Server( int port , IP_Analyser anls  )
	{
		analyser = anls;
		try
		{
			active = true;
			receiver = new OSCPortIn( port );

			OSCListener listener = new OSCListener() {
				public void acceptMessage(String ip, int port , Date time, OSCMessage message) {
					if( active )
						analyser.messageReceveid( ip, port, message.getAddress(),  message.getArguments() );
				}
			};
			receiver.addListener("*", listener);
			receiver.startListening();	

		}
		catch( SocketException e )
		{
			active = false;
		}
	}
	
	public boolean isConnected() { return true; }

	public String getIP() {
		return this.receiver.getRemoteIP();
	}
	
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;		
	}

	public boolean close() {
		if( receiver == null ) return false;
		receiver.close();
		return true;
	}	

	
}
