package org.brilador.net.ip_network;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.brilador.libs.EGL_Utils;
import org.bitlet.weupnp.GatewayDevice;
import org.brilador.net.upnp.GatewayDiscover;
import org.brilador.net.upnp.Notifier;
import org.bitlet.weupnp.PortMappingEntry;

public class IP_Manager {
	

	

	/**
	 * Uses a 5000 millisecond timeout.
	 */
	public static boolean ping( String ipAddress )
	{
		return ping( ipAddress, 5000 );
	}

	/**
	 * Resolves the name, then asks InetAddress.isReachable within timeout milliseconds; an unknown
	 * host or any other exception yields false rather than an error.
	 */
	public static boolean ping( String ipAddress, int timeout )
	{
		 try
		 {
		      InetAddress inet = InetAddress.getByName(ipAddress);
		      return inet.isReachable(timeout);
		 }
		 catch(Exception e ) 
		 {
			 return false;
		 }
	}
	
	
	
	/**
	 * Collects every non-loopback IPv4 address of every interface; on an enumeration error it
	 * prints the trace and returns what it gathered so far, which may be empty.
	 */
	public static Vector<String> getMyIP()
	{
		Vector<String> ips = new Vector<String>();
		try {

			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface interfaceN = interfaces.nextElement();

				Enumeration<InetAddress> ienum = interfaceN.getInetAddresses();

				while (ienum.hasMoreElements()) {
					InetAddress ia = ienum.nextElement();
					String adress =  ia.getHostAddress();

					// Four dot-separated parts marks the IPv4 text form; IPv6 forms use colons and
					// split into one part, so they are dropped.
					if( adress.split("\\.").length == 4 )
					{
						if( ! adress.startsWith("127.") )
							ips.add( adress );
					}
				}
			}

			return ips;

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ips;
	}
	/**
	 * Returns the first address getMyIP found, in interface order; Vector.get throws
	 * ArrayIndexOutOfBoundsException when that list is empty.
	 */
	public static String getMyLocalIP()
	{
		return getMyIP().get( 0 );
	}	

	
	/**
	 * Built on first use by the broadcast methods; the port passed on later broadcast calls is not
	 * applied, since the stored client keeps its first port.
	 */
	private static IP_Client OSCBroadCast;
	private static IP_Client UDPBroadCast;
	private static IP_Client TCPBroadCast;
	
	public static void broadcastOSC( int port , String message, Object ... args )
	{
		if( null == OSCBroadCast )
			OSCBroadCast = OSC_createClient("255.255.255.255", port);
		OSCBroadCast.send(message, args);
	}
	
	public static String getHostName( )
	{
		try {
			InetAddress localMachine = InetAddress.getLocalHost();
			return localMachine.getHostName();
		}
		catch( Exception e )
		{
			// A random suffix from 0 to 9999 makes two failing callers unlikely to get the same
			// name.
			return "HOST_NAME_UNKNOWN_" + (int)(Math.random()*10000);
		}
	}
	public static void broadcastUDP( int port, String message, Object ... args )
	{
		if( null == UDPBroadCast )
			UDPBroadCast = UDP_createClient("255.255.255.255", port );
		UDPBroadCast.send(message, args);
	}
	
	public static void broadcastTCP( int port, String message, Object ... args )
	{
		if( null == TCPBroadCast )
			TCPBroadCast = TCP_createClient("255.255.255.255", port );
		TCPBroadCast.send(message, args);
	}
	
	
	
	
	static Hashtable<String,IP_Client> PlainOSCClient = new Hashtable<String, IP_Client>();
	public static IP_Client OSC_createClient( String address , int port ) {
		IP_Client cl = PlainOSCClient.get( address +"@" + port);
		if( cl != null )
		{
				return cl;
		}
		cl = new OSC_Client( address , port);
		PlainOSCClient.put( address +"@"+ port , (cl));
		return cl;
	}
	

	/**
	 * Each call opens a new socket; nothing is cached, unlike the OSC and UDP factories.
	 */
	public static IP_Client TCP_createClient( String address , int port) 
	{
		return new TCP_Client(  port, address, null );
	}

	public static IP_Client TCP_createClient( String address , int port, IP_DiconnectListener lis ) 
	{
		return new TCP_Client(  port, address, lis );
	}
	
	/**
	 * Same key scheme as the OSC table; the PureData flag is not part of the key, so the first
	 * client made for a destination decides it.
	 */
	static Hashtable<String,IP_Client> PlainUDPClient = new Hashtable<String, IP_Client>();
	public static IP_Client UDP_createClient( String address , int port, boolean targetIsPureData ) {
		
		IP_Client cl = PlainUDPClient.get( address +"@" + port);
		if( cl != null )
		{
			return cl;
		}
		cl = new UDP_Client( address , port , targetIsPureData );
		PlainUDPClient.put( address +"@"+ port , (cl));
		return cl;
	}
	public static IP_Client UDP_createClient( String address , int port ) {
		System.out.println( "CREATING CLIENT : " + port +"@" + address);
		
		return UDP_createClient( address, port, false );
	}
	
