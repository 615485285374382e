/*
 * Stand-in for the app's HTTP backend (appserver.example, ports 8080 and 80), for the tests and
 * the start command. It keeps its users and the rest in memory, loaded from stubs/seed.json, and
 * computes every answer from that state.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppServer implements HttpHandler {
	private static AppServer instance;

	final Map<Integer, JSONObject> users = new TreeMap<Integer, JSONObject>();

	/** Starts the server once per JVM; every call loads the seed again. */
	public static synchronized AppServer start() throws Exception {
		if (instance == null) {
			instance = new AppServer();
			for (int port : new int[] { 8080, 80 }) {
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				server.createContext("/", instance);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r);
					t.setDaemon(true);
					return t;
				}));
				server.start();
			}
		}
		instance.reset();
		return instance;
	}

	synchronized void reset() throws Exception {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), "UTF-8"));
		users.clear();
		JSONArray list = seed.getJSONArray("users");
		for (int i = 0; i < list.length(); i++) {
			users.put(list.getJSONObject(i).getInt("id"), list.getJSONObject(i));
		}
	}

	/** Thrown by a route to answer with this status. */
	static final class Status extends Exception {
		final int code;

		Status(int code) {
			this.code = code;
		}
	}

	@Override
	public void handle(HttpExchange ex) {
		int code = 200;
		String body;
		try {
			Map<String, String> p = new HashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			byte[] data = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(data, "UTF-8"), p);
			}
			synchronized (this) {
				body = answer(ex, ex.getRequestURI().getPath(), p);
			}
		} catch (Status s) {
			code = s.code;
			body = "error " + code;
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			body = "error " + e;
		}
		try {
			byte[] out = body.getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			ex.sendResponseHeaders(code, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String answer(HttpExchange ex, String path, Map<String, String> p) throws Exception {
		String[] part = path.split("/");
		String last = part[part.length - 1];
		if (path.equals("/user/login")) {
			JSONObject user = userByEmail(p.get("email"));
			if (user == null || !user.getString("password").equals(p.get("password"))) {
				throw new Status(500);
			}
			ex.getResponseHeaders().add("Set-Cookie", "sid=" + user.getInt("id") + "-" + System.nanoTime() + "; Path=/");
			return publicUser(user).toString();
		}
		if (path.equals("/user/register")) {
			if (userByEmail(p.get("email")) != null) {
				throw new Status(500);
			}
			int id = users.isEmpty() ? 1 : ((TreeMap<Integer, JSONObject>) users).lastKey() + 1;
			JSONObject user = new JSONObject().put("id", id).put("email", p.get("email"))
					.put("password", p.get("password")).put("coins", 0).put("expired", "")
					.put("icon", "").put("idcard", "").put("idcard_review", 0);
			users.put(id, user);
			return publicUser(user).toString();
		}
		if (path.startsWith("/user/read/")) {
			JSONObject user = users.get(Integer.parseInt(last));
			return user == null ? "null" : publicUser(user).toString();
		}
		if (path.startsWith("/user/by_ids/")) {
			JSONArray list = new JSONArray();
			for (String id : last.split(",")) {
				JSONObject user = users.get(Integer.parseInt(id));
				if (user != null) {
					list.put(publicUser(user));
				}
			}
			return list.toString();
		}
		throw new Status(404);
	}

	JSONObject userByEmail(String email) throws Exception {
		for (JSONObject user : users.values()) {
			if (user.getString("email").equalsIgnoreCase(email)) {
				return user;
			}
		}
		return null;
	}

	/** A copy of the user without the password. */
	static JSONObject publicUser(JSONObject user) throws Exception {
		JSONObject copy = new JSONObject(user.toString());
		copy.remove("password");
		return copy;
	}

	static void parseForm(String text, Map<String, String> into) throws Exception {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}
}
