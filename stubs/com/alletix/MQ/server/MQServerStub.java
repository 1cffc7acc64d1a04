package com.alletix.MQ.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's servlets (mUserServlet, mFriendServlet, mGroupServlet, mRelationServlet, mCompanyServlet,
 * mAttentionServlet, mJobServlet, mShareServlet, mFavoriteServlet, mApplyingServlet, mInterviewServlet, mEntryServlet,
 * mResumeServlet at http://203.0.113.10, .12 and .5) and for the files it serves under upload/.
 * <p>
 * The JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=port) bring the app's requests here in proxy
 * form, so any host is served and a doubled slash in the path is ignored. A request is routed by servlet name and
 * its "action" parameter; parameters come from the query string, a url-encoded body or a multipart body (files).
 * The JSESSIONID cookie set by mlogin names the user. State lives in memory, begun from seed.json beside this class
 * (a class-path resource).
 * <p>
 * Alone: {@code java -cp target/classes com.alletix.MQ.server.MQServerStub 8080}.
 */
public class MQServerStub {
	private static MQServerStub shared;

	private final HttpServer server;
	private volatile ServerState state = new ServerState();

	private MQServerStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on the loopback port (0 picks a free one). */
	public static MQServerStub start(int port) throws IOException {
		return new MQServerStub(port);
	}

	/** Starts the server of this JVM on the first call; later calls return the same instance. */
	public static synchronized MQServerStub startOnce(int port) throws IOException {
		if (shared == null) {
			shared = start(port);
		}
		return shared;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Drops every change and begins again from the seed. */
	public void reset() {
		state = new ServerState();
	}

	public void stop() {
		server.stop(0);
		synchronized (MQServerStub.class) {
			if (shared == this) {
				shared = null;
			}
		}
	}

	public static void main(String[] args) throws IOException {
		MQServerStub stub = start(Integer.parseInt(args[0]));
		System.out.println("MQ server stand-in on 127.0.0.1:" + stub.getPort());
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getRawPath();
			path = path == null ? "/" : path.replaceAll("/{2,}", "/");
			ServerState current = state;
			if (path.startsWith("/upload/")) {
				byte[] file;
				synchronized (current) {
					file = current.uploads.get(path.substring(1));
				}
				if (file == null) {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					String type = URLConnection.guessContentTypeFromName(path);
					send(exchange, 200, type != null ? type : "application/octet-stream", file);
				}
				return;
			}
			Request request = new Request(exchange);
			Map<String, Object> reply;
			synchronized (current) {
				reply = current.dispatch(path.substring(1), request.param("action"), request);
			}
			if (reply == null) {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (request.newSessionId != null) {
				exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + request.newSessionId + "; Path=/");
			}
			send(exchange, 200, "application/json;charset=UTF-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * One request: its parameters, uploaded files and session. The app URL-encodes its text fields
	 * itself before its HTTP client encodes every query value, so those are decoded twice.
	 */
	static final class Request {
		private static final Pattern SESSION = Pattern.compile("JSESSIONID=([^;,\\s]+)");
		private static final List<String> ENCODED_BY_APP = Arrays.asList("alias", "city", "companyName",
				"field", "gender", "groupName", "identifyInfo", "nickname", "position", "signature");

		final Map<String, List<String>> params = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		final Map<String, String> fileNames = new HashMap<>();
		/** Every JSESSIONID value of the Cookie header(s), in order. */
		final List<String> sessionIds = new ArrayList<>();
		/** Set by an action that opens a session; sent back as the JSESSIONID cookie. */
		String newSessionId;

		Request(HttpExchange exchange) throws IOException {
			addQuery(exchange.getRequestURI().getRawQuery());
			List<String> cookies = exchange.getRequestHeaders().get("Cookie");
			if (cookies != null) {
				Matcher m = SESSION.matcher(String.join(";", cookies));
				while (m.find()) {
					sessionIds.add(m.group(1));
				}
			}
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && body.length > 0) {
				if (type.startsWith("multipart/form-data")) {
					Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
					if (m.find()) {
						addMultipart(body, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1));
					}
				} else if (type.startsWith("application/x-www-form-urlencoded")) {
					addQuery(new String(body, StandardCharsets.ISO_8859_1));
				}
			}
		}

		String param(String name) {
			List<String> values = params.get(name);
			return values == null ? null : values.get(0);
		}

		List<String> params(String name) {
			List<String> values = params.get(name);
			return values == null ? new ArrayList<String>() : values;
		}

		private void add(String name, String value) {
			List<String> values = params.get(name);
			if (values == null) {
				values = new ArrayList<>();
				params.put(name, values);
			}
			values.add(value);
		}

		private void addQuery(String query) throws UnsupportedEncodingException {
			if (query == null || query.isEmpty()) {
				return;
			}
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				name = URLDecoder.decode(name, "UTF-8");
				value = URLDecoder.decode(value, "UTF-8");
				add(name, ENCODED_BY_APP.contains(name) ? URLDecoder.decode(value, "UTF-8") : value);
			}
		}

		private void addMultipart(byte[] body, byte[] boundary) {
			byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int at = indexOf(body, boundary, 0);
			while (at >= 0) {
				int start = at + boundary.length + 2;
				int next = indexOf(body, boundary, start);
				int head = indexOf(body, headEnd, start);
				if (next < 0 || head < 0 || head > next) {
					return;
				}
				String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
				byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
				Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
				Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
				if (name.find()) {
					if (fileName.find()) {
						files.put(name.group(1), content);
						fileNames.put(name.group(1), fileName.group(1));
					} else {
						add(name.group(1), new String(content, StandardCharsets.UTF_8));
					}
				}
				at = next;
			}
		}

		private static int indexOf(byte[] data, byte[] part, int from) {
			outer:
			for (int i = from; i <= data.length - part.length; i++) {
				for (int j = 0; j < part.length; j++) {
					if (data[i + j] != part[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}
}
