// Stands in for the Gradewine shop server: answers each GradeApi call at /api/<method> from in-memory state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Core of the stand-in: HTTP, dispatch by path, form and multipart parsing, tokens, JSON replies
 * and the seed. Test-only calls: /test/smsCode (phone), /test/down (method: its next call fails
 * with HTTP 500, as a server that is down), /test/seed (key, json: replaces that part of the seed
 * and answers the old one); the per-area classes (HomeApi, ShopApi, OrderApi, AccountApi,
 * WalletApi, KachaApi) hold the endpoints and name their own. Port: system property
 * gradewine.server.port (default 8680).
 */
public class GradeServer {

	/** One endpoint: computes the reply from the request and the state. */
	interface Endpoint {
		JsonObject handle(Req r);
	}

	/** A refused request; its body is the reply. */
	static class Fail extends RuntimeException {
		final JsonObject body;

		Fail(JsonObject body) {
			super(body.toString(), null, false, false);
			this.body = body;
		}
	}

	/** A registered user and what the server keeps for them. */
	public static class User {
		/** The fields of UserLoginBean.data; user_type holds the user id. */
		public final JsonObject info = new JsonObject();
		public String password;
		public JsonObject wallet;
		public final JsonArray cart = new JsonArray(), addresses = new JsonArray(), orders = new JsonArray(),
				capital = new JsonArray();

		public String id() {
			return info.get("user_type").getAsString();
		}
	}

	/** One request's parameters (query, form or multipart) and file parts. */
	class Req {
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();

		String get(String name) {
			return params.get(name);
		}

		/** The parameter, or a refusal when it is missing or blank. */
		String need(String name) {
			String v = params.get(name);
			if (v == null || v.trim().isEmpty()) {
				throw fail("10001", "缺少参数 " + name);
			}
			return v;
		}

		/** The user the token names, or a refusal. */
		User user() {
			User u = tokens.get(params.get("token"));
			if (u == null) {
				throw fail("10010", "请先登录");
			}
			return u;
		}
	}

	final JsonObject seed;
	final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	/** Users by phone. */
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, User> tokens = new HashMap<String, User>();
	/** The last SMS code sent to each phone. */
	final Map<String, String> smsCodes = new HashMap<String, String>();
	private int sequence = 10000;
	/** Paths whose next call fails (test-only call down). */
	final Set<String> down = new HashSet<String>();

	GradeServer(JsonObject seed) {
		this.seed = seed;
		new HomeApi(this);
		new ShopApi(this);
		new OrderApi(this);
		new AccountApi(this);
		new WalletApi(this);
		new KachaApi(this);
		onTest("smsCode", r -> ok("ok", obj("code", smsCodes.get(r.need("phone")))));
		onTest("down", r -> {
			down.add("api/" + r.need("method"));
			return ok("ok", null);
		});
		onTest("seed", r -> {
			JsonElement old = seed.get(r.need("key"));
			seed.add(r.need("key"), JsonParser.parseString(r.need("json")));
			return ok("ok", old);
		});
	}

	void on(String method, Endpoint endpoint) {
		endpoints.put("api/" + method, endpoint);
	}

	/** A test-only call, served at /test/<name>. */
	void onTest(String name, Endpoint endpoint) {
		endpoints.put("test/" + name, endpoint);
	}

	public static void start() throws IOException {
		GradeServer s = new GradeServer(loadSeed());
		int port = Integer.parseInt(System.getProperty("gradewine.server.port", "8680"));
		HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/", ex -> s.serve(ex));
		http.start();
		System.out.println("[stubserver] listening on http://localhost:" + port + "/");
	}

	public static void main(String[] args) throws IOException {
		start();
	}

	private static JsonObject loadSeed() throws IOException {
		try (Reader reader = new InputStreamReader(Files.newInputStream(new File("stubs/server/stubserver/seed.json").toPath()),
				StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Endpoint endpoint = endpoints.get(path.substring(1));
		int status = 200;
		String body;
		if (endpoint == null) {
			status = 404;
			body = "no endpoint " + path;
		} else {
			Req r = parse(ex);
			try {
				synchronized (this) {
					if (down.remove(path.substring(1))) {
						throw new IllegalStateException(path + " unavailable");
					}
					body = endpoint.handle(r).toString();
				}
			} catch (Fail f) {
				body = f.body.toString();
			} catch (RuntimeException e) {
				e.printStackTrace();
				status = 500;
				body = String.valueOf(e);
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		form(r, ex.getRequestURI().getRawQuery());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			bytes.write(buf, 0, n);
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(r, bytes.toByteArray(), type.substring(type.indexOf("boundary=") + 9));
		} else {
			form(r, new String(bytes.toByteArray(), StandardCharsets.UTF_8));
		}
		return r;
	}

	private static void form(Req r, String text) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				r.params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
						URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
	}

	private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

	private static void multipart(Req r, byte[] body, String boundary) {
		// ISO-8859-1 maps each byte to one char, so file bytes survive the split.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(Pattern.quote("--" + boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher m = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
			if (!m.find()) {
				continue;
			}
			byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			if (m.group(2) != null) {
				r.files.put(m.group(1), value);
			} else {
				r.params.put(m.group(1), new String(value, StandardCharsets.UTF_8));
			}
		}
	}

	String nextId() {
		return String.valueOf(++sequence);
	}

	// ---- reply helpers ----

	/** {"ret":"0","msg":msg,"data":data}; a null data goes as "". */
	static JsonObject ok(String msg, JsonElement data) {
		JsonObject o = obj("ret", "0", "msg", msg);
		o.add("data", data == null ? new JsonPrimitive("") : data);
		return o;
	}

	/** A refusal {"ret":ret,"msg":msg,"data":""}, to be thrown. */
	static Fail fail(String ret, String msg) {
		return new Fail(obj("ret", ret, "msg", msg, "data", ""));
	}

	/** A kacha-style reply {"result":{"accept":"1"|"0","code":code}}. */
	static JsonObject kacha(boolean accept, String code) {
		JsonObject o = new JsonObject();
		o.add("result", obj("accept", accept ? "1" : "0", "code", code));
		return o;
	}

	/** A JSON object from name, value pairs (String or JsonElement values). */
	static JsonObject obj(Object... pairs) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			Object v = pairs[i + 1];
			o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v
					: v == null ? null : new JsonPrimitive(String.valueOf(v)));
		}
		return o;
	}

	/** The first object in the array whose field equals value, or null. */
	static JsonObject find(JsonArray array, String field, String value) {
		for (JsonElement e : array) {
			JsonElement f = e.getAsJsonObject().get(field);
			if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static String str(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
