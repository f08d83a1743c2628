/*
 * Opens a UDP port mapping on the router found by discovery and checks that it points at this
 * host, then closes it. Opening or closing the same mapping twice returns false.
 */
package org.brilador.net.ip_network;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.bitlet.weupnp.PortMappingEntry;
import org.brilador.net.upnp.Notifier;
import org.junit.jupiter.api.Test;

import upnp.StandInRouter;

/** Runs inside the test network namespace only: the discovery multicasts. */
class UpnpTest {

	@Test
	void openThenCloseAPortOnTheRouter() throws Exception {
		// The router is started first so that discovery has a gateway to answer.
		new StandInRouter(0);
		Vector<String> told = new Vector<String>();
		Notifier notifier = new Notifier() {
			public void notify(String message) { told.add(message); }
		};

		assertTrue(IP_Manager.openUpnpPort(7150, IP_Manager.UDP, notifier));
		// The notifier is told exactly once, and the message includes the router's friendly name.
		assertTrue(told.size() == 1 && told.get(0).contains("Stand-in router"), told.toString());
		PortMappingEntry entry = new PortMappingEntry();
		// IP_Manager keeps its discovery in a static field, which is reused here to query the same
		// gateway.
		assertTrue(IP_Manager.discover.getValidGateway().getSpecificPortMappingEntry(7150, IP_Manager.UDP, entry));
		assertEquals("10.77.0.1", entry.getInternalClient());
		assertEquals(7150, entry.getInternalPort());
		assertFalse(IP_Manager.openUpnpPort(7150, IP_Manager.UDP, notifier));

		assertTrue(IP_Manager.closeUpnpPort(7150, IP_Manager.UDP));
		assertFalse(IP_Manager.discover.getValidGateway().getSpecificPortMappingEntry(7150, IP_Manager.UDP, entry));
		assertFalse(IP_Manager.closeUpnpPort(7150, IP_Manager.UDP));
	}
}
