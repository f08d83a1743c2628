/*
 * Opens a TCP client to the first argument or a default host on port 6400, sends one message, then
 * sleeps forever so the program never exits.
 */
package org.brilador.net.ip_network.examples;

import org.brilador.net.ip_network.IP_Client;
import org.brilador.net.ip_network.IP_Manager;

public class NetworkExample {

	public static void main(String[] args) {
		IP_Client sender = IP_Manager.TCP_createClient(args.length > 0 ? args[0] : "192.168.0.12", 6400);
		sender.send("PLOP");
        while (true) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
	}

}
