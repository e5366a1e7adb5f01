/*
 * Stand-in (stubs/) for the Dropbox service, which can't be had here: a small HTTP server on loopback that answers
 * the part of Dropbox's API v2 the app's Dropbox folder calls through the served dropbox-core-sdk
 * (users/get_current_account, files/list_folder, get_metadata, create_folder_v2, delete_v2, upload, download), written
 * from those callers and the API's public documentation. The files are kept in a local folder (the Dropbox path
 * "/Acmeapp/a.gnbp" is the file Acmeapp/a.gnbp under it). Only access tokens its sign-in page (DropboxSignIn) issued
 * are accepted; they are kept in the folder's ".tokens" file. The app reaches it through its "dropboxHost" setting.
 */
package server.dropbox;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class DropboxServer implements HttpHandler {

	/** The test account every sign-in signs in. */
	public static final String ACCOUNT_ID = "dbid:" + "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA";

	/** Serves folder on a free loopback port until stop(). */
	public static DropboxServer start(File folder) throws IOException {
		DropboxServer server = new DropboxServer(folder);
		server.http.start();
		return server;
	}

	private DropboxServer(File folder) throws IOException {
		this.folder = folder;
		folder.mkdirs();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/2/", this);
		DropboxSignIn signIn = new DropboxSignIn(this);
		http.createContext("/1/connect", signIn);
		http.createContext("/oauth2/token", signIn);
	}

	/** The root URL the app's "dropboxHost" setting names. */
	public String getRoot() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Signs the test account in: a new access token, accepted from now on. */
	String signIn() throws IOException {
		String token = UUID.randomUUID().toString().replace("-", "");
		Files.write(tokens().toPath(), (token + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		return token;
	}

	private File tokens() {
		return new File(folder, ".tokens");
	}

	private boolean signedIn(HttpExchange exchange) throws IOException {
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header == null || !header.startsWith("Bearer ") || !tokens().isFile())
			return false;
		return Files.readAllLines(tokens().toPath()).contains(header.substring(7).trim());
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			byte[] body = readAll(exchange.getRequestBody());
			if (!signedIn(exchange)) {
				error(exchange, 401, "invalid_access_token/", "{\".tag\":\"invalid_access_token\"}");
				return;
			}
			String call = exchange.getRequestURI().getPath().substring(3);
			String argHeader = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
			JsonObject arg = argHeader != null ? JsonParser.parseString(argHeader).getAsJsonObject()
					: body.length == 0 || new String(body, StandardCharsets.UTF_8).trim().equals("null") ? new JsonObject()
					: JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
			String path = arg.has("path") ? arg.get("path").getAsString() : "";
			// The path is resolved by the host file system, so case matters wherever that system
			// treats it so, while Dropbox matches paths without regard to case.
			File file = new File(folder, path);
			switch (call) {
				case "users/get_current_account":
					json(exchange, account());
					return;
				case "files/list_folder":
					if (!file.isDirectory()) {
						notFound(exchange);
						return;
					}
					StringBuilder entries = new StringBuilder();
					// Unlike Dropbox, every name starting with "." is left out, the .tokens file
					// among them, and the whole listing comes in one page with has_more false.
					for (File child : file.listFiles()) {
						if (!child.getName().startsWith(".")) {
							entries.append(entries.length() == 0 ? "" : ",").append(metadata(path + "/" + child.getName(), child, true));
						}
					}
					json(exchange, "{\"entries\":[" + entries + "],\"cursor\":\"" + UUID.randomUUID() + "\",\"has_more\":false}");
					return;
				case "files/get_metadata":
					if (file.exists())
						json(exchange, metadata(path, file, true));
					else
						notFound(exchange);
					return;
				case "files/create_folder_v2":
					if (file.exists()) {
						error(exchange, 409, "path/conflict/folder/", "{\".tag\":\"path\",\"path\":{\".tag\":\"conflict\",\"conflict\":{\".tag\":\"folder\"}}}");
						return;
					}
					file.mkdirs();
					json(exchange, "{\"metadata\":" + metadata(path, file, false) + "}");
					return;
				case "files/delete_v2":
					if (!file.exists()) {
						notFound(exchange);
						return;
					}
					String deleted = metadata(path, file, true);
					// Files.delete removes only a file or an empty folder, while Dropbox's
					// delete_v2 also removes a folder with everything in it.
					Files.delete(file.toPath());
					json(exchange, "{\"metadata\":" + deleted + "}");
					return;
				case "files/upload":
					file.getParentFile().mkdirs();
					// The upload arguments other than path, such as mode and client_modified, are
					// ignored: the body always replaces any file there, and its modified time
					// becomes the file's own time on disk.
					Files.write(file.toPath(), body);
					json(exchange, metadata(path, file, false));
					return;
				case "files/download":
					if (!file.isFile()) {
						notFound(exchange);
						return;
					}
					exchange.getResponseHeaders().set("Dropbox-API-Result", metadata(path, file, false));
					exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
					send(exchange, 200, Files.readAllBytes(file.toPath()));
					return;
				default:
					send(exchange, 404, ("Unknown API function: " + call).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private String account() {
		return "{\"account_id\":\"" + ACCOUNT_ID + "\",\"name\":{\"given_name\":\"Test\",\"surname\":\"User\",\"familiar_name\":\"Test\","
				+ "\"display_name\":\"Test User\",\"abbreviated_name\":\"TU\"},\"email\":\"test@example.com\",\"email_verified\":true,"
				+ "\"disabled\":false,\"locale\":\"en\",\"referral_link\":\"http://127.0.0.1/referrals\",\"is_paired\":false,"
				+ "\"account_type\":{\".tag\":\"basic\"},\"root_info\":{\".tag\":\"user\",\"root_namespace_id\":\"1\",\"home_namespace_id\":\"1\"}}";
	}

	/** A file's or folder's metadata as the API writes it; tagged where a union of both is expected. */
	private static String metadata(String path, File file, boolean tagged) {
		String name = file.getName();
		String common = "\"name\":\"" + escape(name) + "\",\"id\":\"id:" + Integer.toHexString(path.toLowerCase(Locale.ROOT).hashCode())
				+ "\",\"path_lower\":\"" + escape(path.toLowerCase(Locale.ROOT)) + "\",\"path_display\":\"" + escape(path) + "\"";
		if (file.isDirectory())
			return "{" + (tagged ? "\".tag\":\"folder\"," : "") + common + "}";
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
		iso.setTimeZone(TimeZone.getTimeZone("UTC"));
		String modified = iso.format(new Date(file.lastModified()));
		return "{" + (tagged ? "\".tag\":\"file\"," : "") + common + ",\"client_modified\":\"" + modified + "\",\"server_modified\":\""
				+ modified + "\",\"rev\":\"" + String.format("%012x", file.lastModified()) + "\",\"size\":" + file.length() + "}";
	}

	private static String escape(String text) {
		StringBuilder s = new StringBuilder();
		for (char c : text.toCharArray())
			s.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 || c > 0x7e ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return s.toString();
	}

	private static void notFound(HttpExchange exchange) throws IOException {
		error(exchange, 409, "path/not_found/", "{\".tag\":\"path\",\"path\":{\".tag\":\"not_found\"}}");
	}

	private static void error(HttpExchange exchange, int status, String summary, String error) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		send(exchange, status, ("{\"error_summary\":\"" + summary + "\",\"error\":" + error + "}").getBytes(StandardCharsets.UTF_8));
	}

	private static void json(HttpExchange exchange, String json) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; )
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	private final File folder;
	private final HttpServer http;
}
