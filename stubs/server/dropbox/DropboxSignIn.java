/*
 * Stand-in (stubs/) for Dropbox's web sign-in page, the page the Dropbox library's AuthActivity opens in the browser
 * (1/connect?k=APP_KEY&state=NONCE...): it signs the test account in at DropboxServer (a new access token) and answers
 * as the real page does once the user allows the app, with a redirect to the app's "db-APP_KEY://1/connect" address
 * carrying the token, the account id and the state it was given.
 */
package server.dropbox;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class DropboxSignIn implements HttpHandler {

	DropboxSignIn(DropboxServer server) {
		this.server = server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
		}
		if (query.get("k") == null || query.get("state") == null) {
			DropboxServer.send(exchange, 400, "missing app key or state".getBytes("UTF-8"));
			return;
		}
		exchange.getResponseHeaders().set("Location", "db-" + query.get("k") + "://1/connect?oauth_token=oauth2%3A&oauth_token_secret="
				+ server.signIn() + "&uid=" + URLEncoder.encode(DropboxServer.ACCOUNT_ID, "UTF-8") + "&state=" + URLEncoder.encode(query.get("state"), "UTF-8"));
		DropboxServer.send(exchange, 302, new byte[0]);
	}

	private static String decode(String text) throws UnsupportedEncodingException {
		return URLDecoder.decode(text, "UTF-8");
	}

	private final DropboxServer server;
}
