/*
 * A stand-in book server for tests and the start (not part of the app). It answers the book API, covers,
 * files, the update descriptor, the cover-photo scan and the web pages the app calls, all computed from
 * stubs/server/data.json and stubs/server/files/. Routes by path only, so proxy-style absolute request lines
 * work too. start() binds 127.0.0.1:80 once per JVM; main() runs it alone (JSON through org.json, so its class
 * path needs the android-all jar).
 */
package bookserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BookServer {
	static final String MARK = "bookserver.running"; // JVM-wide: Robolectric loads this class once per sandbox
	static final String[] GROUPS = {"txt", "pdf", "epub", "rar", "doc"};
	static File root;
	static Map data;
	static final Map<String, Map> books = new LinkedHashMap<>();
	static final Map<String, String> colours = new HashMap<>(); // thumb -> "#rrggbb"
	static final Map<String, byte[]> pngs = new ConcurrentHashMap<>();

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("book server on http://127.0.0.1:80/, root " + root);
		Thread.currentThread().join();
	}

	public static synchronized void start() {
		if (System.getProperty(MARK) != null)
			return;
		try {
			load(new File(System.getProperty("bookserver.root", "stubs/server")));
			final HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			s.createContext("/", BookServer::handle);
			s.setExecutor(Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "bookserver");
				t.setDaemon(true);
				return t;
			}));
			// started from a daemon thread, so the dispatcher thread is a daemon too
			Thread t = new Thread(s::start);
			t.setDaemon(true);
			t.start();
			t.join();
			System.setProperty(MARK, "started");
		} catch (BindException e) {
			System.setProperty(MARK, "bound elsewhere"); // another class loader's copy already listens
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void load(File dir) throws IOException, JSONException {
		root = dir;
		data = (Map) plain(new JSONTokener(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8)).nextValue());
		for (Map b : list("books")) {
			books.put(s(b, "id"), b);
			colours.put(s(b, "thumb"), s(b, "color"));
		}
		for (Map b : list("boards"))
			colours.put(s(b, "thumb"), s(b, "color"));
		for (Map b : list("banners"))
			colours.put(s(b, "thumb"), s(b, "color"));
	}

	static void handle(HttpExchange x) {
		try {
			route(x);
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				send(x, 500, "text/plain", bytes("server error"));
			} catch (Throwable ignored) {
			}
		} finally {
			x.close();
		}
	}

	static void route(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		if (path == null || path.isEmpty())
			path = "/";
		Map<String, String> q = query(x.getRequestURI().getRawQuery());
		if (path.equals("/scan")) {
			if (x.getRequestMethod().equals("POST"))
				scan(x);
			else
				send(x, 405, "text/plain", bytes("POST only"));
		} else if (path.endsWith(".apk")) {
			file(x, new File(root, "files/app.apk"));
		} else if (path.startsWith("/files/")) {
			file(x, localFile(path.substring(7)));
		} else if (path.startsWith("/img/") && path.indexOf('/', 5) > 0) {
			String thumb = path.substring(path.indexOf('/', 5) + 1);
			if (colours.containsKey(thumb))
				send(x, 200, "image/png", pngs.computeIfAbsent(thumb, BookServer::png));
			else
				send(x, 404, "text/plain", bytes("no such image"));
		} else if (path.equals("/update.xml")) {
			StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n");
			for (Object e : ((Map) data.get("update")).entrySet()) {
				Map.Entry en = (Map.Entry) e;
				sb.append("  <").append(en.getKey()).append('>').append(esc(String.valueOf(en.getValue())))
						.append("</").append(en.getKey()).append(">\n");
			}
			send(x, 200, "text/xml; charset=utf-8", bytes(sb.append("</update>\n").toString()));
		} else if (path.equals("/")) {
			page(x, "书城门户", "", q);
		} else if (path.equals("/union/u.jsp") || path.equals("/j10ad/ea2.jsp")) {
			page(x, "小说搜索", q.get("key"), q);
		} else if (path.equals("/proxy/novel/index_cpb.jsp")) {
			page(x, "小说频道", "", q);
		} else if (path.equals("/proxy/novel/search_cpb.jsp")) {
			page(x, "小说搜索", q.get("q"), q);
		} else {
			Object r = api(path.substring(1), q);
			if (r == null)
				send(x, 404, "text/plain", bytes("not found: " + path));
			else
				send(x, 200, "application/json; charset=utf-8", bytes(JSONObject.wrap(r).toString().replace("\\/", "/"))); // org.json writes "/" as "\/"
		}
	}

	// ---- the book API; null = unknown path ----
	static Object api(String name, Map<String, String> q) {
		switch (name) {
		case "board":
			if (q.containsKey("boardid")) {
				for (Map b : list("boards"))
					if (s(b, "id").equals(q.get("boardid")))
						return bookPage(byIds((List) b.get("books")), q, "count");
				return bookPage(new ArrayList<>(), q, "count");
			} else {
				List out = new ArrayList();
				for (Map b : list("boards"))
					out.add(obj("id", b.get("id"), "count", ((List) b.get("books")).size(), "name", b.get("name"), "thumb", b.get("thumb")));
				return obj("boardlist", slice(out, q), "total", out.size());
			}
		case "top":
			if (q.containsKey("topid")) {
				for (Map g : list("top"))
					for (Object o : (List) g.get("toplist"))
						if (s((Map) o, "id").equals(q.get("topid")))
							return bookPage(byIds((List) ((Map) o).get("books")), q, "count");
				return bookPage(new ArrayList<>(), q, "count");
			} else {
				List out = new ArrayList();
				for (Map g : list("top")) {
					List srcs = new ArrayList();
					for (Object o : (List) g.get("toplist")) {
						Map src = (Map) o;
						srcs.add(obj("id", src.get("id"), "name", src.get("name"), "channel", src.get("channel"), "type", src.get("type"), "mode", src.get("mode")));
					}
					out.add(obj("id", g.get("id"), "name", g.get("name"), "toplist", srcs));
				}
				return out;
			}
		case "search": {
			String w = q.getOrDefault("q", "").toLowerCase();
			String format = q.getOrDefault("format", "txt");
			List<Map> hits = new ArrayList<>(), others = new ArrayList<>();
			int links = 0;
			LinkedHashSet<String> authors = new LinkedHashSet<>();
			for (Map b : books.values()) {
				if (w.isEmpty() || !(s(b, "name").toLowerCase().contains(w) || s(b, "author").toLowerCase().contains(w)))
					continue;
				int n = 0;
				for (Object l : (List) b.get("links"))
					if (group((Map) l).equals(format))
						n++;
				links += n;
				(n > 0 ? hits : others).add(b); // books with links of the asked format first
				if (s(b, "author").toLowerCase().contains(w))
					authors.add(s(b, "author"));
			}
			hits.addAll(others);
			Map r = obj("linkcount", links, "bookcount", hits.size());
			if ("1".equals(q.get("onebox"))) {
				List cats = new ArrayList(), auth = new ArrayList();
				for (Map c : list("categories"))
					for (Object o : (List) c.get("desc"))
						if (!w.isEmpty() && s((Map) o, "name").toLowerCase().contains(w))
							cats.add(obj("id", ((Map) o).get("scid"), "name", ((Map) o).get("name"), "thumb", ""));
				for (String a : authors)
					auth.add(obj("id", a, "name", a, "thumb", ""));
				r.put("categorybox", cats);
				r.put("authorbox", auth);
			}
			r.put("matches", full(slice(hits, q)));
			return r;
		}
		case "rec": {
			Map me = books.get(q.get("bookid"));
			List out = new ArrayList();
			int length = num(q, "length", 5);
			if (me != null)
				for (Map b : books.values())
					if (b != me && out.size() < length && (s(b, "cid").equals(s(me, "cid"))
							|| !Collections.disjoint((List) b.get("tags"), (List) me.get("tags"))))
						out.add(obj("id", b.get("id"), "name", b.get("name"), "thumb", b.get("thumb")));
			return out;
		}
		case "book": {
			Map b = books.get(q.get("id"));
			return b == null ? new LinkedHashMap() : book(b);
		}
		case "category":
			if (q.containsKey("cid") || q.containsKey("scid")) {
				List<Map> out = new ArrayList<>();
				for (Map b : books.values())
					if (s(b, "cid").equals(q.get("cid")) && s(b, "scid").equals(q.get("scid")))
						out.add(b);
				return bookPage(out, q, "count");
			} else {
				List out = new ArrayList();
				for (Map c : list("categories"))
					out.add(obj("cid", c.get("cid"), "name", c.get("name"), "parent", c.get("parent"), "desc", c.get("desc")));
				return slice(out, q);
			}
		case "tag":
			if (q.containsKey("tagname")) {
				List<Map> out = new ArrayList<>();
				for (Map b : books.values())
					if (((List) b.get("tags")).contains(q.get("tagname")))
						out.add(b);
				return bookPage(out, q, "count");
			} else {
				List out = new ArrayList();
				for (Object t : (List) data.get("tags")) {
					int n = 0;
					for (Map b : books.values())
						if (((List) b.get("tags")).contains(t))
							n++;
					out.add(obj("url", "http://api.shupeng.com/tag?tagname=" + URLEncoder.encode((String) t, StandardCharsets.UTF_8), "count", n, "name", t));
				}
				return obj("taglist", slice(out, q), "total", out.size());
			}
		case "hotbook": {
			List<Map> all = new ArrayList<>(books.values());
			all.sort((a, b) -> num(b, "hot") - num(a, "hot"));
			List out = new ArrayList();
			for (Map b : slice(all, q))
				out.add(obj("bookid", b.get("id"), "name", b.get("name"), "thumb", b.get("thumb")));
			return out;
		}
		case "newbook": {
			List<Map> all = new ArrayList<>(books.values());
			all.sort((a, b) -> s(b, "date").compareTo(s(a, "date")));
			List out = new ArrayList();
			for (Map b : slice(all, q))
				out.add(obj("id", b.get("id"), "name", b.get("name"), "thumb", b.get("thumb"), "author", b.get("author")));
			return obj("booklist", out);
		}
		case "cmnt": {
			List<Map> all = (List) ((Map) data.get("comments")).getOrDefault(q.getOrDefault("bookid", ""), new ArrayList());
			List out = new ArrayList();
			for (Map c : slice(all, q))
				out.add(obj("time", c.get("time"), "content", c.get("content"), "user", c.get("user"), "source", c.get("source"), "url", c.get("url"), "rating", c.get("rating")));
			return obj("cmntlist", out, "total", all.size());
		}
		case "banner": {
			List out = new ArrayList();
			for (Map b : list("banners"))
				out.add(obj("url", "http://a.cdn123.net/img/l/" + s(b, "thumb"), "type", b.get("type"), "extra", b.get("extra"), "title", b.get("title"), "id", b.get("id")));
			return obj("linklist", out, "total", out.size());
		}
		default:
			return null;
		}
	}

	static Map bookPage(List<Map> all, Map<String, String> q, String countKey) {
		return obj("booklist", full(slice(all, q)), countKey, all.size());
	}

	static List full(List<Map> l) {
		List out = new ArrayList();
		for (Map b : l)
			out.add(book(b));
		return out;
	}

	/** A full Book: id,name,thumb,author,pub,intro,links (grouped by format),tags. */
	static Map book(Map b) {
		Map links = new LinkedHashMap();
		for (String g : GROUPS)
			for (Object o : (List) b.get("links")) {
				Map l = (Map) o;
				if (group(l).equals(g)) {
					if (!links.containsKey(g))
						links.put(g, new ArrayList());
					((List) links.get(g)).add(obj("url", l.get("url"), "format", l.get("format"), "size", size(l), "password", l.get("password")));
				}
			}
		return obj("id", b.get("id"), "name", b.get("name"), "thumb", b.get("thumb"), "author", b.get("author"),
				"pub", b.get("pub"), "intro", b.get("intro"), "links", links, "tags", b.get("tags"));
	}

	static String group(Map link) {
		String f = s(link, "format");
		return f.equals("zip") ? "rar" : f; // archives share the "rar" list
	}

	/** Display size, e.g. "5.7K", from the served file; the data's "size" when there is none. */
	static String size(Map link) {
		String url = s(link, "url");
		File f = url.contains("/files/") ? localFile(url.substring(url.lastIndexOf("/files/") + 7)) : null;
		if (f == null || !f.isFile())
			return link.containsKey("size") ? s(link, "size") : "未知";
		long n = f.length();
		String t = n < 1024 ? n + "B" : n < 1 << 20 ? String.format("%.1fK", n / 1024.0) : String.format("%.1fM", n / 1048576.0);
		return t;
	}

	static File localFile(String name) {
		name = (String) ((Map) data.get("files")).getOrDefault(name, name); // aliases, e.g. a "txt" holding a RAR
		return name.contains("/") || name.contains("..") || name.isEmpty() ? null : new File(root, "files/" + name);
	}

	static <T> List<T> slice(List<T> l, Map<String, String> q) {
		int p = num(q, "p", 1), ps = num(q, "psize", 20);
		if (p < 1 || ps < 1 || (long) (p - 1) * ps >= l.size())
			return new ArrayList<>();
		return new ArrayList<>(l.subList((p - 1) * ps, (int) Math.min(l.size(), (long) p * ps)));
	}

	static List<Map> byIds(List ids) {
		List<Map> out = new ArrayList<>();
		for (Object id : ids)
			if (books.containsKey(id))
				out.add(books.get(id));
		return out;
	}

	// ---- files, images, scan, pages ----
	static void file(HttpExchange x, File f) throws IOException {
		if (f == null || !f.isFile()) {
			send(x, 404, "text/plain", bytes("no such file"));
			return;
		}
		byte[] all = Files.readAllBytes(f.toPath());
		int len = all.length, from = 0, to = len - 1, code = 200;
		Headers h = x.getResponseHeaders();
		h.set("Accept-Ranges", "bytes");
		h.set("ETag", "\"" + Long.toHexString(len) + "-" + Long.toHexString(f.lastModified()) + "\"");
		String range = x.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
			String[] r = range.substring(6).trim().split("-", -1);
			try {
				if (r[0].isEmpty()) {
					from = Math.max(0, len - Integer.parseInt(r[1].trim()));
				} else {
					from = Integer.parseInt(r[0].trim());
					if (!r[1].trim().isEmpty())
						to = Math.min(to, Integer.parseInt(r[1].trim()));
				}
			} catch (NumberFormatException e) {
				from = len;
			}
			if (from >= len || from > to) {
				h.set("Content-Range", "bytes */" + len);
				send(x, 416, "text/plain", new byte[0]);
				return;
			}
			code = 206;
			h.set("Content-Range", "bytes " + from + "-" + to + "/" + len);
		}
		String n = f.getName();
		send(x, code, n.endsWith(".apk") ? "application/vnd.android.package-archive" : n.endsWith(".txt")
				? "text/plain; charset=utf-8" : "application/octet-stream", Arrays.copyOfRange(all, from, to + 1));
	}

	static byte[] png(String thumb) {
		int rgb = Integer.parseInt(colours.get(thumb).substring(1), 16);
		BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 80; y++)
			for (int x = 0; x < 60; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	/** multipart/form-data, field "file" (JPEG) -> title of the book whose colour is nearest the mean colour. */
	static void scan(HttpExchange x) throws IOException {
		byte[] body = x.getRequestBody().readAllBytes();
		String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
		int bi = ct.indexOf("boundary=");
		BufferedImage img = null;
		if (bi >= 0) {
			String b = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
			byte[] part = part(body, ("--" + b).getBytes(StandardCharsets.ISO_8859_1));
			if (part != null)
				img = ImageIO.read(new ByteArrayInputStream(part));
		}
		if (img == null) {
			send(x, 400, "text/plain", bytes("bad upload"));
			return;
		}
		long r = 0, g = 0, bl = 0, n = (long) img.getWidth() * img.getHeight();
		for (int y = 0; y < img.getHeight(); y++)
			for (int i = 0; i < img.getWidth(); i++) {
				int c = img.getRGB(i, y);
				r += (c >> 16) & 255;
				g += (c >> 8) & 255;
				bl += c & 255;
			}
		String best = null;
		long bestD = Long.MAX_VALUE;
		for (Map b : books.values()) {
			int c = Integer.parseInt(s(b, "color").substring(1), 16);
			long dr = ((c >> 16) & 255) - r / n, dg = ((c >> 8) & 255) - g / n, db = (c & 255) - bl / n;
			long d = dr * dr + dg * dg + db * db;
			if (d < bestD) {
				bestD = d;
				best = s(b, "name");
			}
		}
		if (bestD > 2500) { // no cover within 50 of the photo's colour: not recognised
			send(x, 404, "text/plain", bytes("no cover recognised"));
			return;
		}
		send(x, 200, "text/xml; charset=utf-8", bytes("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<result><content><title>"
				+ esc(best) + "</title></content></result>\n"));
	}

	/** The body of the part named "file", or null. */
	static byte[] part(byte[] body, byte[] delim) {
		for (int at = indexOf(body, delim, 0); at >= 0;) {
			int next = indexOf(body, delim, at + delim.length);
			int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
			if (next < 0 || head < 0 || head > next)
				return null;
			String headers = new String(body, at, head - at, StandardCharsets.ISO_8859_1);
			if (headers.contains("name=\"file\""))
				return Arrays.copyOfRange(body, head + 4, next - 2); // the CRLF before the delimiter
			at = next;
		}
		return null;
	}

	static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++)
				if (hay[i + j] != needle[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** A small HTML page: the catalogue books matching key (name or author), or a home listing when key is empty. */
	static void page(HttpExchange x, String title, String key, Map<String, String> q) throws IOException {
		key = key == null ? "" : key;
		StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>").append(esc(title))
				.append("</title></head><body>\n<!-- stand-in page of the test book server -->\n<h1>").append(esc(title)).append("</h1>\n");
		if (key.isEmpty()) {
			sb.append("<h2>书库</h2>\n<ul>\n");
			for (Map b : list("boards"))
				sb.append("<li>").append(esc(s(b, "name"))).append(" (").append(((List) b.get("books")).size()).append(")</li>\n");
			sb.append("</ul>\n<h2>热门</h2>\n");
		} else {
			sb.append("<p>搜索：").append(esc(key)).append("</p>\n");
		}
		sb.append("<ul>\n");
		for (Map b : books.values())
			if (key.isEmpty() || s(b, "name").toLowerCase().contains(key.toLowerCase()) || s(b, "author").toLowerCase().contains(key.toLowerCase())) {
				List links = (List) b.get("links"); // a book without links is listed without one
				String name = esc(s(b, "name"));
				sb.append("<li>").append(links.isEmpty() ? name : "<a href=\"" + esc(s((Map) links.get(links.size() - 1), "url")) + "\">" + name + "</a>")
						.append(" ").append(esc(s(b, "author"))).append("</li>\n");
			}
		send(x, 200, "text/html; charset=utf-8", bytes(sb.append("</ul>\n</body></html>\n").toString()));
	}

	// ---- plumbing ----
	static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		if (x.getRequestMethod().equals("HEAD")) {
			x.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
			x.sendResponseHeaders(code, -1);
			return;
		}
		x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = x.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (!kv.isEmpty())
					q.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
			}
		return q;
	}

	static String dec(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static List<Map> list(String key) {
		return (List<Map>) data.get(key);
	}

	static String s(Map m, String key) {
		Object o = m.get(key);
		return o == null ? "" : o.toString();
	}

	static int num(Map m, String key) {
		return ((Number) m.get(key)).intValue();
	}

	static int num(Map<String, String> q, String key, int dflt) {
		try {
			return Integer.parseInt(q.get(key).trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	/** org.json's tree as LinkedHashMaps and ArrayLists, keys in file order. */
	static Object plain(Object o) throws JSONException {
		if (o instanceof JSONObject) {
			Map m = new LinkedHashMap();
			for (Iterator<String> i = ((JSONObject) o).keys(); i.hasNext();) {
				String k = i.next();
				m.put(k, plain(((JSONObject) o).get(k)));
			}
			return m;
		} else if (o instanceof JSONArray) {
			List l = new ArrayList();
			for (int i = 0; i < ((JSONArray) o).length(); i++)
				l.add(plain(((JSONArray) o).get(i)));
			return l;
		}
		return o == JSONObject.NULL ? null : o;
	}

	static Map obj(Object... kv) {
		Map m = new LinkedHashMap();
		for (int i = 0; i < kv.length; i += 2)
			m.put(kv[i], kv[i + 1]);
		return m;
	}
}
