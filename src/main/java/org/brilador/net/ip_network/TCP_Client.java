/*
 * Line-based TCP client: each send writes one text line, with arguments joined by spaces. The
 * address-and-port constructor connects at once and starts a background thread. That thread reads
 * and prints server lines; when the stream ends or fails, it closes the socket and calls the
 * disconnect listener. The socket constructor wraps an existing connection for output only and
 * starts no reader.
 */
package org.brilador.net.ip_network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class TCP_Client implements IP_Client {
	int port = 1500;
	String server = "localhost";

	Socket socket = null;
	BufferedReader input;
	PrintWriter output;
	int ERROR = 1;

	IP_DiconnectListener DisLis;

	public String getIP() {
		return server;
	}
	
	public int getPort() {
		return port;
	}
	
	public void setDisconnectListener( IP_DiconnectListener ip_DiconnectListener) {
	}
	

	public TCP_Client(int port, String adress, final IP_DiconnectListener ip_DiconnectListener ) {
		this.port = port;
		this.server = adress;
		this.DisLis = ip_DiconnectListener;
		
		// Connectcetion au serveur
		try {
			System.out.println("Tring to connect TCP Client: " + adress + ":" + port );
			socket = new Socket(server, port);
			System.out.println( "Connected to server: " + socket.getInetAddress() + ":" + socket.getPort() );
		} 
		catch(UnknownHostException e) {
			System.out.println(e);
		} 
		catch(IOException e) {
			System.out.println(e);
		}
		// The connection failed: the client stays unconnected, and what it sends is dropped.
		if( socket == null ) {
			// An unconnected Socket replaces null, so isConnected and close can be called without
			// a null check.
			socket = new Socket();
			return;
		}

		// Creation des streams
		// sortie
		try {
			// Autoflush on println pushes each message out as soon as send writes it.
			output = new PrintWriter( socket.getOutputStream(), true );			
		} catch (IOException e) {
			System.out.println(e);
		}	
		// entrée
		try {
			input = new BufferedReader( new InputStreamReader( socket.getInputStream() ) );	

			// Handle an incoming message thread
			new Thread() {public void run() {
				
				String message;

				// Incoming lines are only printed. On an IOException or the end of the stream the
				// socket is closed and the listener is told once, then the thread ends.
				while(true) {
					try {
						message = input.readLine();
						if( message == null ) throw new IOException( "connection closed by the server" );
						System.out.println( "RECEIVED FROM SERVEUR : " + message );
					} catch (IOException e) {
						System.out.println( e );
						try {
							socket.close();
						} catch (IOException e1) {
						}
						if( DisLis != null  )
							DisLis.disconnected();
						
						return;
					}
				}
			}}.start();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
	}
	
	
	public TCP_Client( Socket socket, IP_DiconnectListener lis ) {
		DisLis = lis;
		this.socket = socket;
		try {
			output = new PrintWriter( this.socket.getOutputStream(), true );
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when output was never created, as after a failed connection.
	 */
	public void send( String content ) {
		if( output != null )
			output.println( content  );
	}

	/**
	 * Socket.isConnected stays true after close once a connection was made, so it does not report
	 * a later disconnect.
	 */
	public boolean isConnected() {
		return socket.isConnected();
	}


	/**
	 * Example: send("/move", 3, 4.5) writes the line "/move 3 4.5"; a null argument appears as
	 * "null".
	 */
	public void send(String adress, Object ... args  ) {
		String mes = adress;
		for( Object o: args )
			mes += " " + o;
		
		send(mes);
		
	}


	/**
	 * Closing the socket also makes a running reader thread's readLine fail, so that thread calls
	 * the disconnect listener.
	 */
	public boolean close() {
		try {
			socket.close();
			return true;
		} catch (IOException e) {
			System.out.println( e );
			return false;
		}
	}

	public int getOutputPort() {
		return socket.getLocalPort();
	}


}
