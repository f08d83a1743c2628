/*
 * Stand-in for the network's UPnP router (an Internet Gateway Device), which is a device and is
 * not rebuilt: it answers SSDP M-SEARCH on 239.255.255.250:1900, serves a device description
 * with a WANIPConnection service, and answers its SOAP actions GetStatusInfo,
 * GetSpecificPortMappingEntry, AddPortMapping and DeletePortMapping over a mapping table it
 * keeps. It multicasts: run it only inside a network namespace of the project's own.
 */
package upnp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInRouter {
	static final String DEVICE = "urn:schemas-upnp-org:device:InternetGatewayDevice:1";
	static final String SERVICE = "urn:schemas-upnp-org:service:WANIPConnection:1";

	/** "port/protocol" to the mapping's arguments (NewInternalClient, NewInternalPort, ...). */
	private final Map<String, Map<String, String>> mappings = new ConcurrentHashMap<String, Map<String, String>>();
	private final HttpServer http;
	private final MulticastSocket ssdp;

	public StandInRouter(int httpPort) throws IOException {
		http = HttpServer.create(new InetSocketAddress(httpPort), 0);
		http.createContext("/rootDesc.xml", this::description);
		// Only the description and this control URL are served here, so the SCPD, event and
		// WANCommonInterfaceConfig URLs that the description lists get 404 from HttpServer,
		// whereas a UPnP device serves them.
		http.createContext("/ctl/IPConn", this::control);
		http.start();
		ssdp = new MulticastSocket(1900);
		ssdp.joinGroup(InetAddress.getByName("239.255.255.250"));
		Thread t = new Thread(this::answerSearches, "SSDP");
		t.setDaemon(true);
		t.start();
	}

	private void answerSearches() {
		byte[] buffer = new byte[2048];
		while (true) {
			try {
				DatagramPacket search = new DatagramPacket(buffer, buffer.length);
				ssdp.receive(search);
				String text = new String(search.getData(), 0, search.getLength(), StandardCharsets.UTF_8);
				Matcher st = Pattern.compile("(?im)^ST:\\s*(\\S+)").matcher(text);
				if (!text.startsWith("M-SEARCH") || !st.find())
					continue;
				String target = st.group(1);
				// ssdp:all and upnp:rootdevice get one reply naming the device type, whereas a
				// UPnP device answers ssdp:all with one reply per device and service, and
				// upnp:rootdevice with ST upnp:rootdevice.
				if (target.equals("ssdp:all") || target.equals("upnp:rootdevice"))
					target = DEVICE;
				else if (!target.equals(DEVICE) && !target.equals(SERVICE))
					continue;
				// The reply goes out at once, with no random wait up to the MX delay, and no
				// NOTIFY announcements are ever multicast, unlike a UPnP device.
				try (DatagramSocket reply = new DatagramSocket()) {
					reply.connect(search.getSocketAddress());
					String answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=120\r\nEXT:\r\nST: " + target
							+ "\r\nUSN: uuid:stand-in-router::" + target + "\r\nLOCATION: http://"
							+ reply.getLocalAddress().getHostAddress() + ":" + http.getAddress().getPort()
							+ "/rootDesc.xml\r\n\r\n";
					byte[] b = answer.getBytes(StandardCharsets.UTF_8);
					reply.send(new DatagramPacket(b, b.length));
				}
			} catch (IOException e) {
				System.err.println("SSDP: " + e);
			}
		}
	}

	private void description(HttpExchange exchange) throws IOException {
		send(exchange, 200, "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
				+ "<specVersion><major>1</major><minor>0</minor></specVersion><device><deviceType>" + DEVICE + "</deviceType>"
				+ "<friendlyName>Stand-in router</friendlyName><manufacturer>stand-in</manufacturer>"
				+ "<modelDescription>UPnP stand-in router</modelDescription><modelName>StandInRouter</modelName>"
				+ "<modelNumber>1</modelNumber><UDN>uuid:stand-in-router</UDN><deviceList><device>"
				+ "<deviceType>urn:schemas-upnp-org:device:WANDevice:1</deviceType><serviceList><service>"
				+ "<serviceType>urn:schemas-upnp-org:service:WANCommonInterfaceConfig:1</serviceType>"
				+ "<serviceId>urn:upnp-org:serviceId:WANCommonIFC1</serviceId><controlURL>/ctl/CmnIfCfg</controlURL>"
				+ "<eventSubURL>/evt/CmnIfCfg</eventSubURL><SCPDURL>/WANCfg.xml</SCPDURL></service></serviceList>"
				+ "<deviceList><device><deviceType>urn:schemas-upnp-org:device:WANConnectionDevice:1</deviceType>"
				+ "<serviceList><service><serviceType>" + SERVICE + "</serviceType>"
				+ "<serviceId>urn:upnp-org:serviceId:WANIPConn1</serviceId><controlURL>/ctl/IPConn</controlURL>"
				+ "<eventSubURL>/evt/IPConn</eventSubURL><SCPDURL>/WANIPCn.xml</SCPDURL></service></serviceList>"
				+ "</device></deviceList></device></deviceList></device></root>");
	}

	private void control(HttpExchange exchange) throws IOException {
		String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
		action = action.substring(action.indexOf('#') + 1);
		Map<String, String> args = new HashMap<String, String>();
		Matcher arg = Pattern.compile("<(New\\w+)>([^<]*)</\\1>")
				.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		while (arg.find())
			args.put(arg.group(1), arg.group(2));
		String key = args.get("NewExternalPort") + "/" + args.get("NewProtocol");
		Map<String, String> entry = mappings.get(key);
		String out = "";
		switch (action) {
			case "GetStatusInfo":
				out = "<NewConnectionStatus>Connected</NewConnectionStatus><NewLastConnectionError>ERROR_NONE</NewLastConnectionError><NewUptime>1</NewUptime>";
				break;
			case "GetSpecificPortMappingEntry":
				if (entry == null) { fault(exchange, 714, "NoSuchEntryInArray"); return; }
				for (String name : new String[] { "NewInternalPort", "NewInternalClient", "NewEnabled", "NewPortMappingDescription", "NewLeaseDuration" })
					out += "<" + name + ">" + entry.get(name) + "</" + name + ">";
				break;
			case "AddPortMapping":
				if (entry != null && !entry.get("NewInternalClient").equals(args.get("NewInternalClient"))) { fault(exchange, 718, "ConflictInMappingEntry"); return; }
				mappings.put(key, args);
				break;
			case "DeletePortMapping":
				if (mappings.remove(key) == null) { fault(exchange, 714, "NoSuchEntryInArray"); return; }
				break;
			// Actions such as GetExternalIPAddress and GetGenericPortMappingEntry end here as
			// Invalid Action, though a WANIPConnection device supports them.
			default:
				fault(exchange, 401, "Invalid Action");
				return;
		}
		send(exchange, 200, envelope("<u:" + action + "Response xmlns:u=\"" + SERVICE + "\">" + out + "</u:" + action + "Response>"));
	}

	private static void fault(HttpExchange exchange, int code, String description) throws IOException {
		send(exchange, 500, envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
				+ "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + code + "</errorCode>"
				+ "<errorDescription>" + description + "</errorDescription></UPnPError></detail></s:Fault>"));
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\"?>\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
				+ "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + body + "</s:Body></s:Envelope>";
	}

	private static void send(HttpExchange exchange, int status, String xml) throws IOException {
		byte[] b = xml.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
		exchange.sendResponseHeaders(status, b.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(b);
		}
	}

	/** Serves on the HTTP port given as argument, 49152 by default, until stopped. */
	public static void main(String[] args) throws IOException {
		StandInRouter router = new StandInRouter(args.length > 0 ? Integer.parseInt(args[0]) : 49152);
		System.out.println("Stand-in UPnP router: SSDP on 239.255.255.250:1900, HTTP on port " + router.http.getAddress().getPort());
	}
}
