/*
 * Stand-in for the OSC library's sending port, written from what OSC_Client calls: sends each
 * OSCMessage as one UDP datagram to a fixed address and port.
 */
package com.illposed.osc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class OSCPortOut {
	private final DatagramSocket socket;
	private final InetAddress address;
	private final int port;

	public OSCPortOut(InetAddress address, int port) throws SocketException {
		this.socket = new DatagramSocket();
		this.socket.setBroadcast(true);
		this.address = address;
		this.port = port;
	}

	public void send(OSCMessage message) throws IOException {
		byte[] data = message.getBytes();
		socket.send(new DatagramPacket(data, data.length, address, port));
	}

	public DatagramSocket getSocket() {
		return socket;
	}
}
