/*
 * Sends text messages as single UDP datagrams to one address and port. The constructor creates a
 * DatagramSocket connected to that destination, so packets need no address of their own. Each send
 * encodes the text into a reused byte buffer, copies it out, clears the buffer and sends the bytes
 * as one packet. Any error during sending is dropped.
 */
package org.brilador.net.ip_network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class UDP_Client implements IP_Client {
	String Name = "";
	int port;
	IP_DiconnectListener DisLis;
	

	public String getName( )
	{
		return Name;
	}
	public void setName( String na )
	{
		Name = na;
	}
	
	@Override
	public int getPort() {
		return port;
	}

	public void setDisconnectListener( IP_DiconnectListener ip_DiconnectListener) {
		DisLis = ip_DiconnectListener;
	}
	 
	private DatagramSocket s_out;
	private ByteArrayOutputStream baos;
	private DataOutputStream dos;
	private int OutPort;
	private String OutAddress;
	private static int GenericPort = 1982;
	private UDP_Client connection;
	
	public String getIP()
	{
		return OutAddress;
	}
 
	
	public UDP_Client( String adress , int out_port ) {
		this( adress , out_port, false );
	}
	 
	
	public static void setPort( int port )
	{
		GenericPort = port;
	}
	 
	public UDP_Client(  ) {
		this( "127.0.0.1" , GenericPort , false );
	}
	 
	public UDP_Client( String address , int port , boolean targetIsPD ) 
	{
		connection = this;
		connected = true;
		try
		{
			OutAddress = address;
			OutPort = port;
			targetPD = targetIsPD;
			this.port = port;
			connect();
		}
		catch( IOException e )
		{
			connected = false;
			System.out.println("Connection d'envois UDP ... Failed");
		}
	}

	public void send( String adress, Object ... args ) {

		String mes = adress;

		if( args != null )
		{

			for( Object m : args )
			{
				// Arguments join with spaces, so send("/vol", 5) gives "/vol 5"; a null argument
				// throws NullPointerException here, outside the catch in send(String).
				mes += " " + m.toString();
			}

		}
		send(mes);

	}
	
	public boolean isConnected() {
		return connected;
	}

	public void send( String message )
	{
		if( connection == null ) connection = new UDP_Client();

		try 
		{

			// PureData targets get ";\n" appended, so "/vol 5" is sent as "/vol 5;\n".
			if( isPDTarget() )
			{
				// writeBytes keeps only the low byte of each char, so text outside Latin-1 is
				// altered.
				connection.dos.writeBytes( message + ";\n" );
			}
			else
			{
				connection.dos.writeBytes( message );
			}
			byte[]tab = connection.baos.toByteArray();
			connection.dos.flush();
			// Reset empties the buffer so the next message does not carry this one's bytes.
			connection.baos.reset();

			// Envois du datagramme
			DatagramPacket p = new DatagramPacket(tab, tab.length);
			connection.s_out.send(p);
		} 
		catch (Exception e) {

		}	
	}

	boolean targetPD = false;
	private boolean isPDTarget() {
		return targetPD;
	}
	

	boolean connected = false;
	public void disconnect()
	{
		try {
			connection.s_out.close();
			connected = false;
		} catch (Exception e) {
			
		}
	}

	
	public void connect() throws SocketException
	{
		s_out = new DatagramSocket();
		s_out.connect( new InetSocketAddress( OutAddress, OutPort )  );
		baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);
		connected = s_out.isConnected();
	}

	public boolean close() {
		return false;
	}

	
	public int getOutputPort() {
		return s_out.getLocalPort();
	}

	
}
