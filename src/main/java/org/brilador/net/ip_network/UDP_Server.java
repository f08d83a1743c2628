package org.brilador.net.ip_network;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class UDP_Server implements IP_Server{


	private volatile boolean active =false;
	private volatile boolean spliting = false;

	private boolean connected = false;
	

	/**
	 * Divise les messages en première chaine du message + liste de mots suivants <br>
	 * ex : addTree 13 37 42 </br>
	 * booleen, String, String ...<br>
	 * false, "addTree", "13" , "37", "42"</br>
	 * le messageReceveid ne vas donc pas recevoir de booleen :  <br>
	 * addTree 13 37 42 </br>
	 * type, message ... <br>
	 * "addTree", "13" , "37", "42"</br>
	 * @param spli
	 */
	public void enableSplitting(boolean spli){spliting = spli;}

	/**
	 * connecte un serveur udp sur un port et ajoute un convertisseurs de message
	 */
	public UDP_Server(int in_port,IP_Analyser analys){
		try {
			Analyser = analys;
			InPort = in_port;
			connect();
			connected = true;
		} catch (IOException e) {
			connected = false;
			e.printStackTrace();
		}
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	public UDP_Server(IP_Analyser analys){
		this(1977,analys);
	}

	private IP_Analyser Analyser ;

	private int InPort;



	DatagramSocket s_in;

	/** Address of the last sender, or null before the first message. */
	private volatile String lastSender;


	private class UdpListener extends Thread{

		private UdpListener(DatagramSocket s_in){
			UDP_Server.this.s_in = s_in;
		}

		public void run() {
			byte[] buffer = new byte[25600];

			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				s_in.setReceiveBufferSize(buffer.length);
			} catch (SocketException e2) {System.err.println("UDP PLAIN SERVEUR : SET RECEIVED BUFFER SIZE FAILED : " + buffer.length);}
			while(true){
				try {
					s_in.receive(packet);
					lastSender = packet.getAddress().getHostAddress();
					
					int recLen = packet.getLength();
					String text  = new String(packet.getData(),0,recLen);
					if(active){
						if(spliting){
							String[] parts = text.split(" ");
							String command = parts[0];

							Object[] args = new Object[parts.length - 1];
							for(int i = 1; i < parts.length ; i++){
								args[i-1] = parts[i];
							}
							Analyser.messageReceveid(packet.getAddress().getHostAddress(),packet.getPort(),command, args);
						}
						else{
							Analyser.messageReceveid(packet.getAddress().getHostAddress(),packet.getPort(),text);
						}
					}
				} catch (Exception e) {e.printStackTrace();}

			}
		}
	}


	static long lastSend = 0;
	static int MinDuration = 0;
	
	

	
	public void connect() throws SocketException{
		DatagramSocket s_in = new DatagramSocket(InPort);
		UdpListener listener = new UdpListener(s_in);
		listener.start();
		active = true;
	}


	@Override
	public String getIP() {
		return lastSender;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public boolean close() {
		return false;
	}
	
	
	
}
