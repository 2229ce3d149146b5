package com.selnevik.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the P70 account server, which can't be had here. It keeps in memory the accounts
 * given at its start (e-mail:password) and answers JSON {"status": ...} on 127.0.0.1:8090, the
 * app's setting selnevik_account_server:
 * POST /login {"userEmail","password"} → 200, 460 (no such account) or 461 (wrong password);
 * POST /changePassword {"userEmail","oldPw","newPw"} → 200 (password changed), 460, 461 (old
 * password wrong) or 464 (new password equals the old one).
 * Start: java -cp target/classes com.selnevik.server.AccountServer user@example.com:secret1 ...
 */
public class AccountServer {

	public static final int PORT = 8090;

	private final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
	private HttpServer server;

	/** Accounts as "e-mail:password". */
	public AccountServer(String... accounts) {
		for (String account : accounts) {
			int i = account.indexOf(':');
			this.accounts.put(account.substring(0, i), account.substring(i + 1));
		}
	}

	public AccountServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String body = read(exchange.getRequestBody());
				String path = exchange.getRequestURI().getPath();
				String status = path.endsWith("/changePassword") ? changePassword(body) : login(body);
				byte[] out = ("{\"status\":\"" + status + "\"}").getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, out.length);
				OutputStream os = exchange.getResponseBody();
				os.write(out);
				os.close();
			}
		});
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	private String login(String body) {
		String pwd = accounts.get(field(body, "userEmail"));
		if (pwd == null) {
			return "460";
		}
		return pwd.equals(field(body, "password")) ? "200" : "461";
	}

	private synchronized String changePassword(String body) {
		String email = field(body, "userEmail");
		String pwd = accounts.get(email);
		if (pwd == null) {
			return "460";
		}
		if (!pwd.equals(field(body, "oldPw"))) {
			return "461";
		}
		String newPw = field(body, "newPw");
		if (newPw.equals(pwd)) {
			return "464";
		}
		accounts.put(email, newPw);
		return "200";
	}

	/** The string value of a top-level key of a flat JSON object, "" when absent. */
	private static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : "";
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int n;
		while ((n = in.read(b)) != -1) {
			buf.write(b, 0, n);
		}
		return buf.toString("UTF-8");
	}

	public static void main(String[] args) throws IOException {
		new AccountServer(args).start();
		System.out.println("Account server stand-in on http://127.0.0.1:" + PORT);
	}
}
