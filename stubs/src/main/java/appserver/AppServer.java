/*
 * Stand-in for the app's HTTP backend (appserver.example, ports 8080 and 80), for the tests and
 * the start command. It keeps its users, greets, follows and files in memory, loaded from
 * stubs/seed.json and stubs/images/, and computes every answer from that state.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppServer implements HttpHandler {
	private static AppServer instance;

	public final TreeMap<Integer, JSONObject> users = new TreeMap<Integer, JSONObject>();
	public final TreeMap<Integer, JSONObject> greets = new TreeMap<Integer, JSONObject>();
	public final TreeMap<Integer, JSONObject> events = new TreeMap<Integer, JSONObject>();
	public final TreeMap<Integer, JSONObject> enrolls = new TreeMap<Integer, JSONObject>();
	public final TreeMap<Integer, JSONObject> comments = new TreeMap<Integer, JSONObject>();
	public final TreeMap<Integer, JSONObject> topics = new TreeMap<Integer, JSONObject>();
	/** The orders that Alipay said were paid. */
	final List<String> paidOrders = new ArrayList<String>();
	/** Pairs {user, master}: user follows master. */
	public final List<int[]> follows = new ArrayList<int[]>();
	/** Image files by name. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	public JSONObject seed;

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
		seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), "UTF-8"));
		users.clear();
		load(seed.getJSONArray("users"), users);
		greets.clear();
		load(seed.getJSONArray("greets"), greets);
		events.clear();
		load(seed.getJSONArray("events"), events);
		for (JSONObject event : events.values()) {
			// "+2 19:00:00" is the day after tomorrow at seven in the evening.
			String[] started = event.getString("started").substring(1).split(" ");
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(started[0]));
			event.put("started", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " " + started[1]);
		}
		enrolls.clear();
		load(seed.getJSONArray("enrolls"), enrolls);
		comments.clear();
		load(seed.getJSONArray("comments"), comments);
		follows.clear();
		JSONArray pairs = seed.getJSONArray("follows");
		for (int i = 0; i < pairs.length(); i++) {
			follows.add(new int[] { pairs.getJSONArray(i).getInt(0), pairs.getJSONArray(i).getInt(1) });
		}
		topics.clear();
		load(seed.getJSONArray("topics"), topics);
		paidOrders.clear();
		files.clear();
		File app = new File("stubs/app", seed.getJSONObject("app").getString("name"));
		files.put(app.getName(), Files.readAllBytes(app.toPath()));
		for (File image : new File("stubs/images").listFiles()) {
			files.put(image.getName(), Files.readAllBytes(image.toPath()));
		}
	}

	static void load(JSONArray list, Map<Integer, JSONObject> into) throws Exception {
		for (int i = 0; i < list.length(); i++) {
			into.put(list.getJSONObject(i).getInt("id"), list.getJSONObject(i));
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
		Object body;
		try {
			Map<String, String> p = new HashMap<String, String>();
			Map<String, byte[]> uploads = new HashMap<String, byte[]>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			byte[] data = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(data, "UTF-8"), p);
			} else if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(data, type.substring(type.indexOf("boundary=") + 9), p, uploads);
			}
			synchronized (this) {
				body = answer(ex, ex.getRequestURI().getPath(), p, uploads);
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
			byte[] out = body instanceof byte[] ? (byte[]) body : body.toString().getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "application/octet-stream" : "text/plain; charset=utf-8");
			ex.sendResponseHeaders(code, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Object answer(HttpExchange ex, String path, Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
		String[] part = path.split("/");
		String last = part[part.length - 1];
		String route = part.length > 2 ? "/" + part[1] + "/" + part[2] : path;
		JSONObject user;
		switch (route) {
		case "/user/login":
			user = userByEmail(p.get("email"));
			if (user == null || !user.getString("password").equals(p.get("password"))) {
				throw new Status(500);
			}
			user.put("updated", now());
			ex.getResponseHeaders().add("Set-Cookie", "sid=" + user.getInt("id") + "-" + System.nanoTime() + "; Path=/");
			return publicUser(user);
		case "/user/register":
			if (userByEmail(p.get("email")) != null) {
				throw new Status(500);
			}
			user = new JSONObject().put("id", users.isEmpty() ? 1 : users.lastKey() + 1).put("email", p.get("email"))
					.put("password", p.get("password")).put("coins", 0).put("updated", now())
					.put("idcard_review", 0);
			for (String key : new String[] { "name", "gender", "birthday", "city", "university", "college", "degree",
					"student", "signature", "expired", "icon", "photo", "idcard", "realname", "mobile", "address" }) {
				user.put(key, JSONObject.NULL);
			}
			users.put(user.getInt("id"), user);
			return publicUser(user);
		case "/user/read":
			user = users.get(Integer.parseInt(last));
			return user == null ? "null" : publicUser(user);
		case "/user/by_ids":
			JSONArray list = new JSONArray();
			for (String id : last.split(",")) {
				if (users.containsKey(Integer.parseInt(id))) {
					list.put(publicUser(users.get(Integer.parseInt(id))));
				}
			}
			return list;
		case "/user/meet":
			return meet(p);
		case "/user/write":
			user = at(users, last);
			for (Map.Entry<String, String> field : p.entrySet()) {
				if (!field.getKey().matches("id|email|password|coins|expired|idcard_review")) {
					user.put(field.getKey(), field.getValue());
				}
			}
			return publicUser(user);
		case "/user/put_password":
			at(users, last).put("password", p.get("password"));
			return "ok";
		case "/user/logout":
			return "ok";
		case "/topic/recent":
			List<JSONObject> recent = new ArrayList<JSONObject>();
			for (JSONObject topic : topics.descendingMap().values()) {
				if (matches(topic, "city", p)) {
					recent.add(topic);
				}
			}
			return page(recent, p);
		case "/greet/rank":
			List<JSONObject> ranked = new ArrayList<JSONObject>();
			for (JSONObject u : users.values()) {
				if (u.optString("gender").equals(p.get("gender")) && matches(u, "city", p)) {
					int received = 0;
					for (JSONObject greet : greets.values()) {
						received += greet.getInt("to_user") == u.getInt("id") ? 1 : 0;
					}
					ranked.add(publicUser(u).put("greets", received));
				}
			}
			ranked.sort((a, b) -> b.optInt("greets") - a.optInt("greets"));
			return new JSONArray(ranked);
		case "/pay/notify":
			// body is "<user id>:coins|months:<how many>"
			String[] order = p.get("body").split(":");
			if ("TRADE_SUCCESS".equals(p.get("trade_status")) && !paidOrders.contains(p.get("out_trade_no"))) {
				paidOrders.add(p.get("out_trade_no"));
				user = at(users, order[0]);
				if (order[1].equals("coins")) {
					user.put("coins", user.getInt("coins") + Integer.parseInt(order[2]));
				} else {
					Calendar until = Calendar.getInstance();
					SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
					if (!user.isNull("expired") && user.getString("expired").compareTo(day.format(until.getTime())) > 0) {
						until.setTime(day.parse(user.getString("expired")));
					}
					until.add(Calendar.MONTH, Integer.parseInt(order[2]));
					user.put("expired", day.format(until.getTime()));
				}
			}
			return "success";
		case "/app/version.xml":
			JSONObject app = seed.getJSONObject("app");
			return "<update><version>" + app.getInt("version") + "</version><name>" + app.getString("name")
					+ "</name><url>http://appserver.example/app/" + app.getString("name") + "</url></update>";
		case "/user/put_icon":
			at(users, last).put("icon", store(uploads, "icon"));
			return "ok";
		case "/user/put_idcard":
			at(users, last).put("idcard", store(uploads, "idcard")).put("idcard_review", 1);
			return "ok";
		case "/user/add_photo":
			user = at(users, last);
			List<String> photos = photos(user);
			photos.add(store(uploads, "photo"));
			user.put("photo", String.join(",", photos));
			return "ok";
		case "/user/pop_photo":
		case "/user/del_photo":
			user = at(users, last);
			photos = photos(user);
			if (!photos.remove(p.get("photo"))) {
				throw new Status(404);
			}
			if (route.equals("/user/pop_photo")) {
				photos.add(0, p.get("photo"));
			}
			user.put("photo", photos.isEmpty() ? JSONObject.NULL : String.join(",", photos));
			return "ok";
		case "/file/image":
			if (!files.containsKey(last)) {
				throw new Status(404);
			}
			return files.get(last);
		case "/file/json":
			return last.equals("china.json") ? seed.getJSONObject("cities")
					: seed.getJSONObject("universities").optJSONObject(last.replace(".json", ""));
		case "/validate_student":
			JSONArray students = seed.getJSONArray("students");
			for (int i = 0; i < students.length(); i++) {
				JSONObject s = students.getJSONObject(i);
				if (s.getString("student").equals(p.get("student")) && s.getString("university").equals(p.get("university"))
						&& s.getString("college").equals(p.get("college"))) {
					return "true";
				}
			}
			return "false";
		case "/follow/list":
			JSONArray masters = new JSONArray();
			for (int[] f : follows) {
				if (f[0] == Integer.parseInt(p.get("user"))) {
					masters.put(f[1]);
				}
			}
			return masters;
		case "/follow/add":
			follows.add(new int[] { Integer.parseInt(p.get("user")), Integer.parseInt(p.get("master")) });
			return "ok";
		case "/follow/remove":
			follows.removeIf(f -> f[0] == Integer.parseInt(p.get("user")) && f[1] == Integer.parseInt(p.get("master")));
			return "ok";
		case "/greet/wait_to":
			JSONArray waiting = new JSONArray();
			for (JSONObject greet : waitQueue(Integer.parseInt(p.get("to_user")))) {
				waiting.put(greet.getInt("id"));
			}
			return waiting;
		case "/greet/today_to":
			JSONArray today = new JSONArray();
			for (JSONObject greet : greets.values()) {
				if (greet.getInt("to_user") == Integer.parseInt(p.get("to_user")) && greet.optString("recved").startsWith(now().substring(0, 10))) {
					today.put(greet);
				}
			}
			return today;
		case "/greet/read":
			return at(greets, last);
		case "/greet/fetch":
			JSONObject found = null;
			for (JSONObject greet : greets.values()) {
				if (greet.getInt("user") == Integer.parseInt(p.get("user")) && greet.getInt("to_user") == Integer.parseInt(p.get("to_user"))) {
					found = greet;
				}
			}
			return found == null ? "null" : found;
		case "/greet/add":
			int coins = Integer.parseInt(p.get("coins"));
			pay(at(users, p.get("user")), coins);
			JSONObject greet = new JSONObject().put("id", greets.isEmpty() ? 1 : greets.lastKey() + 1)
					.put("user", Integer.parseInt(p.get("user"))).put("to_user", Integer.parseInt(p.get("to_user")))
					.put("coins", coins).put("text", p.get("text")).put("created", now()).put("recved", JSONObject.NULL);
			greets.put(greet.getInt("id"), greet);
			return greet;
		case "/greet/add_coins":
			greet = at(greets, last);
			pay(at(users, "" + greet.getInt("user")), Integer.parseInt(p.get("coins")));
			return greet.put("coins", greet.getInt("coins") + Integer.parseInt(p.get("coins")));
		case "/greet/recv":
			return at(greets, last).put("recved", now());
		case "/event/all_opened":
			return page(openEvents(p), p);
		case "/event/all_joined":
			List<JSONObject> joined = new ArrayList<JSONObject>();
			for (JSONObject event : events.descendingMap().values()) {
				if (event.getString("user").equals(p.get("user")) || enrollOf(p.get("user"), event.getInt("id")) != null) {
					joined.add(eventOut(event));
				}
			}
			return page(joined, p);
		case "/event/read":
			JSONObject event = at(events, last);
			return eventOut(event.put("read_num", event.getInt("read_num") + 1));
		case "/event/close":
			return eventOut(at(events, last).put("status", "1").put("invite_users", Integer.parseInt(p.get("invited"))));
		case "/event/add":
			user = at(users, p.get("user"));
			event = new JSONObject().put("id", events.isEmpty() ? 1 : events.lastKey() + 1).put("user", user.getInt("id"))
					.put("invite", user.getInt("gender") == 0 ? 1 : 0).put("city", user.get("city")).put("status", "0")
					.put("read_num", 0).put("invite_users", JSONObject.NULL);
			for (String key : new String[] { "title", "text", "coins", "pay", "category", "started", "address", "latitude", "longitude" }) {
				event.put(key, p.containsKey(key) ? p.get(key) : key.equals("coins") ? "0" : JSONObject.NULL);
			}
			events.put(event.getInt("id"), event);
			return eventOut(event);
		case "/comment/by_event":
			List<JSONObject> said = new ArrayList<JSONObject>();
			for (JSONObject comment : comments.values()) {
				if (comment.getString("event").equals(last)) {
					said.add(comment);
				}
			}
			return page(said, p);
		case "/comment/add":
			JSONObject comment = new JSONObject().put("id", comments.isEmpty() ? 1 : comments.lastKey() + 1)
					.put("event", Integer.parseInt(p.get("event"))).put("user", Integer.parseInt(p.get("user")))
					.put("text", p.containsKey("text") ? p.get("text") : "").put("created", now());
			comments.put(comment.getInt("id"), comment);
			return comment;
		case "/enroll/fetch":
			JSONObject enroll = enrollOf(p.get("user"), Integer.parseInt(p.get("event")));
			return enroll == null ? "null" : "" + enroll.getInt("id");
		case "/enroll/add":
			if (enrollOf(p.get("user"), Integer.parseInt(p.get("event"))) != null) {
				throw new Status(500);
			}
			enroll = new JSONObject().put("id", enrolls.isEmpty() ? 1 : enrolls.lastKey() + 1)
					.put("user", Integer.parseInt(p.get("user"))).put("event", Integer.parseInt(p.get("event")));
			enrolls.put(enroll.getInt("id"), enroll);
			return enroll;
		case "/enroll/remove":
			at(enrolls, last);
			return enrolls.remove(Integer.parseInt(last));
		case "/enroll/users":
			JSONArray enrolled = new JSONArray();
			for (JSONObject e : enrolls.values()) {
				if (e.getString("event").equals(p.get("event"))) {
					enrolled.put(e.getInt("user"));
				}
			}
			return enrolled;
		}
		if (path.startsWith("/app/") && files.containsKey(last)) {
			return files.get(last);
		}
		if (path.startsWith("/colleges/")) {
			JSONArray colleges = seed.getJSONObject("colleges").optJSONArray(last);
			return colleges == null ? new JSONArray() : colleges;
		}
		if (path.startsWith("/welcome/")) {
			// The new user's invite code is the id of the user who invited him, who gets 5 coins.
			JSONObject inviter = p.get("inviter") == null ? null : users.get(Integer.parseInt(p.get("inviter")));
			if (inviter != null) {
				inviter.put("coins", inviter.getInt("coins") + 5);
			}
			return "ok";
		}
		throw new Status(404);
	}

	/**
	 * The open events, the newest first: inviting the gender asked, starting within the days asked,
	 * and in the city asked, or nearest to the point asked first.
	 */
	List<JSONObject> openEvents(Map<String, String> p) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		long now = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (JSONObject event : events.descendingMap().values()) {
			long started = format.parse(event.getString("started")).getTime();
			if (event.getString("status").equals("0") && matches(event, "invite", p) && matches(event, "city", p)
					&& started >= now && started <= now + Long.parseLong(p.get("started")) * 24 * 3600 * 1000
					&& (p.get("latitude") == null || !event.isNull("latitude"))) {
				found.add(eventOut(event));
			}
		}
		if (p.get("latitude") != null) {
			double lat = Double.parseDouble(p.get("latitude"));
			double lng = Double.parseDouble(p.get("longitude"));
			found.sort((a, b) -> Double.compare(Math.hypot(a.optDouble("latitude") - lat, a.optDouble("longitude") - lng),
					Math.hypot(b.optDouble("latitude") - lat, b.optDouble("longitude") - lng)));
		}
		return found;
	}

	/** The event with its counts of enrolments and comments. */
	JSONObject eventOut(JSONObject event) throws Exception {
		int enrolled = 0;
		for (JSONObject e : enrolls.values()) {
			enrolled += e.getInt("event") == event.getInt("id") ? 1 : 0;
		}
		int said = 0;
		for (JSONObject c : comments.values()) {
			said += c.getInt("event") == event.getInt("id") ? 1 : 0;
		}
		return new JSONObject(event.toString()).put("enroll_num", enrolled).put("comment_num", said);
	}

	JSONObject enrollOf(String user, int event) throws Exception {
		for (JSONObject e : enrolls.values()) {
			if (e.getString("user").equals(user) && e.getInt("event") == event) {
				return e;
			}
		}
		return null;
	}

	/** The page asked (from 1) of ten. */
	static JSONArray page(List<JSONObject> all, Map<String, String> p) {
		int page = Math.max(1, Integer.parseInt(p.get("page")));
		return new JSONArray(all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10)));
	}

	/** Users of the given gender, and city, ages, school and degree where asked, in random order. */
	JSONArray meet(Map<String, String> p) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject user : users.values()) {
			int age = age(user.optString("birthday"));
			if (user.optString("gender").equals(p.get("gender")) && matches(user, "city", p) && matches(user, "university", p)
					&& matches(user, "college", p) && matches(user, "degree", p)
					&& (p.get("age_1") == null || age >= Integer.parseInt(p.get("age_1")))
					&& (p.get("age_2") == null || age <= Integer.parseInt(p.get("age_2")))) {
				found.add(publicUser(user));
			}
		}
		Collections.shuffle(found);
		return new JSONArray(found);
	}

	static boolean matches(JSONObject user, String key, Map<String, String> p) {
		return p.get(key) == null || p.get(key).equals(user.optString(key));
	}

	static int age(String birthday) {
		if (!birthday.matches("\\d{4}-\\d\\d-\\d\\d.*")) {
			return -1;
		}
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
		return (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH)
				< Integer.parseInt(birthday.substring(5, 7)) * 100 + Integer.parseInt(birthday.substring(8, 10)) ? age - 1 : age;
	}

	/** The greets to the user that wait to be received: the most coins first, then the oldest. */
	List<JSONObject> waitQueue(int toUser) throws Exception {
		List<JSONObject> queue = new ArrayList<JSONObject>();
		for (JSONObject greet : greets.values()) {
			if (greet.getInt("to_user") == toUser && greet.isNull("recved")) {
				queue.add(greet);
			}
		}
		queue.sort((a, b) -> a.optInt("coins") != b.optInt("coins") ? b.optInt("coins") - a.optInt("coins") : a.optInt("id") - b.optInt("id"));
		return queue;
	}

	static void pay(JSONObject user, int coins) throws Exception {
		if (coins < 0 || user.getInt("coins") < coins) {
			throw new Status(500);
		}
		user.put("coins", user.getInt("coins") - coins);
	}

	static List<String> photos(JSONObject user) {
		List<String> photos = new ArrayList<String>();
		for (String name : user.optString("photo").split(",")) {
			if (name.length() > 0 && !name.equals("null")) {
				photos.add(name);
			}
		}
		return photos;
	}

	/** Keeps the uploaded file of the part under its name, and gives the name. */
	String store(Map<String, byte[]> uploads, String part) throws Exception {
		String name = new String(uploads.get(part + ".filename"), "UTF-8");
		files.put(name, uploads.get(part));
		return name;
	}



	static JSONObject at(Map<Integer, JSONObject> table, String id) throws Exception {
		JSONObject row = table.get(Integer.parseInt(id));
		if (row == null) {
			throw new Status(404);
		}
		return row;
	}

	JSONObject userByEmail(String email) throws Exception {
		for (JSONObject user : users.values()) {
			if (user.getString("email").equalsIgnoreCase(email)) {
				return user;
			}
		}
		return null;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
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

	/** Puts each file part's bytes under its name, and its file name under name + ".filename". */
	static void parseMultipart(byte[] data, String boundary, Map<String, String> fields, Map<String, byte[]> files) throws Exception {
		String text = new String(data, "ISO-8859-1");
		for (String section : text.split("--" + boundary)) {
			int headerEnd = section.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = section.substring(0, headerEnd);
			String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			byte[] content = section.substring(headerEnd + 4, section.length() - 2).getBytes("ISO-8859-1");
			if (headers.contains("filename=\"")) {
				files.put(name, content);
				files.put(name + ".filename", headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1").getBytes("ISO-8859-1"));
			} else {
				fields.put(name, new String(content, "UTF-8"));
			}
		}
	}
}
