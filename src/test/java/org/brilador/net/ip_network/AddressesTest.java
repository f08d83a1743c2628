/*
 * Checks IP_Manager's address lookups and ping in a network where the only non-loopback address is
 * known.
 */
package org.brilador.net.ip_network;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.brilador.Printed;
import org.junit.jupiter.api.Test;

/** The test network namespace holds one address besides loopback: 10.77.0.1/24. */
class AddressesTest {

	@Test
	void ping() {
		assertTrue(IP_Manager.ping("127.0.0.1", 2000));
		// A malformed host name gives false rather than an exception.
		assertFalse(IP_Manager.ping("no..such.host", 2000));
	}

	@Test
	void myAddresses() {
		assertEquals(List.of("10.77.0.1"), IP_Manager.getMyIP());
		assertEquals("10.77.0.1", IP_Manager.getMyLocalIP());
		assertEquals("10.77.0.1", IP_Manager.getMyIPOnNetwork("255.255.255.0", "10.77.0.200"));
		assertEquals("10.77.0.1", IP_Manager.getMyIPOnNetwork("255.0.0.0", "10.1.2.3"));
		assertNull(IP_Manager.getMyIPOnNetwork("255.255.255.0", "10.77.1.1"));
		// A mask with only two parts gives null.
		assertNull(IP_Manager.getMyIPOnNetwork("255.255", "10.77.0.1"));
	}

	@Test
	void mainPrintsTheAddresses() throws Exception {
		// main prints the address list, a dashed line, then null.
		assertEquals("10.77.0.1\n--------------------------------\nnull\n", Printed.by(() -> IP_Manager.main(new String[0])));
	}
}
