/*
 * STAND-IN, NOT THE REAL SERVICE. A small local server that takes the place of the services the
 * app talks to and that cannot be reached here:
 *  - the app's backend under its host names (api.balance.example, www.scale-app.example,
 *    service.example, api.example, foodapi.example, foodlog.example, www.api.example,
 *    www.balance-server.example): /APP/ajax.php, /APP/sms.php, /user/*, /food/*, /article/*;
 *  - the nutrition analyser's own server at 192.168.12.149: /shhc/app/*;
 *  - the SMS gateway: codes are "sent" by printing them on this process's console.
 * It listens on 127.0.0.1:80 and answers by path whatever the host, both absolute-URI proxy
 * requests (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=80) and plain requests reaching it through
 * stubs/hosts (-Djdk.net.hosts.file). Every answer is computed from the in-memory BackendStore,
 * which is seeded from stubs/data/backend-seed.json.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

	static final String HOST = "127.0.0.1";
	static final int PORT = 80;
	/** Control path used by reset() when the running server belongs to another class loader. */
	static final String RESET_PATH = "/__stub/reset";

	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private static HttpServer server;          // non-null once this class loader serves the port
	private static boolean servedElsewhere;    // the port was already bound by another copy
	private static BackendStore store;

	private BackendServer() {
	}

	/** Starts the stand-in once per class loader; a port already bound is logged, not an error. */
	public static synchronized void start() {
		if (server != null || servedElsewhere) {
			return;
		}
		if (store == null) {
			store = BackendStore.load();
		}
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
			s.createContext("/", BackendServer::handle);
			s.setExecutor(Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "backend-stub");
				t.setDaemon(true);
				return t;
			}));
			s.start();
			server = s;
			log("listening on " + HOST + ":" + PORT + ", seed " + BackendStore.seedPath());
		} catch (BindException e) {
			servedElsewhere = true;
			log("port " + PORT + " already bound (another copy serves it): " + e.getMessage());
		} catch (IOException e) {
			throw new IllegalStateException("backend stand-in could not start", e);
		}
	}

	/** Puts the store back to the seed: this copy's, or the serving copy's when another one serves. */
	public static synchronized void reset() {
		if (servedElsewhere && resetServingCopy()) {
			return;
		}
		store = BackendStore.load();
	}

	/** For running the stand-in on its own: starts it and keeps the process alive. */
	public static void main(String[] args) throws InterruptedException {
		start();
		if (server != null) {
			Thread.currentThread().join();
		}
	}

	private static boolean resetServingCopy() {
		try {
			HttpURLConnection c = (HttpURLConnection) URI.create("http://" + HOST + ":" + PORT + RESET_PATH)
					.toURL().openConnection(Proxy.NO_PROXY);
			c.setRequestMethod("POST");
			c.setConnectTimeout(2000);
			c.setReadTimeout(5000);
			int status = c.getResponseCode();
			c.getInputStream().close();
			return status == 200;
		} catch (IOException e) {
			log("could not reset the serving copy (" + e + "), resetting this copy only");
			return false;
		}
	}

	// ---------------------------------------------------------------- HTTP plumbing

	/** One reply: status, content type and body text. */
	record Reply(int status, String type, String body) {
		static Reply json(JsonElement e) {
			return new Reply(200, "application/json; charset=utf-8", GSON.toJson(e));
		}

		static Reply text(int status, String s) {
			return new Reply(status, "text/plain; charset=utf-8", s);
		}

		static Reply notFound(String what) {
			JsonObject o = new JsonObject();
			o.addProperty("code", 404);
			o.addProperty("message", "not found: " + what);
			return new Reply(404, "application/json; charset=utf-8", GSON.toJson(o));
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String path = uri.getPath() == null ? "" : uri.getPath();
		String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
		Reply reply;
		try {
			Map<String, String> p = parseForm(uri.getRawQuery());
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
				try (InputStream in = ex.getRequestBody()) {
					p.putAll(parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
				}
			}
			reply = route(ex.getRequestMethod(), path, p);
		} catch (IllegalArgumentException e) {
			reply = Reply.text(400, "bad request: " + e.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = Reply.text(500, "stand-in error: " + e);
		}
		byte[] body = reply.body().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", reply.type());
		ex.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
		log(ex.getRequestMethod() + " " + host + path + " -> " + reply.status());
	}

	/** Decodes an application/x-www-form-urlencoded string (query or body) as UTF-8. */
	static Map<String, String> parseForm(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw == null || raw.isEmpty()) {
			return m;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return m;
	}

	private static Reply route(String method, String path, Map<String, String> p) {
		if (path.equals(RESET_PATH) && method.equalsIgnoreCase("POST")) {
			reset();
			return Reply.text(200, "reset");
		}
		BackendStore s;
		synchronized (BackendServer.class) {
			s = store;
		}
		synchronized (s) {
			return switch (path) {
				case "/APP/ajax.php" -> s.ajax(p);
				case "/APP/sms.php" -> s.sms(p);
				case "/user/getValidateCode" -> s.getValidateCode(p);
				case "/user/update" -> s.updatePassword(p);
				case "/food/foodSuggest" -> s.foodSuggest(p);
				case "/food/getFoodInfo" -> s.getFoodInfo(p);
				case "/food/fillFood" -> s.fillFood(p);
				case "/food/uploadFood" -> s.uploadFood(p);
				case "/food/getFoodUploadLog" -> s.foodUploadLog(p);
				case "/food/getFillFoodLog" -> s.fillFoodLog(p);
				case "/article/getArticleList" -> s.articleList(p);
				case "/article/getArticleDetail" -> s.articleDetail(p);
				case "/shhc/app/YSGetUserInfo.php" -> s.analyserUserInfo(p);
				case "/shhc/app/YSUpdateFood.php" -> s.analyserUpdateFood(p);
				default -> Reply.notFound(path);
			};
		}
	}

	// ---------------------------------------------------------------- small helpers

	static void log(String line) {
		System.out.println("[backend stand-in] " + line);
	}

	/** A JSON object from key/value pairs; values may be String, Number, Boolean or JsonElement. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			String k = (String) kv[i];
			Object v = kv[i + 1];
			if (v instanceof JsonElement e) {
				o.add(k, e);
			} else if (v instanceof Number n) {
				o.addProperty(k, n);
			} else if (v instanceof Boolean b) {
				o.addProperty(k, b);
			} else {
				o.addProperty(k, v == null ? null : v.toString());
			}
		}
		return o;
	}

	static String str(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	/** A finite number from the parameter, or def when it is missing or not a number. */
	static double num(Map<String, String> p, String key, double def) {
		try {
			double d = Double.parseDouble(str(p, key));
			return Double.isFinite(d) ? d : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static int integer(Map<String, String> p, String key, int def) {
		double d = num(p, key, Double.NaN);
		return Double.isNaN(d) ? def : (int) Math.round(d);
	}

	static String code(int digits) {
		int low = (int) Math.pow(10, digits - 1);
		return Integer.toString(ThreadLocalRandom.current().nextInt(low, low * 10));
	}

	/** yyyy-MM-dd, yyyy-M-d, yyyyMMdd and mixes of them ("198801-16") -> a date, else null. */
	static LocalDate parseDay(String s) {
		Matcher m = Pattern.compile("(\\d{4})\\D?(\\d{1,2})\\D?(\\d{1,2})").matcher(s.trim());
		if (!m.matches()) {
			return null;
		}
		try {
			return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
					Integer.parseInt(m.group(3)));
		} catch (java.time.DateTimeException e) {
			return null;
		}
	}

	/**
	 * Recommended daily energy (kcal): Mifflin-St Jeor BMR times the activity factor for sports
	 * 0/1/2, plus the pregnancy / lactation extra for pregnant 2/3/4 (women only). 0 while height,
	 * weight or birthday is unset, and 0 while the user keeps a target of their own (diyen > 0).
	 */
	static int recommendedEnergy(BackendStore.User u) {
		LocalDate born = u.birthday.startsWith("0") ? null : parseDay(u.birthday);
		if (u.diyen > 0 || u.height <= 0 || u.weight <= 0 || born == null) {
			return 0;
		}
		int age = Math.max(0, Period.between(born, LocalDate.now()).getYears());
		double bmr = 10 * u.weight + 6.25 * u.height - 5 * age + (u.sex == 1 ? 5 : -161);
		double factor = switch (u.sports) {
			case 1 -> 1.375;
			case 2 -> 1.55;
			default -> 1.2;
		};
		int extra = u.sex == 1 ? 0 : switch (u.pregnant) {
			case 2 -> 300;
			case 3 -> 450;
			case 4 -> 500;
			default -> 0;
		};
		return (int) Math.round(bmr * factor + extra);
	}

	/** Groups dated entries by day, newest day first, and returns page pageIndex of pageSize days. */
	static JsonArray pageByDay(List<Map.Entry<LocalDateTime, JsonObject>> entries, Map<String, String> p) {
		entries.sort(Map.Entry.<LocalDateTime, JsonObject>comparingByKey(Comparator.reverseOrder()));
		Map<String, JsonArray> byDay = new LinkedHashMap<>();
		for (Map.Entry<LocalDateTime, JsonObject> e : entries) {
			byDay.computeIfAbsent(e.getKey().format(DAY), d -> new JsonArray()).add(e.getValue());
		}
		int size = Math.max(1, integer(p, "pageSize", 10));
		int index = Math.max(1, integer(p, "pageIndex", 1));
		JsonArray list = new JsonArray();
		new ArrayList<>(byDay.entrySet()).stream().skip((long) (index - 1) * size).limit(size)
				.forEach(d -> list.add(obj("date", d.getKey(), "data", d.getValue())));
		return list;
	}
}
