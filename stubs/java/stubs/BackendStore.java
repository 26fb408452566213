/*
 * STAND-IN, NOT THE REAL SERVICE. The in-memory store and the request logic of the local stand-in
 * (see BackendServer) for the app's backend at its host names, the nutrition analyser's server at
 * 192.168.12.149 and the SMS gateway. Foods, articles and the analyser's detection records come
 * from stubs/data/backend-seed.json; users, codes, profiles, intake records, hand records,
 * feedback and analyser uploads are made by the requests and live only in memory.
 */
package stubs;

import static stubs.BackendServer.CLOCK;
import static stubs.BackendServer.DAY;
import static stubs.BackendServer.DAY_TIME;
import static stubs.BackendServer.code;
import static stubs.BackendServer.integer;
import static stubs.BackendServer.log;
import static stubs.BackendServer.num;
import static stubs.BackendServer.obj;
import static stubs.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubs.BackendServer.Reply;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

final class BackendStore {

	static final String SEED = "stubs/data/backend-seed.json";

	/** A registered user and their profile (as saveinfo stores it). */
	static final class User {
		final String uid;
		final String mobile;
		String password;                       // md5 as the app sends it
		String birthday = "0000-00-00";
		int sex, height, weight, state, sports, pregnant, diyen;
		String period = "", pregnantH = "0";

		User(String uid, String mobile, String password) {
			this.uid = uid;
			this.mobile = mobile;
			this.password = password;
		}
	}

	/** An intake record: from addhistroy (foodId null) or from fillFood. */
	record Intake(String uid, String food, double weight, double energy, double protein, double fat,
				  double hydration, double ca, double fe, double kk, double na, LocalDateTime at,
				  Integer foodId, int type) {
	}

	/** A hand record (uploadFood): a food named by the user, with no values. */
	record Hand(String userId, String foodName, int count, int type, String imgName, LocalDateTime at) {
	}

	final List<JsonObject> foods = new ArrayList<>();
	final List<JsonObject> articles = new ArrayList<>();
	final Map<String, JsonObject> analyser = new LinkedHashMap<>();   // phone -> UserInfos
	final Map<String, User> usersByMobile = new LinkedHashMap<>();
	final Map<String, User> usersByUid = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>();             // phone -> code for reg
	final Map<String, String> resetCodes = new HashMap<>();           // mobile -> code for update
	final List<Intake> intakes = new ArrayList<>();
	final List<Hand> hands = new ArrayList<>();
	final List<JsonObject> feedback = new ArrayList<>();
	final List<JsonObject> analyserUploads = new ArrayList<>();
	int nextUid = 10001;

	// ---------------------------------------------------------------- seed

