/*
 * Stand-in (stubs/) for Dropbox's sign-in: the web page the Dropbox library's AuthActivity opens in the browser
 * (1/connect?k=APP_KEY&state=NONCE...) signs the test account in at DropboxServer and answers as the real page does once
 * the user allows the app, with a redirect to the app's "db-APP_KEY://1/connect" address carrying the state it was
 * given and either an access token or, when the app asked with a PKCE code challenge (the short-lived token setting),
 * a one-time code; oauth2/token trades that code (checked against the challenge) or a refresh token for a new token.
 * Written from the app's calls and the service's public documentation, not from Dropbox's code.
 */
package server.dropbox;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class DropboxSignIn implements HttpHandler {

	DropboxSignIn(DropboxServer server) {
		this.server = server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (exchange.getRequestURI().getPath().equals("/oauth2/token")) {
			token(exchange, parse(new String(DropboxServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
			return;
		}
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		if (query.get("k") == null || query.get("state") == null) {
			DropboxServer.send(exchange, 400, "missing app key or state".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String challenge = parse(query.get("extra_query_params")).get("code_challenge");
		String token;
		if (challenge != null) {
			token = "oauth2code%3A&oauth_token_secret=" + UUID.randomUUID().toString().replace("-", "");
			codes.put(token.substring(token.indexOf('=') + 1), challenge);
		}
		else {
			token = "oauth2%3A&oauth_token_secret=" + server.signIn();
		}
		exchange.getResponseHeaders().set("Location", "db-" + query.get("k") + "://1/connect?oauth_token=" + token
				+ "&uid=" + URLEncoder.encode(DropboxServer.ACCOUNT_ID, "UTF-8") + "&state=" + URLEncoder.encode(query.get("state"), "UTF-8"));
		DropboxServer.send(exchange, 302, new byte[0]);
	}

	/** A code for its verifier, or a refresh token: a new access token. */
	private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
		String refresh = null;
		if ("authorization_code".equals(form.get("grant_type")) && form.get("code") != null && form.get("code_verifier") != null) {
			String challenge = codes.remove(form.get("code"));
			if (challenge != null && challenge.equals(s256(form.get("code_verifier")))) {
				refresh = UUID.randomUUID().toString().replace("-", "");
				refreshTokens.put(refresh, Boolean.TRUE);
			}
		}
		else if ("refresh_token".equals(form.get("grant_type")) && refreshTokens.containsKey(form.get("refresh_token"))) {
			refresh = form.get("refresh_token");
		}
		if (refresh == null) {
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			DropboxServer.send(exchange, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"code or refresh token not valid\"}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String json = "{\"access_token\":\"" + server.signIn() + "\",\"token_type\":\"bearer\",\"expires_in\":14400"
				+ ("authorization_code".equals(form.get("grant_type")) ? ",\"refresh_token\":\"" + refresh + "\",\"uid\":\"1\",\"account_id\":\"" + DropboxServer.ACCOUNT_ID + "\"" : "") + "}";
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		DropboxServer.send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
	}

	private static String s256(String verifier) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
			return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
		}
		catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> parse(String raw) throws UnsupportedEncodingException {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return values;
	}

	private final DropboxServer server;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Boolean> refreshTokens = new HashMap<String, Boolean>();
}
