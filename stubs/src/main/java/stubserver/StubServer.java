/*
 * Stand-in for the maker's content server (api.songs.example: catalogue, ad-video list, recommended apps,
 * SMS code, play hits, device info, media files; config.example: the banner key scripts).
 * It serves only what is in the data folder it is given (catalogue.json + files/); the apps reach it through
 * the JVM proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so it routes on the path only.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer implements HttpHandler {
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
	private static final Pattern MOBILE = Pattern.compile("\"mobile\"\\s*:\\s*\"([^\"]*)\"");
	private static final Pattern PHONE = Pattern.compile("[1][34578]\\d{9}");

	private final File dataDir;
	private final int wantedPort;
	private HttpServer server;
	private ExecutorService executor;
	private final Map<String, Integer> hits = new HashMap<String, Integer>();
	private final List<String> infos = new ArrayList<String>();

	public StubServer(File dataDir) {
		this(dataDir, 0);
	}

	public StubServer(File dataDir, int port) {
		this.dataDir = dataDir;
		this.wantedPort = port;
	}

	public StubServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
		server.createContext("/", this);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
		return this;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Hits counted so far for a conid (POST /api/update_hits/<conid>). */
	public synchronized int getHits(String conid) {
		Integer n = hits.get(conid);
		return n == null ? 0 : n;
	}

	/** Form bodies posted to /api/info, in order. */
	public synchronized List<String> getInfos() {
		return new ArrayList<String>(infos);
	}

	public static void main(String[] a) throws IOException {
		StubServer s = new StubServer(new File(a[0]), a.length > 1 ? Integer.parseInt(a[1]) : 0).start();
		System.out.println("StubServer on 127.0.0.1:" + s.getPort() + " serving " + a[0]);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
			if (path.startsWith("/files/")) {
				sendFile(ex, new File(new File(dataDir, "files"), path.substring("/files/".length())));
			} else if (path.equals("/api/songs")) {
				Map<String, String> data = data();
				if ("true".equals(data.get("fail"))) {
					send(ex, 500, "text/plain", "fail");
				} else {
					send(ex, 200, "application/json", "{\"app\":" + or(data.get("app"), "null") + ",\"contents\":"
							+ or(data.get("contents"), "[]") + "}");
				}
			} else if (path.equals("/api/banner")) {
				send(ex, 200, "application/json", "{\"contents\":" + or(data().get("banner"), "[]") + "}");
			} else if (path.equals("/api/apps")) {
				send(ex, 200, "application/json", "{\"contents\":" + or(data().get("apps"), "[]") + "}");
			} else if (path.equals("/api/code")) {
				Matcher m = MOBILE.matcher(body);
				boolean ok = m.find() && PHONE.matcher(m.group(1)).matches();
				send(ex, 200, "application/json", ok ? "{\"retcode\":\"0\",\"data\":{}}" : "{\"retcode\":\"1\",\"data\":null}");
			} else if (path.startsWith("/api/update_hits/")) {
				String conid = path.substring("/api/update_hits/".length());
				int n;
				synchronized (this) {
					n = getHits(conid) + 1;
					hits.put(conid, n);
				}
				send(ex, 200, "application/json", "{\"conid\":" + quote(conid) + ",\"hits\":" + n + "}");
			} else if (path.equals("/api/info")) {
				synchronized (this) {
					infos.add(body);
				}
				send(ex, 200, "text/plain", "ok");
			} else if (path.equals("/my_key/cloud.php") || path.equals("/my_key/banner.php")) {
				String value = null;
				String key = form(body, "key");
				if (key != null) {
					String decoded = new String(Base64.getMimeDecoder().decode(key.trim()), StandardCharsets.UTF_8);
					String keys = data().get("keys");
					value = keys == null ? null : unquote(fields(keys).get(decoded));
				}
				send(ex, 200, "text/plain", value == null ? ""
						: Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8)));
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private void sendFile(HttpExchange ex, File f) throws IOException {
		File root = new File(dataDir, "files").getCanonicalFile();
		if (!f.isFile() || !f.getCanonicalPath().startsWith(root.getPath() + File.separator)) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		long len = f.length(), from = 0, to = len - 1;
		int code = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : RANGE.matcher(range.trim());
		if (m != null && m.matches() && (m.group(1).length() > 0 || m.group(2).length() > 0)) {
			if (m.group(1).length() == 0) { // bytes=-n: the last n bytes
				from = Math.max(0, len - Long.parseLong(m.group(2)));
			} else {
				from = Long.parseLong(m.group(1));
				if (m.group(2).length() > 0) {
					to = Math.min(to, Long.parseLong(m.group(2)));
				}
			}
			if (from >= len || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
				send(ex, 416, "text/plain", "");
				return;
			}
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
		}
		String name = f.getName();
		ex.getResponseHeaders().set("Content-Type", name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive"
				: name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		long count = to - from + 1;
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
			ex.sendResponseHeaders(code, -1);
			return;
		}
		ex.sendResponseHeaders(code, count == 0 ? -1 : count);
		RandomAccessFile in = new RandomAccessFile(f, "r");
		try {
			in.seek(from);
			OutputStream out = ex.getResponseBody();
			byte[] buf = new byte[8192];
			while (count > 0) {
				int n = in.read(buf, 0, (int) Math.min(buf.length, count));
				if (n < 0) {
					break;
				}
				out.write(buf, 0, n);
				count -= n;
			}
		} finally {
			in.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.sendResponseHeaders(code, -1);
			return;
		}
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
	}

	/** Top-level members of catalogue.json, each as raw JSON text; read anew on every request. */
	private Map<String, String> data() throws IOException {
		File f = new File(dataDir, "catalogue.json");
		return fields(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
	}

	private static String form(String body, String name) throws IOException {
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				String v = pair.substring(eq + 1);
				// the apps post the Base64 text unencoded: keep '+' as it is, decode only %xx escapes
				return v.indexOf('%') >= 0 ? URLDecoder.decode(v.replace("+", "%2B"), "UTF-8") : v;
			}
		}
		return null;
	}

	private static String or(String v, String dflt) {
		return v == null ? dflt : v;
	}

	/** Splits a JSON object into its members: name -> raw JSON value text. */
	static Map<String, String> fields(String json) {
		Map<String, String> map = new HashMap<String, String>();
		int i = skip(json, json.indexOf('{') + 1);
		while (i < json.length() && json.charAt(i) == '"') {
			int keyEnd = end(json, i);
			String key = unquote(json.substring(i, keyEnd));
			int start = skip(json, json.indexOf(':', keyEnd) + 1);
			int stop = end(json, start);
			map.put(key, json.substring(start, stop).trim());
			i = skip(json, stop);
			if (i < json.length() && json.charAt(i) == ',') {
				i = skip(json, i + 1);
			}
		}
		return map;
	}

	/** Index just past the JSON value that starts at i. */
	private static int end(String s, int i) {
		char c = s.charAt(i);
		if (c == '"') {
			for (i++; s.charAt(i) != '"'; i++) {
				if (s.charAt(i) == '\\') {
					i++;
				}
			}
			return i + 1;
		}
		if (c == '{' || c == '[') {
			int depth = 0;
			for (;; i++) {
				c = s.charAt(i);
				if (c == '"') {
					i = end(s, i) - 1;
				} else if (c == '{' || c == '[') {
					depth++;
				} else if ((c == '}' || c == ']') && --depth == 0) {
					return i + 1;
				}
			}
		}
		while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
			i++;
		}
		return i;
	}

	private static int skip(String s, int i) {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
			i++;
		}
		return i;
	}

	private static String unquote(String raw) {
		if (raw == null || !raw.startsWith("\"")) {
			return raw;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < raw.length() - 1; i++) {
			char c = raw.charAt(i);
			if (c == '\\') {
				c = raw.charAt(++i);
				if (c == 'u') {
					c = (char) Integer.parseInt(raw.substring(i + 1, i + 5), 16);
					i += 4;
				} else if (c == 'n') {
					c = '\n';
				} else if (c == 't') {
					c = '\t';
				} else if (c == 'r') {
					c = '\r';
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
