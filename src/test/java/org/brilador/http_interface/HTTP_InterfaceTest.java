/*
 * Runs HTTP_Interface against EchoWebServer, which answers with the request line and query, then
 * the body. The expected strings show how GET and POST parameters are split and URL-encoded, that
 * an unreachable host gives a fixed error text, and that open goes through the applet's context.
 */
package org.brilador.http_interface;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JApplet;

import org.brilador.Printed;
import org.junit.jupiter.api.Test;

import web.EchoWebServer;

class HTTP_InterfaceTest {
	/**
	 * Port 0 lets the system choose a free port. The static initializer starts the server before
	 * any test runs.
	 */
	static final String URL = "http://127.0.0.1:" + start(0) + "/echo";
	static final HTTP_Parameter G = new HTTP_Parameter(HTTP_Parameter.GET, "q", "a b&c"),
			G2 = new HTTP_Parameter(HTTP_Parameter.GET, "n", "1"), P = new HTTP_Parameter(HTTP_Parameter.POST, "p", "é");

	static int start(int port) {
		try {
			return EchoWebServer.start(port).getAddress().getPort();
		} catch (Exception e) {
			// A static field initializer cannot throw a checked exception, so it is wrapped.
			throw new IllegalStateException(e);
		}
	}

	static String read(InputStream in) throws Exception {
		// The stream is closed once read, so each response connection is released.
		try (in) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void postToStringSplitsParameters() {
		// Parameters are grouped by kind whatever their order. GET parameters go in the query,
		// with the space as + and & as %26. POST parameters go in the body, with é as its UTF-8
		// bytes.
		assertEquals("POST /echo?q=a+b%26c&n=1\np=%C3%A9\n", HTTP_Interface.postToString(URL, G, P, G2));
		// Nothing listens on port 1, so the call returns the error text instead of throwing.
		assertEquals("error occured", HTTP_Interface.postToString("http://127.0.0.1:1/", G));
	}

	@Test
	void postAndGetGiveTheResponse() throws Exception {
		assertEquals("POST /echo?n=1\np=%C3%A9\n", read(HTTP_Interface.post(URL, P, G2)));
		// get leaves out the POST parameter P.
		assertEquals("GET /echo?q=a+b%26c\n", read(HTTP_Interface.get(URL, G, P)));
	}

	@Test
	void postFileSendsContentTypeThenBytes() throws Exception {
		byte[] bytes = { 0, 1, (byte) 255, 10 };
		File file = File.createTempFile("post", ".bin");
		file.deleteOnExit();
		Files.write(file.toPath(), bytes);
		// ISO-8859-1 maps each byte to one char, so the zero byte and byte 255 compare unchanged.
		String expected = "POST /echo\nContent-Type: application/x-test\n\n\n" + new String(bytes, StandardCharsets.ISO_8859_1);
		assertEquals(expected, new String(HTTP_Interface.postFile(URL, "application/x-test", file).readAllBytes(), StandardCharsets.ISO_8859_1));
		assertEquals(expected, new String(HTTP_Interface.postFile(URL, "application/x-test", bytes).readAllBytes(), StandardCharsets.ISO_8859_1));
	}

	@Test
	void openShowsTheDocumentThroughTheAppletContext() {
		Vector<String> shown = new Vector<String>();
		// The proxy context records only showDocument calls, as the URL, then the target.
		AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { AppletContext.class },
				(p, m, a) -> {
					if (m.getName().equals("showDocument")) shown.add(a[0] + " " + a[1]);
					return null;
				});
		JApplet applet = new JApplet();
		applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { AppletStub.class },
				(p, m, a) -> m.getName().equals("getAppletContext") ? context : null));
		HTTP_Interface.open(applet, "http://example.invalid/page?x=1", "_blank");
		// A text that is not a URL is expected to show nothing.
		HTTP_Interface.open(applet, "not a url", "_self");
		assertEquals(java.util.List.of("http://example.invalid/page?x=1 _blank"), shown);
	}

	@Test
	void mainPrintsTheStatusPage() throws Exception {
		// main uses port 54326, so a second echo server is started there.
		start(54326);
		assertEquals("Response code: 200\nGET /status\n\n", Printed.by(() -> HTTP_Interface.main(new String[0])));
	}
}
