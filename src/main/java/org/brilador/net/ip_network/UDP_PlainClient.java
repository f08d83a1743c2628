package org.brilador.net.ip_network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class UDP_PlainClient implements IP_Client{

	@Override
	public int getPort() {
		return port;
	}
	
	@Override
	public void setDisconnectListener(IP_DiconnectListener ip_DiconnectListener) {	
		DisLis = ip_DiconnectListener;
	}
	
	@Override
	public String getIP() {
		return OutAddress;
	}

	private DatagramSocket s_out;
	private ByteArrayOutputStream baos;
	private DataOutputStream dos;
	private int OutPort;
	private String OutAddress;
	private static int GenericPort = 1982;
	private UDP_PlainClient connection = this;

	int port;
	IP_DiconnectListener DisLis;

	
	/**
	 * Connecte un client au serveur defini sur l'adresse 'adress' et le numero de port sortant 'out_port' (utiliser IP_Server.getIP() et IP_Server.getOutputPort(); pour les recuperé
	 * @param adress
	 * @param out_port
	 */
	public UDP_PlainClient(String adress,int out_port){
		this(adress, out_port, false);
	}
	
	public static void setPort(int port){
		UDP_PlainClient.GenericPort  = port;
	}
	
	/**
	 * connecté sur un port udp predeterminé en static
	 */
	public UDP_PlainClient(){
		this("127.0.0.1",GenericPort,false);
	}

	public UDP_PlainClient(String address, int port, boolean targetIsPD) {
		connected = true;
		this.port = port;
		try {
			OutAddress = address;
			OutPort = port;
			targetPD = targetIsPD;
			connect();
		} catch (IOException e) {connected = false; System.out.println("Connection d'envois UDP ... Failed");}

	}

	long[] lastSend = new long[7];
	int MinDuration = 0;

	/**
	 *  Envois un message au serveur cible 
	 * @param adress du message
	 * @param args arguments du message
	 */
	public void send(String adress,Object ...args){
		String mes = adress;
		if(args!=null)for(Object s:args)mes+=" "+s.toString();
		send(mes, 0);
	}
	
	/**
	 *  Envois un message au serveur cible 
	 * @param adress du message
	 * @param args arguments du message
	 */
	public void send(String adress,Object[] args,int channel){
		String mes = adress;
		for(Object s:args)mes+=" "+s.toString();
		send(mes, channel);
	}

	public void send(String message){
		send(message,0);
	}
	
	@Override
	public boolean isConnected() {
		return connected;
	}
	
	/**
	 * envois un message sur le channel 'id' 
	 * @param message
	 * @param id
	 */
	public void send(String message,int id){
		if(connection == null) connection = new UDP_PlainClient();
		try {
			long c = System.currentTimeMillis();
			if(c- lastSend[id]>= MinDuration){
				lastSend[id]  = c;
				
				if(isPDTarget())connection.dos.writeBytes(message + ";\n");
				else connection.dos.writeBytes(message);
				
				byte [] tab = connection.baos.toByteArray();
				connection.dos.flush();
				connection.baos.reset();
				DatagramPacket p = new DatagramPacket(tab,tab.length);
				connection.s_out.send(p);

			}
		} catch (IOException e) {}

	}
	
	boolean targetPD = false;
	
	private boolean isPDTarget() {
		return targetPD;
	}


	boolean connected = false;
	
	public void disconnect(){
		try {
			connection.s_out.close();
			connected = false;
		} catch (Exception e) {}
	}

	public void connect() throws SocketException {
		s_out = new DatagramSocket();
		s_out.connect(new InetSocketAddress(OutAddress,OutPort));

		baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);
	}

	@Override
	public boolean close() {
		return false;
	}


}
