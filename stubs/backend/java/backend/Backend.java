// 后端替身：代替应用自己的后端服务器（www.counsel-app.example 等，stubs/backend/hosts 把这些名字指到本机）。
// 本机 443 端口上的 HTTPS 服务（证书在构建时生成，见 build/test-resources.sh），数据从 stubs/backend/data.json 读入内存，
// 各接口按应用解析的格式（{"s":..,"c":..,"m":..,"d":..} 等）作答。发短信做不到：发出的验证码留在这里，测试用 lastSmsCode 读。
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

	/** 一个接口：收到的参数（查询串和表单合在一起），返回要写成 JSON 的对象，或 byte[]（图片；以 < 开头的是页面） */
	public interface Api {
		Object call(Map<String, String> p) throws Exception;
	}

	/** 接口处理中途出错时抛出，body 就是回给应用的 JSON */
	static final class Answer extends RuntimeException {
		final Map<String, Object> body;

		Answer(Map<String, Object> body) {
			super(String.valueOf(body.get("m")));
			this.body = body;
		}
	}

	static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	/** 路径（去掉 /apis/版本 和重复的 /）→ 接口 */
	static final Map<String, Api> ROUTES = new HashMap<>();
	/**
	 * 全部数据。放在 System 属性里：测试里不同的类加载器（Robolectric 沙箱）看到同一份，服务只起一次。
	 * 里面只有 JDK 的类型（Map、List、String、数字、布尔）。
	 */
	static Map<String, Object> db;
	static final SecureRandom RANDOM = new SecureRandom();

	private Backend() {
	}

	/** 启动服务（每个 JVM 一次；再调用不做事） */
	@SuppressWarnings("unchecked")
	public static void start() {
		Properties props = System.getProperties();
		synchronized (props) {
			db = (Map<String, Object>) props.get("backend.db");
			if (db != null) {
				return;
			}
			try {
				Map<String, Object> data = new ConcurrentHashMap<>();
				try (InputStreamReader in = new InputStreamReader(new FileInputStream(
						System.getProperty("backend.data", "stubs/backend/data.json")), StandardCharsets.UTF_8)) {
					data.putAll(GSON.fromJson(in, Map.class));
				}
				for (String table : new String[]{"tokens", "sms", "randoms", "captcha", "security"}) {
					data.put(table, new ConcurrentHashMap<String, Object>());
				}
				db = data;
				Account.register();
				Dynamics.register();
				Profile.register();
				News.register();
				Articles.register();
				Home.register();
				Orders.register();
				Lawyers.register();
				Social.register();
				Mail.register();
				Misc.register();
				Pricing.register();
				Wallet.register();
				Library.register();
				Media.register();

				char[] pw = "changeit".toCharArray();
				KeyStore ks = KeyStore.getInstance("PKCS12");
				try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend/server.p12"))) {
					ks.load(in, pw);
				}
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(ks, pw);
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(kmf.getKeyManagers(), null, null);
				HttpsServer server = bind();
				server.setHttpsConfigurator(new HttpsConfigurator(ssl));
				server.createContext("/", Backend::handle);
				server.setExecutor(Executors.newSingleThreadExecutor(r -> {
					Thread t = new Thread(r, "backend");
					t.setDaemon(true);
					return t;
				}));
				server.start();
				props.put("backend.db", db);
			} catch (Exception e) {
				db = null;
				throw new IllegalStateException("backend stand-in did not start", e);
			}
		}
	}

	/** 占用本机 443 端口；别的 JVM（另一次测试运行）占着时，等它结束（最多 10 分钟） */
	private static HttpsServer bind() throws Exception {
		long end = System.currentTimeMillis() + 600000;
		for (boolean told = false; ; told = true, Thread.sleep(500)) {
			try {
				return HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 50);
			} catch (java.net.BindException e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				if (!told) {
					System.err.println("backend stand-in: port 443 is taken by another run, waiting");
				}
			}
		}
	}

	/** 最近一次发到这个手机号（或邮箱）的验证码，没有则为 null */
	public static String lastSmsCode(String phone) {
		start();
		return (String) table("sms").get(phone);
	}

	/** 最近一次给这个 k 出的图片验证码，没有则为 null */
	public static String lastCaptcha(String k) {
		start();
		return (String) table("captcha").get(k);
	}

	private static void handle(HttpExchange ex) {
		try {
			// 以 "//" 开头的路径（如 crf 主机的 //crfPro/list）会被 URI 读成主机名，这里接回去
			String path = ((ex.getRequestURI().getRawAuthority() == null ? "" : "/" + ex.getRequestURI().getRawAuthority()) + ex.getRequestURI().getPath()).replaceAll("/+", "/").replaceFirst("^/apis/[^/]+/", "/");
			Api api = ROUTES.get(path);
			byte[] out;
			String type = "application/json; charset=utf-8";
			if (api == null) {
				out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
				type = "text/plain; charset=utf-8";
				ex.getResponseHeaders().set("Content-Type", type);
				ex.sendResponseHeaders(404, out.length);
			} else {
				Map<String, String> p = params(ex);
				Object answer;
				synchronized (db) {
					try {
						answer = api.call(p);
					} catch (Answer a) {
						answer = a.body;
					}
				}
				if (answer instanceof byte[]) {
					out = (byte[]) answer;
					type = out.length > 0 && out[0] == '<' ? "text/html; charset=utf-8" : "image/png";
				} else {
					out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
				}
				ex.getResponseHeaders().set("Content-Type", type);
				ex.sendResponseHeaders(200, out.length);
			}
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	/** 查询串和 url 编码的表单参数；multipart 表单的文字字段按 UTF-8 读，文件字段的内容按字节原样（ISO-8859-1，一字节一字符）放在字段名下 */
	private static Map<String, String> params(HttpExchange ex) throws Exception {
		Map<String, String> p = new HashMap<>();
		decode(ex.getRequestURI().getRawQuery(), p);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		try (InputStream in = ex.getRequestBody()) {
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
		}
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
		if (ct.startsWith("multipart/")) {
			String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9);
			for (String part : new String(body.toByteArray(), StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				int name = part.indexOf("name=\"");
				if (head > 0 && name > 0 && name < head) {
					String value = part.substring(head + 4, part.length() - 2);
					p.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(0, head).contains("filename=") ? value
							: new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		} else {
			decode(text, p);
		}
		return p;
	}

	private static void decode(String s, Map<String, String> p) throws Exception {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
	}

	// ---- 给各接口用的小工具 ----

	@SuppressWarnings("unchecked")
	static Map<String, Object> table(String name) {
		return (Map<String, Object>) db.get(name);
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(String name) {
		return (List<Map<String, Object>>) db.get(name);
	}

	/** 成功的回答：{"s":true,"c":"0","m":m,"d":d} */
	static Map<String, Object> ok(String m, Object d) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("s", true);
		r.put("c", "0");
		r.put("m", m);
		r.put("d", d == null ? "" : d);
		return r;
	}

	/** 失败的回答（抛出）：{"s":false,"c":c,"m":m,"d":""} */
	static Answer fail(String c, String m) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("s", false);
		r.put("c", c);
		r.put("m", m);
		r.put("d", "");
		return new Answer(r);
	}

	/** 参数 k 必须是 token/add 发出、尚未作废的令牌；返回它对应的用户 id（匿名令牌为 ""） */
	static String token(Map<String, String> p) {
		Object uid = p.get("k") == null ? null : table("tokens").get(p.get("k"));
		if (uid == null) {
			throw fail("600001", "登录已失效，请重新登录");
		}
		return (String) uid;
	}

	/** k 对应的已登录用户 */
	static Map<String, Object> user(Map<String, String> p) {
		Map<String, Object> u = userById(token(p));
		if (u == null) {
			throw fail("600000", "请先登录");
		}
		return u;
	}

	static Map<String, Object> userById(String id) {
		for (Map<String, Object> u : list("users")) {
			if (String.valueOf(u.get("id")).equals(id)) {
				return u;
			}
		}
		return null;
	}

	/** 按手机号、用户名或邮箱找用户 */
	static Map<String, Object> findUser(String account) {
		if (account == null || account.isEmpty()) {
			return null;
		}
		for (Map<String, Object> u : list("users")) {
			if (account.equals(u.get("mobile")) || account.equals(u.get("userName")) || account.equals(u.get("email"))) {
				return u;
			}
		}
		return null;
	}

	/** 发出一个新令牌，绑定到用户 id（匿名为 ""） */
	static String newToken(String uid) {
		String t = UUID.randomUUID().toString().replace("-", "");
		table("tokens").put(t, uid);
		return t;
	}

	static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}

	/** "发送"验证码：记下来（短信、邮件都做不到） */
	static String sendCode(String to) {
		if (to == null || to.isEmpty()) {
			throw fail("1", "请输入手机号");
		}
		String code = digits(6);
		table("sms").put(to, code);
		return code;
	}

	/** 核对发到 to 的验证码，对了就用掉 */
	static void checkCode(String to, String code) {
		Object sent = to == null ? null : table("sms").get(to);
		if (sent == null || !sent.equals(code)) {
			throw fail("210010", "验证码错误");
		}
		table("sms").remove(to);
	}

	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static List<Object> copy(Object list) {
		return list == null ? new ArrayList<>() : new ArrayList<>((List<?>) list);
	}
}
