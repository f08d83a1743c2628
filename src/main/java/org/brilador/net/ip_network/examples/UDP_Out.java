/*
 * Starts a UDP server on port 6400 through IP_Manager and prints the text of every message it
 * passes to the analyser.
 */
package org.brilador.net.ip_network.examples;

import org.brilador.net.ip_network.IP_Analyser;
import org.brilador.net.ip_network.IP_Manager;

public class UDP_Out {

	public static void main(String[] args) {
		IP_Manager.UDP_createServer(6400, new IP_Analyser() {
			@Override
			public void messageReceveid(String ip, int port, String message, Object... arguments) {
				System.out.println(message);
				
			}
		});

	}

}