	/** The seed file: relative to the working directory, else to user.dir or one of its parents. */
	static Path seedPath() {
		Path p = Paths.get(SEED);
		if (Files.isRegularFile(p)) {
			return p;
		}
		for (Path d = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); d != null; d = d.getParent()) {
			if (Files.isRegularFile(d.resolve(SEED))) {
				return d.resolve(SEED);
			}
		}
		throw new IllegalStateException("seed file " + SEED + " not found from " + System.getProperty("user.dir"));
	}

	static BackendStore load() {
		BackendStore s = new BackendStore();
		try (Reader r = Files.newBufferedReader(seedPath(), StandardCharsets.UTF_8)) {
			JsonObject seed = JsonParser.parseReader(r).getAsJsonObject();
			seed.getAsJsonArray("foods").forEach(e -> s.foods.add(e.getAsJsonObject()));
			seed.getAsJsonArray("articles").forEach(e -> s.articles.add(e.getAsJsonObject()));
			for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("analyser").entrySet()) {
				s.analyser.put(e.getKey(), e.getValue().getAsJsonObject());
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the seed file", e);
		}
		return s;
	}

	// ---------------------------------------------------------------- /APP (ajax.php, sms.php)

	static Reply ok() {
		return Reply.json(obj("errorState", 0));
	}

	static Reply fail(String msg) {
		return Reply.json(obj("errorState", 1, "msg", msg));
	}

	Reply ajax(Map<String, String> p) {
		return switch (str(p, "action")) {
			case "login" -> login(p);
			case "reg" -> register(p);
			case "saveinfo" -> saveInfo(p);
			case "addhistroy" -> addHistory(p);
			case "loadhistroy" -> loadHistory(p);
			case "addback" -> addBack(p);
			default -> Reply.notFound("ajax.php action=" + str(p, "action"));
		};
	}

	Reply sms(Map<String, String> p) {
		String phone = str(p, "phone");
		if (!phone.matches("\\d{11}")) {
			return Reply.text(400, "手机号码格式不正确");
		}
		String code;
		do {
			code = code(5);
		} while (code.equals(smsCodes.get(phone)));
		smsCodes.put(phone, code);
		log("SMS gateway: to " + phone + " registration code " + code);
		return Reply.text(200, "验证码已发送至" + phone + "，验证码：" + code);
	}

	Reply register(Map<String, String> p) {
		String name = str(p, "username"), password = str(p, "password"), code = str(p, "code");
		if (name.isEmpty() || password.isEmpty()) {
			return fail("手机号和密码不能为空");
		}
		if (usersByMobile.containsKey(name)) {
			return fail("该手机号已注册");
		}
		if (code.isEmpty() || !code.equals(smsCodes.get(name))) {
			return fail("验证码错误");
		}
		smsCodes.remove(name);
		User u = new User(Integer.toString(nextUid++), name, password);
		usersByMobile.put(name, u);
		usersByUid.put(u.uid, u);
		return ok();
	}

	Reply login(Map<String, String> p) {
		User u = usersByMobile.get(str(p, "username"));
		if (u == null || !u.password.equalsIgnoreCase(str(p, "password"))) {
			return fail("用户名或密码错误");
		}
		JsonObject data = profile(u);
		JsonObject withUid = obj("uid", u.uid);
		data.entrySet().forEach(e -> withUid.add(e.getKey(), e.getValue()));
		return Reply.json(obj("errorState", 0, "data", withUid));
	}

	/** The login fields without uid; dayen is computed from the profile each time. */
	static JsonObject profile(User u) {
		return obj("mobile", u.mobile, "sex", u.sex, "birthday", u.birthday, "height", u.height,
				"weight", u.weight, "state", u.state, "sports", u.sports, "pregnant", u.pregnant,
				"dayen", BackendServer.recommendedEnergy(u), "diyen", u.diyen);
	}

	Reply saveInfo(Map<String, String> p) {
		User u = usersByUid.get(str(p, "uid"));
		if (u == null) {
			return fail("用户不存在");
		}
		String birthday = str(p, "birthday");
		LocalDate born = null;
		if (!birthday.isEmpty() && !birthday.startsWith("0")) {
			born = BackendServer.parseDay(birthday);
			if (born == null || born.isAfter(LocalDate.now())) {
				return fail("生日格式不正确");
			}
		}
		if (born != null) {
			u.birthday = born.format(DAY);
		} else if (birthday.startsWith("0")) {
			u.birthday = "0000-00-00";
		}
		u.sex = integer(p, "sex", u.sex);
		u.height = Math.max(0, integer(p, "height", u.height));
		u.weight = Math.max(0, integer(p, "weight", u.weight));
		u.state = integer(p, "state", u.state);
		u.sports = integer(p, "sports", u.sports);
		u.pregnant = integer(p, "pregnant", u.pregnant);
		u.period = p.containsKey("period") ? str(p, "period") : u.period;
		u.pregnantH = p.containsKey("pregnantH") ? str(p, "pregnantH") : u.pregnantH;
		int diyen = integer(p, "diyen", 0);
		if (diyen > 0) {
			u.diyen = diyen;               // the user's own target; 0 keeps the one stored
		}
		return Reply.json(obj("errorState", 0, "data", profile(u)));
	}

	Reply addHistory(Map<String, String> p) {
		String uid = str(p, "uid"), food = str(p, "food");
		if (!usersByUid.containsKey(uid)) {
			return fail("用户不存在");
		}
		if (food.isEmpty()) {
			return fail("食物名称不能为空");
		}
		intakes.add(new Intake(uid, food, num(p, "weight", 0), num(p, "energy", 0), num(p, "protein", 0),
				num(p, "fat", 0), num(p, "hydration", 0), num(p, "ca", 0), num(p, "fe", 0), num(p, "kk", 0),
				num(p, "na", 0), LocalDateTime.now().withNano(0), null, integer(p, "type", 1)));
		return ok();
	}

	Reply loadHistory(Map<String, String> p) {
		String uid = str(p, "uid"), indate = str(p, "indate");
		boolean all = indate.equalsIgnoreCase("all");
		LocalDate day = all ? null : BackendServer.parseDay(indate);
		if (!all && day == null) {
			return fail("日期格式不正确");
		}
		JsonArray data = new JsonArray();
		for (Intake i : intakes) {
			if (i.uid().equals(uid) && (all || i.at().toLocalDate().equals(day))) {
				data.add(obj("food", i.food(), "weight", i.weight(), "energy", i.energy(),
						"protein", i.protein(), "fat", i.fat(), "hydration", i.hydration(), "ca", i.ca(),
						"fe", i.fe(), "kk", i.kk(), "na", i.na(), "indate", i.at().format(DAY),
						"indatetime", i.at().format(DAY_TIME)));
			}
		}
		return data.isEmpty() ? fail("暂无记录") : Reply.json(obj("errorState", 0, "data", data));
	}

	Reply addBack(Map<String, String> p) {
		String uid = str(p, "uid"), content = str(p, "content");
		if (!usersByUid.containsKey(uid)) {
			return fail("用户不存在");
		}
		if (content.isEmpty()) {
			return fail("反馈内容不能为空");
		}
		feedback.add(obj("uid", uid, "content", content, "time", LocalDateTime.now().format(DAY_TIME)));
		log("feedback #" + feedback.size() + " from uid " + uid + ": " + content);
		return ok();
	}

	// ---------------------------------------------------------------- /user

	static Reply coded(int code, String message) {
		JsonObject o = obj("code", code);
		if (message != null) {
			o.addProperty("message", message);
		}
		return Reply.json(o);
	}

	Reply getValidateCode(Map<String, String> p) {
		String mobile = str(p, "mobile");
		if (!usersByMobile.containsKey(mobile)) {
			return coded(1, "该手机号未注册");
		}
		String code = code(6);
		resetCodes.put(mobile, code);
		log("SMS gateway: to " + mobile + " password reset code " + code);
		return coded(0, null);
	}

	Reply updatePassword(Map<String, String> p) {
		String mobile = str(p, "mobile"), code = str(p, "validateCode"), password = str(p, "password");
		User u = usersByMobile.get(mobile);
		if (u == null || code.isEmpty() || !code.equals(resetCodes.get(mobile))) {
			return coded(1, "验证码错误");
		}
		if (password.isEmpty()) {
			return coded(1, "密码不能为空");
		}
		u.password = password;
		resetCodes.remove(mobile);
		return coded(0, null);
	}

	// ---------------------------------------------------------------- /food

	JsonObject food(int id) {
		return foods.stream().filter(f -> f.get("foodId").getAsInt() == id).findFirst().orElse(null);
	}

	static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	Reply foodSuggest(Map<String, String> p) {
		String name = str(p, "name");
		int max = Math.max(0, integer(p, "maxCount", 10));
		JsonArray list = new JsonArray();
		if (!name.isEmpty()) {
			foods.stream().filter(f -> text(f, "name").contains(name) || text(f, "otherName").contains(name))
					.limit(max).forEach(f -> list.add(obj("fid", f.get("foodId"), "name", f.get("name"),
							"otherName", text(f, "otherName"))));
		}
		return Reply.json(obj("code", 0, "foodSuggestList", list));
	}

	Reply getFoodInfo(Map<String, String> p) {
		String name = str(p, "name");
		JsonObject f = foods.stream().filter(x -> text(x, "name").equals(name)).findFirst().orElse(null);
		if (f == null) {
			return coded(1, "没有找到该食物");
		}
		JsonObject out = f.deepCopy();
		out.remove("otherName");
		out.add("fid", f.get("foodId"));
		return Reply.json(obj("code", 0, "food", out));
	}

	/** The food's per-100 g value of key x edible x count / 10000. */
	static double part(JsonObject f, String key, int count) {
		JsonElement e = f.get(key);
		double v = e == null || e.isJsonNull() ? 0 : e.getAsDouble();
		return v * f.get("edible").getAsDouble() * count / 10000.0;
	}

	Reply fillFood(Map<String, String> p) {
		String uid = str(p, "userId");
		JsonObject f = food(integer(p, "foodId", Integer.MIN_VALUE));
		int count = integer(p, "count", 0);
		if (!usersByUid.containsKey(uid)) {
			return coded(1, "用户不存在");
		}
		if (f == null) {
			return coded(1, "没有找到该食物");
		}
		if (count <= 0) {
			return coded(1, "重量不正确");
		}
		intakes.add(new Intake(uid, text(f, "name"), count, part(f, "energy", count), part(f, "protein", count),
				part(f, "fat", count), part(f, "cho", count), part(f, "ca", count), part(f, "fe", count),
				part(f, "k", count), part(f, "na", count), LocalDateTime.now().withNano(0),
				f.get("foodId").getAsInt(), integer(p, "type", 1)));
		return coded(0, null);
	}

	Reply uploadFood(Map<String, String> p) {
		String uid = str(p, "userId"), name = str(p, "foodName");
		int count = integer(p, "count", 0);
		if (!usersByUid.containsKey(uid)) {
			return coded(1, "用户不存在");
		}
		if (name.isEmpty() || count <= 0) {
			return coded(1, "食物名称或重量不正确");
		}
		hands.add(new Hand(uid, name, count, integer(p, "type", 1), str(p, "imgName"),
				LocalDateTime.now().withNano(0)));
		return coded(0, null);
	}

	Reply foodUploadLog(Map<String, String> p) {
		String uid = str(p, "userId");
		List<Map.Entry<LocalDateTime, JsonObject>> entries = new ArrayList<>();
		for (Hand h : hands) {
			if (h.userId().equals(uid)) {
				entries.add(new AbstractMap.SimpleEntry<>(h.at(), obj("count", h.count(), "foodName", h.foodName(),
						"imgName", h.imgName(), "time", h.at().format(CLOCK), "type", h.type(), "userId", uid)));
			}
		}
		return Reply.json(obj("code", 0, "list", BackendServer.pageByDay(entries, p)));
	}

	Reply fillFoodLog(Map<String, String> p) {
		String uid = str(p, "userId");
		List<Map.Entry<LocalDateTime, JsonObject>> entries = new ArrayList<>();
		for (Intake i : intakes) {
			if (i.uid().equals(uid) && i.foodId() != null) {
				JsonObject f = food(i.foodId());
				JsonObject e = f == null ? new JsonObject() : f.deepCopy();
				e.remove("otherName");
				obj("fid", i.foodId(), "foodId", i.foodId(), "name", i.food(), "count", (int) i.weight(),
						"time", i.at().format(CLOCK), "type", i.type()).entrySet()
						.forEach(x -> e.add(x.getKey(), x.getValue()));
				entries.add(new AbstractMap.SimpleEntry<>(i.at(), e));
			}
		}
		for (Hand h : hands) {
			if (h.userId().equals(uid)) {
				entries.add(new AbstractMap.SimpleEntry<>(h.at(), obj("fid", -1, "foodId", -1, "name", h.foodName(),
						"count", h.count(), "time", h.at().format(CLOCK), "type", h.type())));
			}
		}
		return Reply.json(obj("code", 0, "list", BackendServer.pageByDay(entries, p)));
	}

	// ---------------------------------------------------------------- /article

	Reply articleList(Map<String, String> p) {
		int type = integer(p, "type", 0);
		if (type < 1 || type > 3) {
			return coded(1, "文章类型不正确");
		}
		int size = Math.max(1, integer(p, "pageSize", 10));
		int index = Math.max(1, integer(p, "pageIndex", 1));
		JsonArray list = new JsonArray();
		articles.stream().filter(a -> a.get("type").getAsInt() == type)
				.sorted((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")))
				.skip((long) (index - 1) * size).limit(size)
				.forEach(a -> list.add(obj("articleId", a.get("articleId"), "articleTitle", a.get("articleTitle"),
						"createTime", a.get("createTime"), "image", text(a, "image"))));
		return Reply.json(obj("code", 0, "articleList", list));
	}

	Reply articleDetail(Map<String, String> p) {
		int id = integer(p, "articleId", Integer.MIN_VALUE);
		return articles.stream().filter(a -> a.get("articleId").getAsInt() == id).findFirst()
				.map(a -> Reply.json(obj("code", 0, "article", obj("articleId", a.get("articleId"),
						"articleTitle", a.get("articleTitle"), "articleContent", a.get("articleContent"),
						"createTime", a.get("createTime"), "image", text(a, "image")))))
				.orElse(coded(1, "文章不存在"));
	}

	// ---------------------------------------------------------------- /shhc/app (the analyser)

	Reply analyserUserInfo(Map<String, String> p) {
		JsonObject infos = analyser.get(str(p, "phone"));
		if (infos == null) {
			return Reply.json(obj("code", 0));
		}
		JsonObject out = infos.deepCopy();
		out.addProperty("code", 1);
		return Reply.json(out);
	}

	Reply analyserUpdateFood(Map<String, String> p) {
		String pedeid = str(p, "pedeid"), xml = str(p, "ingredientXMLStr");
		boolean known = analyser.values().stream().flatMap(i -> {
			JsonArray d = i.getAsJsonArray("detectionInfo");
			return d == null ? Stream.<JsonElement>empty()
					: StreamSupport.stream(d.spliterator(), false);
		}).anyMatch(d -> text(d.getAsJsonObject(), "PEDetailsID").equals(pedeid));
		if (pedeid.isEmpty() || !known || !isIngredientXml(xml)) {
			return Reply.json(obj("code", 0));
		}
		analyserUploads.add(obj("pedeid", pedeid, "ingredientXMLStr", xml,
				"time", LocalDateTime.now().format(DAY_TIME)));
		log("analyser upload #" + analyserUploads.size() + " for PEDetailsID " + pedeid + ": " + xml);
		return Reply.json(obj("code", 1));
	}

	/** True when xml parses (no DTDs) and its root element is Ingredients. */
	static boolean isIngredientXml(String xml) {
		if (xml.isEmpty()) {
			return false;
		}
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			var b = f.newDocumentBuilder();
			b.setErrorHandler(new DefaultHandler());     // fatal errors throw, nothing is printed
			return "Ingredients".equals(b.parse(new InputSource(new StringReader(xml))).getDocumentElement()
					.getNodeName());
		} catch (Exception e) {
			return false;
		}
	}
}
