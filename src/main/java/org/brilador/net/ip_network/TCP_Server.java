/*
 * Line-based TCP server: a background thread binds the port and accepts clients. Each accepted
 * socket gets a ListenerThread, whose own thread reads lines and passes each to the analyser with
 * the client's address and port. The shared socks vector tracks live readers and drives isActive,
 * getIP and close. If binding or accepting throws, the accept thread ends, the disconnect listener
 * is called and connected becomes false.
 */
package org.brilador.net.ip_network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public class TCP_Server implements IP_Server {
	int port;

	IP_Analyser analyser;

	ServerSocket server_socket;
	
	IP_DiconnectListener listener;


	/**
	 * One per accepted socket; it adds itself to socks before reading and removes itself when
	 * reading fails or the client closes the connection.
	 */
	class ListenerThread {
		Socket socket;
		BufferedReader input;
		int mess,trait;	
		long t;
		
		public ListenerThread( Socket sock  )
		{
			socket = sock;
			socks.add( this );

			try {
				input = new BufferedReader( new InputStreamReader( socket.getInputStream() ) );	


				// Handle an incoming message thread
				new Thread() {public void run()
				{
					String message;
					t  = System.currentTimeMillis();

					while(true) {
						try
						{
							message = input.readLine();
							if( message == null ) throw new IOException( "connection closed by the client" );
							System.out.println( message  );
							// No extra arguments are passed; the whole line is the message.
							analyser.messageReceveid( socket.getInetAddress().getHostAddress(), socket.getPort(), message );
						}
						catch (IOException e) {
							System.out.println( e );
							try {
								socket.close();
							} catch (IOException e1) {
							}
							socks.remove( ListenerThread.this );


							return;
						}
					}
				}}.start();

			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}
	}
	/**
	 * Set only once the port is bound, so it is false for a short time after construction even on
	 * success.
	 */
	boolean connected = false;
	
	public boolean isConnected() {
		return connected;
	}

	Vector<ListenerThread> socks = new Vector<ListenerThread>();
	public TCP_Server( int prt , IP_Analyser analys , IP_DiconnectListener lis ) 
	{
		port = prt;
		analyser = analys;	
		listener = lis;
		
		new Thread() {	public void run() {
			try 
			{
				server_socket = new ServerSocket(port);
				System.out.println( "TCP waiting for clients on port: " + server_socket.getLocalPort() );
				connected = true;
				
				while(true) {
					Socket socket =  server_socket.accept();
					System.out.println(  "New connection accepted: " + socket.getInetAddress() + ":" + socket.getPort() + " Receiving on port : " + socket.getLocalPort() );

					new ListenerThread( socket );
				}
			} catch (IOException e) {
				System.out.println(e);
				if( listener != null ) listener.disconnected();
				connected = false;
			}
		}}.start();
	}


	public boolean close() {
		// Iterates a copy because each reader removes itself from socks when its socket closes,
		// which would change the vector during the loop.
		for( ListenerThread t : new Vector<ListenerThread>( socks ) )
			try {
				t.socket.close();
			} catch (IOException e) {
				System.out.println( e );
			}
			socks.clear();
		return true;
	}


	public boolean isActive() {
		if( socks.size() > 0 )	return true;
		return false;
	}


	public void setActive(boolean activer) {}

	/**
	 * Reports the first tracked client's address, or null when no client is connected.
	 */
	public String getIP() {
		if( socks.size() == 0 )
			return null;

		else if ( socks.get( 0 ).socket.getInetAddress() == null )
			return null;

		return socks.get( 0 ).socket.getInetAddress().getHostAddress();
		
	}

}
