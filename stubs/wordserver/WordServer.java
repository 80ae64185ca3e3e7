/*
 * Answers the app's JSON endpoints through an exact-path dispatch in handle, which is synchronized
 * so the two user maps change under one request at a time. A user must register before login
 * returns the uId and token that sync and person look up in usersByToken; ids count up from 1 in
 * registration order. words.json is read once at start, and each request rebuilds its answer from
 * it: wordBook flattens a category's units into four row lists, while sound zips, covers and the
 * update zip are generated per request. A RuntimeException from a missing or malformed parameter
 * becomes a 400 carrying the exception text.
 */
package wordserver;

import com.fenvolio.android.word.ui.ch.md5.AESPlus;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, for running and testing here (the real one can't be had). An
 * HTTP server on 127.0.0.1 that the app reaches through the JVM's proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort={@link #port()}), so the hosts in the code stay as
 * written and requests are answered by path. It keeps users, their tokens, jewels and score in
 * memory, and serves versions, editions, textbooks, units and words from words.json beside this
 * file; the pronunciation and usage zips, the covers and the update APK are built from that data.
 */
public class WordServer implements HttpHandler {

	private static final String DATA_FILE = "stubs/wordserver/words.json";
	private static final String COVER_PATH = "/common/ett20/study/service/word/category/cover/";
	private static final String PRON_PATH = "/Word/pron/";
	private static final String APK_PATH = "/Word/apk/";
	private static final String COVER_SALT = "SALT_PLACEHOLDER";

	private final HttpServer server;
	private final JsonObject data;
	private final Gson gson = new Gson();
	private final Map<String, User> usersByName = new HashMap<String, User>();
	private final Map<String, User> usersByToken = new HashMap<String, User>();
	private final SecureRandom random = new SecureRandom();

	/** One registered user with what the server keeps for them. */
	private static class User {
		int uId;
		String name;
		String password;
		int grade;
		String token;
		int red, blue, diamond, score, dbSeq;
	}

	private WordServer(JsonObject data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Loads words.json and starts serving on a free port of 127.0.0.1. */
	public static WordServer start() throws IOException {
		Reader reader = new InputStreamReader(new FileInputStream(new File(DATA_FILE)), "UTF-8");
		try {
			return new WordServer(new JsonParser().parse(reader).getAsJsonObject());
		} finally {
			reader.close();
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		// login and register take the credentials from a posted form, never from the address
		Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
		try {
			if (path.equals("/Word//login.jsp")) {
				send(exchange, "application/json", login(form));
			} else if (path.equals("/Word//regist.jsp")) {
				send(exchange, "application/json", register(form));
			} else if (path.equals("/Word/versionCheck.jsp")) {
				boolean current = isCurrent(q.get("version"));
				send(exchange, "application/json", answer(current ? "1" : "0", current ? "已是最新版本" : newVersionNotice(),
						current ? null : apkUrl()));
			} else if (path.equals("/Word/update.jsp")) {
				boolean current = isCurrent(q.get("version"));
				send(exchange, "application/json", answer(current ? "0" : "1", current ? "已是最新版本" : newVersionNotice(),
						current ? null : apkUrl()));
			} else if (path.equals("/Word/syncJewel.jsp")) {
				send(exchange, "application/json", sync(q));
			} else if (path.equals("/Word/person.jsp")) {
				send(exchange, "application/json", person(q));
			} else if (path.equals("/Word/downWord.jsp")) {
				JsonObject category = category(Integer.parseInt(q.get("categoryId")));
				if (category == null) {
					notFound(exchange);
				} else {
					send(exchange, "application/json", answer("1", "", wordBook(category, null)));
				}
			} else if (path.equals("/Word/wordUpdate.jsp")) {
				send(exchange, "application/json", wordUpdate(q.get("date"), q.get("books")));
			} else if (path.equals("/Word/cewUpdate.jsp")) {
				send(exchange, "application/json", catalogUpdate(q.get("date")));
			} else if (path.equals("/Word/jewelRate.jsp")) {
				JsonObject rate = new JsonObject();
				for (Map.Entry<String, JsonElement> field : data.getAsJsonObject("jewelRate").entrySet()) {
					rate.add(field.getKey(), field.getValue());
				}
				rate.addProperty("flag", isAfter(rate.remove("updated").getAsString(), q.get("date")) ? 0 : 1);
				send(exchange, "application/json", answer("1", "", rate));
			} else if (path.equals("/Word/pronUrl.jsp")) {
				send(exchange, "application/json", answer("1", "", "http://word.example" + PRON_PATH.substring(0, PRON_PATH.length() - 1)));
			} else if (path.startsWith(PRON_PATH)) {
				byte[] zip = soundZip(path.substring(PRON_PATH.length()));
				if (zip == null) {
					notFound(exchange);
				} else {
					send(exchange, "application/zip", zip);
				}
			} else if (path.startsWith(COVER_PATH)) {
				byte[] png = cover(path.substring(COVER_PATH.length()));
				if (png == null) {
					notFound(exchange);
				} else {
					send(exchange, "image/png", png);
				}
			} else if (path.equals(APK_PATH + apkName())) {
				send(exchange, "application/vnd.android.package-archive", apk());
			} else {
				notFound(exchange);
			}
		} catch (RuntimeException e) {
			// a missing or malformed parameter
			byte[] body = e.toString().getBytes("UTF-8");
			exchange.sendResponseHeaders(400, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		}
	}

	private JsonObject login(Map<String, String> form) {
		User user = usersByName.get(decodeBase64(form.get("uName")));
		if (user == null || !user.password.equals(decodeBase64(form.get("pwd")))) {
			return answer("0", "用户名或密码错误", null);
		}
		JsonObject userData = new JsonObject();
		userData.addProperty("uId", user.uId);
		userData.addProperty("token", user.token);
		return answer("1", "登录成功", userData);
	}

	private JsonObject register(Map<String, String> form) {
		String name = decodeBase64(form.get("uName"));
		String password = decodeBase64(form.get("pwd"));
		JsonObject result = new JsonObject();
		if (name.isEmpty() || password.isEmpty()) {
			result.addProperty("result", 0);
			result.addProperty("msg", "请完整的输入信息");
		} else if (usersByName.containsKey(name)) {
			result.addProperty("result", 0);
			result.addProperty("msg", "该用户名已被注册");
		} else {
			User user = new User();
			user.uId = usersByName.size() + 1;
			user.name = name;
			user.password = password;
			user.grade = Integer.parseInt(form.get("grade"));
			user.token = new BigInteger(128, random).toString(16);
			usersByName.put(name, user);
			usersByToken.put(user.token, user);
			result.addProperty("result", 1);
			result.addProperty("msg", "注册成功");
		}
		return result;
	}

	/**
	 * Takes the jewels and score a device holds: the user keeps the larger of each, so a first
	 * sync with zeros hands back what is kept and a repeated sync counts nothing twice.
	 */
	private JsonObject sync(Map<String, String> q) {
		User user = usersByToken.get(q.get("token"));
		if (user == null) {
			return answer("0", "登录已失效，请重新登录", null);
		}
		keepLarger(user, Integer.parseInt(q.get("red")), Integer.parseInt(q.get("blue")),
				Integer.parseInt(q.get("diamond")), Integer.parseInt(q.get("score")));
		user.dbSeq++;
		JsonObject sync = new JsonObject();
		sync.addProperty("db_seq", String.valueOf(user.dbSeq));
		sync.add("current", assets(user));
		sync.add("all", assets(user));
		sync.addProperty("token", user.token);
		return answer("1", "同步成功", sync);
	}

	/**
	 * The user's jewels and score, after taking in those of aes (the device's asset record as
	 * AESPlus encrypts it) the way sync does.
	 */
	private JsonObject person(Map<String, String> q) {
		User user = usersByToken.get(q.get("token"));
		if (user == null) {
			return answer("0", "请先登录", null);
		}
		String aes = q.get("aes");
		if (aes != null && !aes.isEmpty()) {
			JsonObject device;
			try {
				device = new JsonParser().parse(AESPlus.decrypt(aes)).getAsJsonObject();
			} catch (Exception e) {
				throw new IllegalArgumentException("aes", e);
			}
			keepLarger(user, device.get("red").getAsInt(), device.get("blue").getAsInt(),
					device.get("diamond").getAsInt(), device.get("score").getAsInt());
		}
		return answer("1", "", assets(user));
	}

	/** The user keeps the larger of each figure, so nothing a device sends counts twice. */
	private static void keepLarger(User user, int red, int blue, int diamond, int score) {
		user.red = Math.max(user.red, red);
		user.blue = Math.max(user.blue, blue);
		user.diamond = Math.max(user.diamond, diamond);
		user.score = Math.max(user.score, score);
	}

	private JsonObject assets(User user) {
		JsonObject assets = new JsonObject();
		assets.addProperty("red", user.red);
		assets.addProperty("blue", user.blue);
		assets.addProperty("diamond", user.diamond);
		assets.addProperty("score", user.score);
		return assets;
	}

	/** The word books among the comma-separated ids as they stand on date (the device's day), merged. */
	private JsonObject wordUpdate(String date, String books) {
		JsonObject merged = wordBook(null, null);
		for (String id : books.isEmpty() ? new String[0] : books.split(",")) {
			JsonObject category = category(Integer.parseInt(id));
			if (category != null && !isAfter(category.get("updated").getAsString(), date)) {
				wordBook(category, merged);
			}
		}
		return answer("1", "", merged);
	}

	/**
	 * A category's words, units and links as the app's download reads them, added to into (or to
	 * a new book when into is null; with no category, just the empty book).
	 */
	private JsonObject wordBook(JsonObject category, JsonObject into) {
		JsonObject book = into;
		if (book == null) {
			book = new JsonObject();
			for (String list : new String[] { "word", "unitCategory", "categoryWord", "unitWord" }) {
				book.add(list, new JsonArray());
			}
		}
		if (category == null) {
			return book;
		}
		int sequence = 0;
		for (JsonElement u : category.getAsJsonArray("units")) {
			JsonObject unit = u.getAsJsonObject();
			JsonObject unitRow = new JsonObject();
			unitRow.add("ref", unit.get("ref"));
			unitRow.add("name", unit.get("name"));
			book.getAsJsonArray("unitCategory").add(unitRow);
			int inUnit = 0;
			for (JsonElement w : unit.getAsJsonArray("words")) {
				JsonObject word = w.getAsJsonObject();
				book.getAsJsonArray("word").add(word);
				JsonObject categoryWord = new JsonObject();
				categoryWord.add("category_id", category.get("id"));
				categoryWord.add("gra_id", category.get("grade"));
				categoryWord.add("word_ID", word.get("word_id"));
				categoryWord.addProperty("sequence", ++sequence);
				book.getAsJsonArray("categoryWord").add(categoryWord);
				JsonObject unitWord = new JsonObject();
				unitWord.add("word_ID", word.get("word_id"));
				unitWord.add("unit_ID", unit.get("ref"));
				unitWord.addProperty("sequence", ++inUnit);
				book.getAsJsonArray("unitWord").add(unitWord);
			}
		}
		return book;
	}

	/** Editions and categories as they stand on date, else (dated later) empty lists. */
	private JsonObject catalogUpdate(String date) {
		boolean inEffect = !isAfter(data.get("catalogUpdated").getAsString(), date);
		JsonObject catalog = new JsonObject();
		JsonArray editions = new JsonArray();
		JsonArray categories = new JsonArray();
		if (inEffect) {
			editions = data.getAsJsonArray("editions");
			for (JsonElement c : data.getAsJsonArray("categories")) {
				JsonObject category = c.getAsJsonObject();
				JsonObject row = new JsonObject();
				row.add("Id", category.get("id"));
				row.add("category", category.get("name"));
				row.add("sequence", category.get("sequence"));
				row.add("Grade_id", category.get("grade"));
				row.add("Edition_id", category.get("edition"));
				row.add("cover_pic", category.get("cover"));
				categories.add(row);
			}
		}
		catalog.add("edition", editions);
		catalog.add("category", categories);
		catalog.add("wordWord", new JsonArray());
		return answer("1", "", catalog);
	}

	/**
	 * word_[category]_[m|f].zip or usage_[category]_f.zip: one [wordId].dat sound per word of the
	 * category, in a folder named like the zip, as the study screen plays them.
	 */
	private byte[] soundZip(String name) throws IOException {
		if (!name.matches("(word_\\d+_[mf]|usage_\\d+_f)\\.zip")) {
			return null;
		}
		String folder = name.substring(0, name.length() - 4);
		JsonObject category = category(Integer.parseInt(folder.split("_")[1]));
		if (category == null) {
			return null;
		}
		int pitch = folder.startsWith("usage") ? 330 : folder.endsWith("m") ? 220 : 440;
		double seconds = folder.startsWith("usage") ? 0.6 : 0.25;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry(folder + "/"));
		for (JsonElement u : category.getAsJsonArray("units")) {
			for (JsonElement w : u.getAsJsonObject().getAsJsonArray("words")) {
				int wordId = w.getAsJsonObject().get("word_id").getAsInt();
				zip.putNextEntry(new ZipEntry(folder + "/" + wordId + ".dat"));
				zip.write(tone(pitch + 20 * (wordId % 10), seconds));
			}
		}
		zip.close();
		return bytes.toByteArray();
	}

	/** A mono 8-bit 8 kHz WAV of one sine tone. */
	private static byte[] tone(int hertz, double seconds) {
		int samples = (int) (8000 * seconds);
		byte[] wav = new byte[44 + samples];
		String header = "RIFF____WAVEfmt ____________________data____";
		for (int i = 0; i < 44; i++) {
			wav[i] = (byte) header.charAt(i);
		}
		int[][] fields = { { 4, 36 + samples }, { 16, 16 }, { 20, 1 | 1 << 16 }, { 24, 8000 }, { 28, 8000 }, { 32, 1 | 8 << 16 },
				{ 40, samples } };
		for (int[] field : fields) {
			for (int b = 0; b < 4; b++) {
				wav[field[0] + b] = (byte) (field[1] >> 8 * b);
			}
		}
		for (int i = 0; i < samples; i++) {
			wav[44 + i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * hertz * i / 8000));
		}
		return wav;
	}

	/**
	 * [hash]/[cover_pic]: a plain cover in the category's colour, where hash is the MD5 (lower-case
	 * hex) of the MD5 of the category id followed by the salt.
	 */
	private byte[] cover(String rest) throws IOException {
		String[] parts = rest.split("/");
		for (JsonElement c : data.getAsJsonArray("categories")) {
			JsonObject category = c.getAsJsonObject();
			if (parts.length == 2 && parts[1].equals(category.get("cover").getAsString())
					&& parts[0].equalsIgnoreCase(md5(md5(category.get("id").getAsString()) + COVER_SALT))) {
				BufferedImage image = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
				int rgb = Color.decode(category.get("color").getAsString()).getRGB();
				for (int x = 0; x < 90; x++) {
					for (int y = 0; y < 120; y++) {
						image.setRGB(x, y, rgb);
					}
				}
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				return png.toByteArray();
			}
		}
		return null;
	}

	/** The update package: a zip that names the version it carries. */
	private byte[] apk() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("assets/version.txt"));
		zip.write(data.get("version").getAsString().getBytes("UTF-8"));
		zip.close();
		return bytes.toByteArray();
	}

	private String apkName() {
		return "word-" + data.get("version").getAsString() + ".apk";
	}

	private String apkUrl() {
		return "http://word.example" + APK_PATH + apkName();
	}

	private String newVersionNotice() {
		return "发现新版本 " + data.get("version").getAsString() + "，是否更新？";
	}

	/** True when the sent version (dotted numbers) is not older than the server's. */
	private boolean isCurrent(String version) {
		String[] sent = version.split("\\.");
		String[] current = data.get("version").getAsString().split("\\.");
		for (int i = 0; i < Math.max(sent.length, current.length); i++) {
			int a = i < sent.length ? Integer.parseInt(sent[i]) : 0;
			int b = i < current.length ? Integer.parseInt(current[i]) : 0;
			if (a != b) {
				return a > b;
			}
		}
		return true;
	}

	/** Dates are yyyy-MM-dd, so they compare as text. */
	private static boolean isAfter(String changed, String since) {
		return changed.compareTo(since) > 0;
	}

	private JsonObject category(int id) {
		for (JsonElement c : data.getAsJsonArray("categories")) {
			if (c.getAsJsonObject().get("id").getAsInt() == id) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject answer(String code, String msg, Object payload) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("msg", msg);
		answer.add("data", gson.toJsonTree(payload));
		return answer;
	}

	private static String decodeBase64(String value) {
		try {
			return new String(Base64.getDecoder().decode(value), "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Query parameters; only %XX is decoded, so a '+' in Base64 text stays as sent. */
	private static Map<String, String> query(String raw) throws IOException {
		return form(raw == null ? null : raw.replace("+", "%2B"));
	}

	/** Fields of a form-encoded body: %XX is decoded and '+' is a space. */
	private static Map<String, String> form(String raw) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	private void send(HttpExchange exchange, String type, JsonObject json) throws IOException {
		send(exchange, type + "; charset=UTF-8", gson.toJson(json).getBytes("UTF-8"));
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void notFound(HttpExchange exchange) throws IOException {
		exchange.sendResponseHeaders(404, -1);
		exchange.close();
	}
}
