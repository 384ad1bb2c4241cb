/*
 * Serves messages from memory on loopback only; a missing or unknown name gets status 200 with an
 * empty body.
 */
package messageserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's message server, on 127.0.0.1: answers GET ?name=X
 * with "@@" and the message held for X, and an empty body when it holds none.
 * java -cp target/classes messageserver.MessageServer PORT name=message ...
 */
public class MessageServer {

	public static HttpServer start(int port, String... messages) throws IOException {
		Map<String, String> held = new HashMap<>();
		for (String message : messages) {
			String[] pair = message.split("=", 2);
			held.put(pair[0], pair[1]);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String name = query != null && query.startsWith("name=")
					? URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8) : "";
			String message = held.get(name);
			byte[] body = (message == null ? "" : "@@" + message).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
	}
}
