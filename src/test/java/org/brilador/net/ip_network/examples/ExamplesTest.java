/*
 * Runs the chat server and two UDP peers through connect, say and disconnect. It then checks that
 * UDP_Out prints the text it receives and that NetworkExample sends a TCP line.
 */
package org.brilador.net.ip_network.examples;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.brilador.Until;
import org.brilador.net.ip_network.IP_Manager;
import org.brilador.net.ip_network.IP_Server;
import org.brilador.net.ip_network.UDP_Client;
import org.brilador.net.ip_network.UDP_Server;
import org.junit.jupiter.api.Test;

class ExamplesTest {

	/** A chat client made the way MessagingClient makes it, without its window. */
	static class Peer {
		/**
		 * Each peer sends to port 6800, where the chat server is expected to listen.
		 */
		final UDP_Client client = new UDP_Client("127.0.0.1", 6800);
		final BlockingQueue<String> got = new LinkedBlockingQueue<String>();
		{
			// This instance initializer runs after the field initializers above, so client is
			// already set. The peer listens 1000 below its own outgoing port, where the server
			// replies.
			new UDP_Server(client.getOutputPort() - 1000, (ip, port, message, args) -> got.add(message));
		}
		String next() throws InterruptedException { return got.poll(5, SECONDS); }
	}

	@Test
	void chat() throws Exception {
		MessagingServeur.main(new String[] { "127.0.0.1" });
		Peer ann = new Peer(), bob = new Peer();
		ann.client.send("connect ann");
		// Spaces inside a word travel as \_. The first peer to connect sees an empty list.
		assertEquals("list Connected\\_:\\_", ann.next());
		bob.client.send("connect bob");
		assertEquals("join bob", ann.next());
		// The list sent to bob names ann, with each name followed by \_, and ann is told that bob
		// joined.
		assertEquals("list Connected\\_:\\_ann\\_,", bob.next());

		bob.client.send("say bob hi\\_all");
		assertEquals("add bob hi\\_all", ann.next());
		assertEquals("add bob hi\\_all", bob.next());

		ann.client.send("disconnect ann");
		bob.client.send("say bob bye");
		assertEquals("add bob bye", bob.next());
		// After disconnecting, ann gets nothing within 300 ms.
		assertNull(ann.got.poll(300, MILLISECONDS));
	}

	@Test
	void udpOutPrintsWhatItReceives() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out stays swapped across the whole wait, since the text may be printed after main
		// returns.
		System.setOut(new PrintStream(printed, true));
		try {
			UDP_Out.main(new String[0]);
			new UDP_Client("127.0.0.1", 6400).send("hello out");
			assertTrue(Until.holds(() -> printed.toString().contains("hello out\n")));
		} finally {
			System.setOut(out);
		}
	}

	@Test
	void networkExampleSendsATcpLine() throws Exception {
		BlockingQueue<String> got = new LinkedBlockingQueue<String>();
		IP_Server server = IP_Manager.TCP_createServer(6400, (ip, port, message, args) -> got.add(message));
		assertTrue(Until.holds(server::isConnected));
		// Running main on a daemon thread means a blocking example cannot keep the JVM alive.
		Thread example = new Thread(() -> NetworkExample.main(new String[] { "127.0.0.1" }));
		example.setDaemon(true);
		example.start();
		assertEquals("PLOP", got.poll(5, SECONDS));
	}
}
