/*
 * Stand-in for the OSC library's receiving port, written from what OSC_Server calls: listens on
 * a UDP port and hands each OSC message to the listeners added for its address, or for "*".
 */
package com.illposed.osc;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OSCPortIn {
	private final DatagramSocket socket;
	private final List<Map.Entry<String, OSCListener>> listeners = new CopyOnWriteArrayList<Map.Entry<String, OSCListener>>();
	private volatile String remoteIP;

	public OSCPortIn(int port) throws SocketException {
		socket = new DatagramSocket(port);
	}

	public void addListener(String address, OSCListener listener) {
		listeners.add(Map.entry(address, listener));
	}

	public void startListening() {
		Thread t = new Thread("OSC port " + socket.getLocalPort()) {
			public void run() {
				byte[] buffer = new byte[65536];
				while (!socket.isClosed()) {
					DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
					try {
						socket.receive(packet);
						remoteIP = packet.getAddress().getHostAddress();
						OSCMessage message = OSCMessage.parse(packet.getData(), packet.getLength());
						for (Map.Entry<String, OSCListener> l : listeners)
							if (l.getKey().equals("*") || l.getKey().equals(message.getAddress()))
								l.getValue().acceptMessage(remoteIP, packet.getPort(), new Date(), message);
					} catch (Exception e) {
						if (!socket.isClosed())
							System.err.println("OSC: packet dropped: " + e);
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** Stops listening and frees the port. */
	public void close() {
		socket.close();
	}

	/** Address of the last sender, or null before the first message. */
	public String getRemoteIP() {
		return remoteIP;
	}
}
