/*
 * Starts a UDP server and an OSC server on separate ports and broadcasts to each. It expects each
 * message back carrying the sender's network address rather than loopback.
 */
package org.brilador.net.ip_network;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/** Runs inside the test network namespace only: the broadcasts never leave it. */
class BroadcastTest {

	@Test
	void udpAndOscBroadcastsReachServersOnTheirPort() throws Exception {
		BlockingQueue<String> got = new LinkedBlockingQueue<String>();
		IP_Manager.UDP_createServer(7140, (ip, port, message, args) -> got.add(ip + " " + message));
		IP_Manager.OSC_createServer(7141, (ip, port, message, args) -> got.add(ip + " " + message + Arrays.toString(args)));

		IP_Manager.broadcastUDP(7140, "hello", "all");
		// poll waits up to five seconds and gives null on timeout, which fails the comparison. The
		// extra argument all arrives joined to the message by a space.
		assertEquals("10.77.0.1 hello all", got.poll(5, SECONDS));
		IP_Manager.broadcastOSC(7141, "/hello", 1);
		assertEquals("10.77.0.1 /hello[1]", got.poll(5, SECONDS));
	}
}
