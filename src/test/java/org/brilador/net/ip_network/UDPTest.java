/*
 * Sends UDP messages to a single server and checks how the message and arguments arrive. At first
 * they arrive whole, then split on spaces after enableSplitting.
 */
package org.brilador.net.ip_network;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

class UDPTest {

	@Test
	void clientsToServerWholeThenSplit() throws Exception {
		BlockingQueue<Object[]> got = new LinkedBlockingQueue<Object[]>();
		UDP_Server server = (UDP_Server) IP_Manager.UDP_createServer(7120, (ip, port, message, args) -> got.add(new Object[] { message, args }));

		IP_Manager.UDP_createClient("127.0.0.1", 7120).send("addTree", 13, 37);
		Object[] m = got.poll(5, SECONDS);
		// Without splitting, the arguments are joined into the message and the argument array is
		// empty.
		assertEquals("addTree 13 37", m[0]);
		assertEquals(0, ((Object[]) m[1]).length);
		IP_Manager.UDP_createClient("localhost", 7120, true).send("vol 0.5");
		// The client made with true appends a semicolon and a newline. localhost reaches the same
		// server as 127.0.0.1.
		assertEquals("vol 0.5;\n", got.poll(5, SECONDS)[0]);

		server.enableSplitting(true);
		IP_Manager.UDP_createClient("127.0.0.1", 7120).send("addTree 13 37");
		m = got.poll(5, SECONDS);
		assertEquals("addTree", m[0]);
		// Split arguments arrive as strings, not numbers.
		assertArrayEquals(new Object[] { "13", "37" }, (Object[]) m[1]);

		UDP_PlainClient plain = new UDP_PlainClient("127.0.0.1", 7120);
		plain.send("/x", new Object[] { 1, 2.5 }, 6);
		m = got.poll(5, SECONDS);
		assertEquals("/x", m[0]);
		// Even the array-and-int overload of UDP_PlainClient delivers its numbers as strings once
		// splitting is on.
		assertArrayEquals(new Object[] { "1", "2.5" }, (Object[]) m[1]);
		plain.send("/y", "z");
		assertEquals("/y", got.poll(5, SECONDS)[0]);
		assertEquals("127.0.0.1", server.getIP());

		// Twenty blank datagrams go first. The next item polled is still the first word of the
		// real message, so blank ones add nothing to the queue.
		for (int i = 0; i < 20; i++)
			IP_Manager.UDP_createClient("127.0.0.1", 7120).send(" ");
		IP_Manager.UDP_createClient("127.0.0.1", 7120).send("still here");
		assertEquals("still", got.poll(5, SECONDS)[0]);
		// A second server made on the same port reports no peer address.
		assertNull(IP_Manager.UDP_createServer(7120, null).getIP());
	}
}
