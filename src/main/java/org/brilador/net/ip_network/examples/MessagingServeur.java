/*
 * Runs a UDP chat serveur on port 6800 that keeps one reply client per login in a shared Vector.
 * "connect" registers a client and exchanges list and join notices, "say" is relayed to everyone
 * including the sender, and "disconnect" drops matching names.
 */
package org.brilador.net.ip_network.examples;

import java.util.Vector;

import org.brilador.net.ip_network.IP_Analyser;
import org.brilador.net.ip_network.IP_Manager;
import org.brilador.net.ip_network.UDP_Client;
import org.brilador.net.ip_network.UDP_Server;

public class MessagingServeur {
	
	static Vector<UDP_Client> clients = new Vector<UDP_Client>();

	public static void main(String[] args) {
		
		System.out.println(IP_Manager.ping(args.length > 0 ? args[0] : "192.168.41.50"));
		
		IP_Analyser analyser = new IP_Analyser() {
			public void messageReceveid(String origin, int port, String message,Object... arguments) {
				String[] mess = message.split(" ");
				message = mess[0];
				
				if(message.equals("connect")&& mess.length == 2){
					int offset = (origin.equals("localhost")||origin.equals("127.0.0.1"))?-1000:-100;
					
					System.out.println("CONNECTION D'UN CLIENT (IP : "+ origin + " : "+port + " (offset "+offset+")) : "+mess[1]);
					System.out.println();
					// Replies go to the sender's host at its source port plus the offset
					// MessagingClient also uses.
					UDP_Client newClient = new UDP_Client(origin, port + offset);
					clients.add(newClient);
					newClient.setName(mess[1]);
					
					if(!newClient.isConnected())System.err.println("Connection reply failed OK");
					String connected = "Connected\\_:\\_";
					// A repeated login is left out of both the list and the join notices.
					for(UDP_Client client :  clients)if(!client.getName().equals(mess[1])){
						connected += client.getName()+"\\_,";
						client.send("join "+mess[1]);
					}
					newClient.send("list "+connected);
				}
				else if(message.equals("disconnect") && mess.length == 2){
					// The i-- rechecks the index the removal shifted, so adjacent entries with
					// that name are all removed.
					for(int i = 0;i<clients.size();i++) if (clients.get(i).getName().equals(mess[1])) clients.remove(i--);
				}
				else if(message.equals("say")&& mess.length == 3){
					for(UDP_Client client : clients) client.send("add "+mess[1]+" "+mess[2]);
				}
			}
		};
		
		new UDP_Server(6800, analyser);
		
		
	}


}
