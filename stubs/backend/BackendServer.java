// Small working replacement of the app's backend servers (register, event, feedback), with a plain
// stand-in for the advertisement service that serves stubs/backend/ad.json and ad.png. Registration
// is served over HTTPS only (port 443), with the key in the keystore the build makes.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

	static final String REGISTER = "/finger/api/v1/user/register/";
	static final String ADVERTISEMENT = "/finger/api/v1/user/advertisement/";
	static final String AD_IMAGE = "/finger/ad.png";
	static final String EVENT = "/finger/api/v1/event/";
	static final String FEEDBACK = "/finger/api/v1/feedback/";

	private static boolean running;
	private static final Map<String, List<Map<String, String>>> RECEIVED = new HashMap<String, List<Map<String, String>>>();
	private static final Map<String, Integer> FINGER_IDS = new HashMap<String, Integer>();
	private static final Map<String, Map<String, String>> DEVICES = new HashMap<String, Map<String, String>>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		// The main thread is not a daemon, so the server keeps this JVM alive.
		create(port, false).start();
		createSecure(443, false).start();
		System.out.println("backend listening on 127.0.0.1:" + port + " and :443");
	}

	/** Starts the server once in this JVM on ports 80 and 443; ports already bound count as running. */
	public static synchronized void start() {
		if (running) {
			return;
		}
		try {
			final HttpServer server = create(80, true);
			final HttpServer secure = createSecure(443, true);
			// Started from a daemon thread, the servers' dispatchers are daemons too; with their
			// daemon workers they do not keep the JVM (e.g. a test run) alive.
			Thread starter = new Thread(new Runnable() {
				public void run() {
					server.start();
					secure.start();
				}
			});
			starter.setDaemon(true);
			starter.start();
			starter.join();
		} catch (BindException e) {
			System.out.println("backend ports already bound, taken as running");
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		running = true;
	}

	public static List<Map<String, String>> received(String path) {
		synchronized (RECEIVED) {
			List<Map<String, String>> kept = RECEIVED.get(path);
			List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
			if (kept != null) {
				for (Map<String, String> fields : kept) {
					copy.add(new LinkedHashMap<String, String>(fields));
				}
			}
			return copy;
		}
	}

	static HttpServer create(int port, boolean daemon) throws IOException {
		return setUp(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), daemon);
	}

	/** HTTPS with the key of -Dbackend.keystore (PKCS12, password -Dbackend.keystore.password). */
	static HttpServer createSecure(int port, boolean daemon) throws IOException {
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		char[] password = System.getProperty("backend.keystore.password", "changeit").toCharArray();
		try (FileInputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend.p12"))) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, password);
			KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			managers.init(keys, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(managers.getKeyManagers(), null, null);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		return setUp(server, daemon);
	}

	static HttpServer setUp(HttpServer server, final boolean daemon) {
		server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable task) {
				Thread thread = new Thread(task, "backend");
				thread.setDaemon(daemon);
				return thread;
			}
		}));
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		return server;
	}

	static void serve(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		Map<String, String> fields = parse(exchange.getRequestURI().getRawQuery());
		if ("POST".equals(method)) {
			fields.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")));
		}
		System.out.println(method + " " + path + " " + fields);

		boolean get = "GET".equals(method);
		if (REGISTER.equals(path) && get && exchange instanceof HttpsExchange) {
			keep(path, fields);
			send(exchange, 200, "text/plain; charset=utf-8", String.valueOf(register(fields)).getBytes("UTF-8"));
		} else if (ADVERTISEMENT.equals(path) && get) {
			keep(path, fields);
			sendFile(exchange, "ad.json", "application/json; charset=utf-8");
		} else if (AD_IMAGE.equals(path) && get) {
			keep(path, fields);
			sendFile(exchange, "ad.png", "image/png");
		} else if ((EVENT.equals(path) || FEEDBACK.equals(path)) && "POST".equals(method)) {
			keep(path, fields);
			send(exchange, 200, "text/plain; charset=utf-8", "OK".getBytes("UTF-8"));
		} else {
			send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes("UTF-8"));
		}
	}

	/** The same deviceId gets the same fingerId; a new one gets the next number from 1. */
	static int register(Map<String, String> fields) {
		String deviceId = fields.containsKey("deviceId") ? fields.get("deviceId") : "";
		synchronized (FINGER_IDS) {
			Integer id = FINGER_IDS.get(deviceId);
			if (id == null) {
				id = FINGER_IDS.size() + 1;
				FINGER_IDS.put(deviceId, id);
			}
			DEVICES.put(deviceId, new LinkedHashMap<String, String>(fields));
			return id;
		}
	}

	static void keep(String path, Map<String, String> fields) {
		synchronized (RECEIVED) {
			List<Map<String, String>> kept = RECEIVED.get(path);
			if (kept == null) {
				kept = new ArrayList<Map<String, String>>();
				RECEIVED.put(path, kept);
			}
			kept.add(new LinkedHashMap<String, String>(fields));
		}
	}

	static Map<String, String> parse(String encoded) throws IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		if (encoded == null) {
			return fields;
		}
		for (String pair : encoded.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return fields;
	}

	static void sendFile(HttpExchange exchange, String name, String type) throws IOException {
		File file = new File(System.getProperty("backend.dir", "stubs/backend"), name);
		send(exchange, 200, type, Files.readAllBytes(file.toPath()));
	}

	static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
