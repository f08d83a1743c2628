/*
 * Callback receiving an OSCMessage with an ID, peer number and time.
 */
package com.illposed.osc;

import java.util.Date;

public interface OSCListener {

	public void acceptMessage(String ID, int peerID, Date time, OSCMessage message);
	
	
}
