/*
 * Minimal JSON reader/writer of the stand-in book server (tests and the start only). Objects are LinkedHashMaps,
 * so written keys keep the order they were put in; arrays are Lists, numbers Long or Double.
 */
package bookserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String s;
	private int i;

	Json(String s) {
		this.s = s.startsWith("\uFEFF") ? s.substring(1) : s;
	}

	Object value() {
		ws();
		char c = s.charAt(i);
		if (c == '{') {
			Map m = new LinkedHashMap();
			i++;
			if (ws() == '}') {
				i++;
				return m;
			}
			do {
				ws();
				String k = (String) value();
				if (ws() != ':')
					throw error();
				i++;
				m.put(k, value());
			} while (next(',', '}'));
			return m;
		} else if (c == '[') {
			List l = new ArrayList();
			i++;
			if (ws() == ']') {
				i++;
				return l;
			}
			do
				l.add(value());
			while (next(',', ']'));
			return l;
		} else if (c == '"') {
			StringBuilder sb = new StringBuilder();
			for (i++; (c = s.charAt(i++)) != '"';) {
				if (c == '\\') {
					c = s.charAt(i++);
					switch (c) {
					case 'n': c = '\n'; break;
					case 't': c = '\t'; break;
					case 'r': c = '\r'; break;
					case 'b': c = '\b'; break;
					case 'f': c = '\f'; break;
					case 'u': c = (char) Integer.parseInt(s.substring(i, i + 4), 16); i += 4; break;
					}
				}
				sb.append(c);
			}
			return sb.toString();
		}
		int from = i;
		while (i < s.length() && "+-.eE0123456789truefalsn".indexOf(s.charAt(i)) >= 0)
			i++;
		String w = s.substring(from, i);
		if (w.equals("true") || w.equals("false"))
			return Boolean.valueOf(w);
		if (w.equals("null"))
			return null;
		if (w.isEmpty())
			throw error();
		return w.matches("-?\\d+") ? (Object) Long.valueOf(w) : (Object) Double.valueOf(w);
	}

	private char ws() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
		return i < s.length() ? s.charAt(i) : 0;
	}

	/** true after a separator, false after the closing bracket. */
	private boolean next(char sep, char close) {
		char c = ws();
		i++;
		if (c == sep)
			return true;
		if (c == close)
			return false;
		throw error();
	}

	private IllegalArgumentException error() {
		return new IllegalArgumentException("bad JSON at " + i);
	}

	static String write(Object o) {
		StringBuilder sb = new StringBuilder();
		write(sb, o);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object o) {
		if (o instanceof Map) {
			sb.append('{');
			for (Object e : ((Map) o).entrySet()) {
				if (sb.charAt(sb.length() - 1) != '{')
					sb.append(',');
				write(sb, String.valueOf(((Map.Entry) e).getKey()));
				sb.append(':');
				write(sb, ((Map.Entry) e).getValue());
			}
			sb.append('}');
		} else if (o instanceof List) {
			sb.append('[');
			for (Object e : (List) o) {
				if (sb.charAt(sb.length() - 1) != '[')
					sb.append(',');
				write(sb, e);
			}
			sb.append(']');
		} else if (o instanceof String) {
			sb.append('"');
			for (char c : ((String) o).toCharArray()) {
				if (c == '"' || c == '\\')
					sb.append('\\').append(c);
				else if (c < 0x20)
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
			sb.append('"');
		} else {
			sb.append(o); // numbers, booleans, null
		}
	}
}
