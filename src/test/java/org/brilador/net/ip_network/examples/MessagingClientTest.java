/*
 * Runs MessagingClient on its own thread and answers its two input dialogs with a server address
 * and a login. It checks the router holds a mapping for the reply port while the window is open,
 * and none once the window closes.
 */
package org.brilador.net.ip_network.examples;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.bitlet.weupnp.GatewayDevice;
import org.bitlet.weupnp.PortMappingEntry;
import org.brilador.Until;
import org.brilador.net.ip_network.IP_Manager;
import org.brilador.net.upnp.GatewayDiscover;
import org.junit.jupiter.api.Test;

import upnp.StandInRouter;

/** Runs the Swing chat client under Xvfb, inside the test network namespace: its UPnP discovery multicasts. */
class MessagingClientTest {

	/** Answers the input dialog on screen as a user typing text and pressing OK. */
	static void answer(String text) throws Exception {
		// A one-slot array lets the lambda store the pane it finds.
		JOptionPane[] pane = new JOptionPane[1];
		assertTrue(Until.holds(() -> {
			// The showing dialog's first content component is taken to be the JOptionPane.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					pane[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
			return pane[0] != null;
		}));
		// The answer is set on the Swing thread. Setting the value on a dialog-hosted JOptionPane
		// closes the dialog with that answer.
		SwingUtilities.invokeAndWait(() -> {
			pane[0].setInputValue(text);
			pane[0].setValue(JOptionPane.OK_OPTION);
		});
	}

	@Test
	void loginWithASpaceJoinsAndTheReplyPortStaysMappedUntilTheWindowCloses() throws Exception {
		new StandInRouter(0);
		MessagingServeur.main(new String[] { "127.0.0.1" });
		Thread client = new Thread(() -> MessagingClient.main(new String[0]));
		client.start();
		answer("127.0.0.1");
		answer("ann lee");
		client.join(10000);

		// The reply port is 1000 below the client's outgoing port.
		int port = MessagingClient.client.getOutputPort() - 1000;
		GatewayDiscover discover = new GatewayDiscover();
		discover.discover(null, 2000);
		GatewayDevice router = discover.getValidGateway();
		assertTrue(router.getSpecificPortMappingEntry(port, IP_Manager.UDP, new PortMappingEntry()));

		assertTrue(Until.holds(() -> MessagingClient.TEXT.getText().contains("Connected : ")));
		// The space in the login arrives as \_, and the server prefixes the name with (local).
		assertEquals("(local)ann\\_lee", MessagingServeur.clients.get(0).getName());

		// The frame is switched to dispose on close, so the closing event only disposes it,
		// whatever close operation the client had set.
		for (Frame f : Frame.getFrames())
			if (f.getTitle().equals("Messager")) {
				((JFrame) f).setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				SwingUtilities.invokeAndWait(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
			}
		// Closing the window is expected to remove the mapping.
		assertFalse(router.getSpecificPortMappingEntry(port, IP_Manager.UDP, new PortMappingEntry()));
	}
}
