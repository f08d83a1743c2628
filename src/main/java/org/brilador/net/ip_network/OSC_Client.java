/*
 * Sends OSC messages to one host and port through an OSCPortOut built in the constructor. If that
 * socket cannot be created, the connection stays null. Send failures from IOException are dropped
 * silently.
 */
package org.brilador.net.ip_network;

import com.illposed.osc.OSCMessage;
import com.illposed.osc.OSCPortOut;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class OSC_Client implements IP_Client {
	OSCPortOut connection;
	String adress;
	int port;
	IP_DiconnectListener DisLis;
	
	@Override
	public int getPort() {
		return port;
	}

	
	public OSC_Client( String adress , int port )
	{
		try
		{
			this.adress = adress;
			this.port = port;
			connection = new OSCPortOut( new InetSocketAddress(adress, port).getAddress(), port);
		}
		catch( SocketException e )
		{
			connection = null;
		}
	}
	

	@Override
	public String getIP() {
		return adress;
	}

	
	@Override
	public void setDisconnectListener( IP_DiconnectListener ip_DiconnectListener) {
		DisLis = ip_DiconnectListener;
	}
	
	public void send( String adress, Object ... args ) {


		// Doubles become Floats in the caller's own array, so send("/gain", 0.5) goes out with a
		// float argument; other types pass unchanged.
		for( int i = 0 ; i < args.length ; i++ ) {
			if( args[i].getClass() == Double.class ) args[i] = new Float( (Double)args[i] );
		}

		OSCMessage mess = new OSCMessage( adress, args );
		try {
			connection.send( mess );
		} catch (IOException e) {
		}
	}
	
	/**
	 * Sends args as given, without the Double conversion; channel is not used.
	 */
	public void send( String adress, Object [] args , int channel) {
		OSCMessage mess = new OSCMessage( adress, args );
		try {
			connection.send( mess );
		} catch (IOException e) {
		}
		
	}

	@Override
	public boolean isConnected() {	return true;	}

	@Override
	public boolean close() {
		return false;
	}

	public void send(String message) {
		OSCMessage mess = new OSCMessage( message , null  );
		try {
			connection.send( mess );
		} catch (IOException e) {
		}

	}

	/**
	 * Local port the outgoing socket is bound to, not the destination port.
	 */
	public int getOutputPort() {
		return connection.getSocket().getLocalPort();
	}
	
}