	public static IP_Client UDP_createBroadcastClient( int port )
	{
		return UDP_createClient("255.255.255.255", port, false);
	}

	public static IP_Client OSC_createBroadcastClient( int port )
	{
		return OSC_createClient("255.255.255.255", port);
	}
	

	public static IP_Server OSC_createServer(int port, IP_Analyser anls ) {
		return new OSC_Server(  port , anls);
	}
	
	public static IP_Server UDP_createServer(int port, IP_Analyser anls )  {
		System.out.println("CREATING SERVEUR : " + port);
		return new UDP_Server(port,anls);
	}	
	
	
	public static IP_Server TCP_createServer(int port, IP_Analyser anls )  {
		return TCP_createServer( port, anls, null);
	}
	
	
	public static IP_Server TCP_createServer(int port, IP_Analyser anls , IP_DiconnectListener lis)  {
		return new TCP_Server( port,  anls , lis );
	}	
	
	/**
	 * Wraps an already connected socket, such as one a server accepted, for sending only.
	 */
	public static IP_Client TCP_createClient( Socket socket  )
	{
		return TCP_createClient(socket, null);
	}
	public static IP_Client TCP_createClient( Socket socket, IP_DiconnectListener lis  )
	{
		return new TCP_Client( socket, lis );
	}
	
	
	

	/**
	 * Protocol names passed as the type argument of the UPnP port methods.
	 */
	public static String UDP = "UDP";
	public static String TCP = "TCP";
	
	/**
	 * Shared by both UPnP methods; discovery runs only while this is null, so a gateway that
	 * appears later is not seen.
	 */
	static GatewayDiscover discover = null;
	public static boolean closeUpnpPort( int port , String type )
	{
		try
		{

			if( discover == null )
			{
				discover = new GatewayDiscover();
				discover.discover(null,5000); 
			}


			GatewayDevice d = discover.getValidGateway();
			if( d == null )	return false;

			PortMappingEntry portMapping = new PortMappingEntry();

			// Only an existing mapping for this port and protocol is deleted; otherwise false is
			// returned and nothing changes.
			if( ! d.getSpecificPortMappingEntry(port,type,portMapping) )
			{
				return false;
			}
			
			d.deletePortMapping(port,type);
			return true;

		}
		catch( Exception e )
		{
			return false;
		}		
	}
	
	public static boolean openUpnpPort( int port , String type,  Notifier notifier )
	{

		try
		{

			if( discover == null )
			{
				discover = new GatewayDiscover();
				discover.discover(notifier,5000); 
				EGL_Utils.delay( 300 );
			}


			GatewayDevice d = discover.getValidGateway();
			if( d == null )
			{
				System.err.println("No Gateway found, aborting uPnp Port mapping...");
				return false;
			}

			System.out.println("Gateway found : " + d.getModelName() + "  " + d.getModelDescription() );

			PortMappingEntry portMapping = new PortMappingEntry();

			// Maps the same external and internal port to the first local IPv4 address; if a
			// mapping already exists for that port and protocol, it returns false instead.
			if( ! d.getSpecificPortMappingEntry(port,type,portMapping) )
			{
				String ip = getMyIP().get(0);
				System.out.println("Trying to open " + type + " port : " + port + " to IP : " + ip );
				return d.addPortMapping(port,port,ip ,type,"JAVA software based on EGL");
			}
			else
			{
				System.out.println("PORT IS ALREADY MAPPED !");
				return false;
			}

		}
		catch( Exception e )
		{
			e.printStackTrace();
			return false;
		}
	}	
	
	

	public static String getMyIPOnNetwork( String mask, String reference ) {
		try {

			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface interfaceN = interfaces.nextElement();

				Enumeration<InetAddress> ienum = interfaceN.getInetAddresses();

				while (ienum.hasMoreElements()) {
					InetAddress ia = ienum.nextElement();
					String adress =  ia.getHostAddress();

					if( adress.split("\\.").length == 4 )
					{
						if( ! adress.startsWith("127.") )
						{
							String[] mask_bc = mask.split("\\.");
							String[] refe_bc = reference.split("\\.");
							String[] addr_bc = adress.split("\\.");


							boolean match = true;

							for( int i = 0 ; i < 4; i++ )
							{
								int mk = Integer.valueOf( mask_bc[i] );
								int rf = Integer.valueOf( refe_bc[i] );
								int ad = Integer.valueOf( addr_bc[i] );

								match &= (mk & rf) == (mk & ad );


							}

							// address lies in the same network as the reference under the mask
							if( match )
							{
								return adress ;
							}
						}
					}
				}
			}
			return null;

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}		
	/**
	 * Prints the local addresses, then the one on the sample network.
	 */
	public static void main(String[] args) {

		for( String s : getMyIP()  )
			System.out.println( s );
		System.out.println("--------------------------------");
		System.out.println( getMyIPOnNetwork("255.255.255.0", "192.168.56.120")  );


	}



}
