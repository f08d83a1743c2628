/*
 * Follows a TCP server through its states. It listens but is inactive, becomes active once a
 * client sends a line, and turns inactive again when the client closes. Closing the server fires a
 * client's lost-connection callback.
 */
package org.brilador.net.ip_network;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.brilador.Until;
import org.junit.jupiter.api.Test;

class TCPTest {

	@Test
	void linesReachServerAndEitherEndClosing() throws Exception {
		BlockingQueue<String> got = new LinkedBlockingQueue<String>();
		IP_Server server = IP_Manager.TCP_createServer(7130, (ip, port, message, args) -> got.add(ip + " " + message));
		assertTrue(Until.holds(server::isConnected));
		assertFalse(server.isActive());

		IP_Client client = IP_Manager.TCP_createClient("127.0.0.1", 7130);
		client.send("/pos", 1, 2.5);
		// The message and its arguments arrive as one line joined by spaces.
		assertEquals("127.0.0.1 /pos 1 2.5", got.poll(5, SECONDS));
		assertTrue(server.isActive());
		assertEquals("127.0.0.1", server.getIP());

		client.close();
		assertTrue(Until.holds(() -> !server.isActive()));
		// Once the client leaves, the server no longer reports a peer address.
		assertNull(server.getIP());

		CountDownLatch gone = new CountDownLatch(1);
		// The callback is expected to run once the connection drops, here when the server closes.
		IP_Manager.TCP_createClient("127.0.0.1", 7130, gone::countDown);
		assertTrue(Until.holds(server::isActive));
		server.close();
		assertTrue(gone.await(5, SECONDS));

		IP_Client refused = IP_Manager.TCP_createClient("127.0.0.1", 7131);
		assertFalse(refused.isConnected());
		// Sending on a client whose connection was refused is expected not to throw.
		refused.send("lost");
	}
}
