/*
 * Stand-in for the web server that HTTP_Interface talks to: on loopback, it answers every
 * request with what it received, the method and the path with its query on a first line, then
 * the body as it came.
 */
package web;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class EchoWebServer {

	/** Starts serving on the port (0 for any free one); the server tells which it took. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			byte[] head = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n").getBytes(StandardCharsets.UTF_8);
			byte[] body = exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, head.length + body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(head);
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	/** Serves on the port given as argument, 54326 by default, until stopped. */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 54326);
		System.out.println("Echo web server on http://localhost:" + server.getAddress().getPort() + "/");
	}
}
