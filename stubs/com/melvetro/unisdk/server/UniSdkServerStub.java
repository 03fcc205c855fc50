/* Stand-in for the UniSdk server (a game's server, not rebuilt here): a small HTTP server on this machine that
   answers the channel's login, order, order-complete and online paths from what it is sent. */
package com.melvetro.unisdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * java -cp target/classes com.melvetro.unisdk.server.UniSdkServerStub SETTINGS_FILE KICK_AFTER
 * listens on the settings file's server_url, and kicks a uid once it sent more than KICK_AFTER
 * heartbeats to the online path (the channel sends one a minute).
 */
public class UniSdkServerStub
{
	public static final int RET_FAILED = 1;
	public static final int RET_KICK = 4001;

	private final HttpServer server;
	private final int kickAfter;
	private final long started = System.currentTimeMillis() / 1000;
	private final AtomicInteger users = new AtomicInteger(100000);
	private final AtomicInteger orders = new AtomicInteger();
	private final Map<String, Integer> heartbeats = new ConcurrentHashMap<String, Integer>();

	public UniSdkServerStub(String host, int port, int kickAfter) throws IOException
	{
		this.kickAfter = kickAfter;
		server = HttpServer.create(new InetSocketAddress(host, port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException
	{
		Properties settings = new Properties();
		settings.load(new FileInputStream(args[0]));
		URI address = URI.create(settings.getProperty("server_url"));
		new UniSdkServerStub(address.getHost(), address.getPort(), Integer.parseInt(args[1]));
		System.out.println("UniSdk server stand-in on " + address);
	}

	public String url()
	{
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
	}

	public int heartbeats(String uid)
	{
		return heartbeats.getOrDefault(uid, 0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
		{
			String[] field = pair.split("=", 2);
			form.put(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
		}
		String path = exchange.getRequestURI().getPath();
		String reply;
		if (path.equals("/login"))
		{
			reply = login(form);
		}
		else if (path.equals("/order"))
		{
			reply = order(form, "http://" + exchange.getRequestHeaders().getFirst("Host"));
		}
		else if (path.equals("/order/complete"))
		{
			// orderList comes in List.toString form: "[T1, T2]".
			String list = form.getOrDefault("orderList", "").replaceAll("[\\[\\]\\s]", "");
			reply = "{\"ret\":0,\"data\":[" + (list.isEmpty() ? "" : "\"" + list.replace(",", "\",\"") + "\"") + "]}";
		}
		else
		{
			int count = heartbeats.merge(form.getOrDefault("uni_user_id", ""), 1, Integer::sum);
			reply = count > kickAfter ? failure(RET_KICK, "online time limit reached") : "{\"ret\":0}";
		}
		System.out.println("UniSdk server " + path + " " + form + " -> " + reply);
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String login(Map<String, String> form)
	{
		if (form.getOrDefault("token", "").isEmpty())
		{
			return failure(RET_FAILED, "token is empty");
		}
		int age = Integer.parseInt(form.getOrDefault("age", "0"));
		return "{\"ret\":0,\"data\":{\"uni_user_id\":\"" + users.incrementAndGet() + "\",\"age\":" + age + "}}";
	}

	private String order(Map<String, String> form, String base)
	{
		String uid = form.getOrDefault("uni_user_id", "");
		if (uid.isEmpty())
		{
			return failure(RET_FAILED, "uni_user_id is empty");
		}
		String orderId = "UNI" + started + "-" + orders.incrementAndGet();
		String amount = quote(form.getOrDefault("amount", ""));
		String productName = quote(form.getOrDefault("product_name", ""));
		String signature = Integer.toHexString((orderId + amount + productName + uid).hashCode());
		return "{\"ret\":0,\"data\":{\"order_id\":\"" + orderId + "\",\"amount\":" + amount + ",\"product_name\":" + productName
				+ ",\"channelPay\":{\"vivoSignature\":\"" + signature + "\",\"notifyUrl\":\"" + base + "/vivo/notify\"}}}";
	}

	private static String failure(int ret, String msg)
	{
		return "{\"ret\":" + ret + ",\"msg\":\"" + msg + "\"}";
	}

	private static String quote(String s)
	{
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
