/*
 * Sends OSC messages from a client to a server on loopback and checks the received address and
 * arguments, including after the server is made inactive.
 */
package org.brilador.net.ip_network;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

class OSCTest {

	@Test
	void clientToServerUntilInactive() throws Exception {
		BlockingQueue<Object[]> got = new LinkedBlockingQueue<Object[]>();
		IP_Server server = IP_Manager.OSC_createServer(7110, (ip, port, address, args) -> got.add(new Object[] { ip, address, args }));
		OSC_Client client = (OSC_Client) IP_Manager.OSC_createClient("127.0.0.1", 7110);

		client.send("/note", 3, 1.5f, 2.25, "hi");
		Object[] m = got.poll(5, SECONDS);
		assertEquals("127.0.0.1", m[0]);
		assertEquals("/note", m[1]);
		// The double 2.25 arrives as a float, while the int, the float and the string keep their
		// types.
		assertArrayEquals(new Object[] { 3, 1.5f, 2.25f, "hi" }, (Object[]) m[2]);
		assertEquals("127.0.0.1", server.getIP());

		// Sent through the overload taking an array and an int, the double 2.5 arrives still a
		// double.
		client.send("/double", new Object[] { 2.5 }, 0);
		assertArrayEquals(new Object[] { 2.5 }, (Object[]) got.poll(5, SECONDS)[2]);
		client.send("/bare");
		// A message with no arguments arrives with an empty argument array, not null.
		assertArrayEquals(new Object[0], (Object[]) got.poll(5, SECONDS)[2]);

		server.setActive(false);
		client.send("/dropped", 1);
		// An inactive server drops messages, and 500 ms with nothing received counts as dropped.
		assertNull(got.poll(500, MILLISECONDS));
	}
}
