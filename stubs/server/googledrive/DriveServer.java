/*
 * Stand-in (stubs/) for the Google Drive service, which can't be had here: a small local HTTP server answering the
 * part of the Drive v3 REST interface the app's Drive client calls (files list with a name/trashed/parent query,
 * get, download, create with a resumable upload, delete), written from the callers and the API's public reference.
 * Files are kept in a local folder: a Drive folder is a directory, a file is a file, an id is its path's name in
 * base64url, the root is "root". Requests must carry the test account's token (SignIn). The app is pointed at it by
 * its setting googleDriveRootUrl (see README).
 */
package server.googledrive;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

/**
 * Serves one folder over loopback HTTP as a Drive: serve checks the token, then routes by path and
 * method to listing, creation, resumable uploads, download and deletion.
 */
public class DriveServer {
	private final File root;
	private final HttpServer http;
	private final Map<String, JsonObject> uploads = new HashMap<>();
	private int nextUpload;

	/** Serves folder on a free loopback port until stop(). */
	public DriveServer(File folder) throws IOException {
		this.root = folder;
		folder.mkdirs();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	/** The root URL the Drive client is given (Drive.Builder.setRootUrl). */
	public String getRootUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			// Only this one fixed token passes, where Drive takes any valid OAuth token for the
			// user.
			if (!("Bearer " + SignIn.TOKEN).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				send(exchange, 401, error(401, "Request had invalid authentication credentials."));
				return;
			}
			String path = exchange.getRequestURI().getRawPath();
			Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
			String method = exchange.getRequestMethod();
			boolean gzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"));
			byte[] body = readAll(gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody());
			if (path.startsWith("/upload/resumable/") && method.equals("PUT")) {
				finishUpload(exchange, path.substring("/upload/resumable/".length()), body);
			} else if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
				// a resumable upload starts with the metadata; the content follows at the URL answered in Location
				String id = String.valueOf(++nextUpload);
				uploads.put(id, parseJson(body));
				// uploadType is never read, so every POST here starts a resumable session; Drive
				// also takes media and multipart uploads whole in this one request.
				exchange.getResponseHeaders().set("Location", getRootUrl() + "upload/resumable/" + id);
				send(exchange, 200, "");
			} else if (path.equals("/drive/v3/files") && method.equals("GET")) {
				list(exchange, query.get("q"), query.get("pageToken"));
			} else if (path.equals("/drive/v3/files") && method.equals("POST")) {
				send(exchange, 200, describe(create(parseJson(body), null)));
			} else if (path.startsWith("/drive/v3/files/")) {
				File file = fileOf(URLDecoder.decode(path.substring("/drive/v3/files/".length()), "UTF-8"));
				if (file == null || !file.exists()) {
					send(exchange, 404, error(404, "File not found."));
				} else if (method.equals("DELETE")) {
					delete(file);
					send(exchange, 204, null);
				} else if ("media".equals(query.get("alt"))) {
					sendBytes(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 200, describe(file));
				}
			} else {
				send(exchange, 404, error(404, "Not found: " + method + " " + path));
			}
		} catch (IllegalArgumentException e) {
			send(exchange, 400, error(400, e.getMessage()));
		} catch (RuntimeException e) {
			send(exchange, 500, error(500, String.valueOf(e)));
		}
	}

	private void finishUpload(HttpExchange exchange, String id, byte[] content) throws IOException {
		JsonObject metadata = uploads.remove(id);
		if (metadata == null) {
			send(exchange, 404, error(404, "No such upload."));
			return;
		}
		send(exchange, 200, describe(create(metadata, content)));
	}

	/**
	 * A query is clauses joined by "and": name = 'N', trashed = false, 'ID' in parents. As the service, it answers
	 * 100 files a page at most; a later page is asked for by the nextPageToken the one before gave.
	 */
	private void list(HttpExchange exchange, String q, String pageToken) throws IOException {
		String name = null;
		File parent = null;
		for (String clause : q == null ? new String[0] : q.split(" and ")) {
			clause = clause.trim();
			if (clause.startsWith("name = '") && clause.endsWith("'")) {
				name = unquote(clause.substring(7));
			} else if (clause.endsWith(" in parents") && clause.startsWith("'")) {
				parent = fileOf(unquote(clause.substring(0, clause.length() - " in parents".length())));
			} else if (!clause.equals("trashed = false")) {
				throw new IllegalArgumentException("Invalid Value: " + clause);
			}
		}
		List<File> found = new ArrayList<>();
		collect(parent == null ? root : parent, name, parent == null, found);
		Collections.sort(found);
		// pageSize is not read and the page token is a plain offset; Drive takes pageSize up to
		// 1000 and gives opaque tokens.
		int first = pageToken == null ? 0 : Integer.parseInt(pageToken);
		JsonObject answer = new JsonObject();
		answer.addProperty("kind", "drive#fileList");
		if (first + 100 < found.size()) {
			answer.addProperty("nextPageToken", String.valueOf(first + 100));
		}
		com.google.gson.JsonArray files = new com.google.gson.JsonArray();
		for (File file : found.subList(first, Math.min(first + 100, found.size()))) {
			files.add(describe(file));
		}
		answer.add("files", files);
		send(exchange, 200, answer);
	}

	private void collect(File folder, String name, boolean deep, List<File> found) {
		File[] children = folder == null ? null : folder.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (name == null || name.equals(child.getName())) {
				found.add(child);
			}
			if (deep && child.isDirectory()) {
				collect(child, name, true, found);
			}
		}
	}

	private File create(JsonObject metadata, byte[] content) throws IOException {
		File parent = root;
		if (metadata.has("parents") && metadata.getAsJsonArray("parents").size() > 0) {
			parent = fileOf(metadata.getAsJsonArray("parents").get(0).getAsString());
		}
		if (parent == null || !parent.isDirectory() || !metadata.has("name")) {
			throw new IllegalArgumentException("Invalid parent or name.");
		}
		// A name already in the folder is overwritten, whereas Drive keeps both as separate files
		// with their own ids.
		File file = new File(parent, metadata.get("name").getAsString());
		if (metadata.has("mimeType") && metadata.get("mimeType").getAsString().equals("application/vnd.google-apps.folder")) {
			file.mkdirs();
		} else {
			Files.write(file.toPath(), content == null ? new byte[0] : content);
		}
		return file;
	}

	private void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	private String idOf(File file) {
		String relative = root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
		return Base64.getUrlEncoder().withoutPadding().encodeToString(relative.getBytes(StandardCharsets.UTF_8));
	}

	/** The file an id names (it may no longer exist), or null for an id that names none under the root. */
	private File fileOf(String id) {
		if (id.equals("root")) {
			return root;
		}
		try {
			String relative = new String(Base64.getUrlDecoder().decode(id), StandardCharsets.UTF_8);
			File file = new File(root, relative);
			return relative.isEmpty() || relative.contains("..") ? null : file;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * The fields parameter is ignored, so every answer carries this full set; Drive returns only
	 * kind, id, name and mimeType unless fields asks for more.
	 */
	private JsonObject describe(File file) {
		JsonObject json = new JsonObject();
		json.addProperty("kind", "drive#file");
		json.addProperty("id", idOf(file));
		json.addProperty("name", file.getName());
		json.addProperty("mimeType", file.isDirectory() ? "application/vnd.google-apps.folder" : "application/octet-stream");
		com.google.gson.JsonArray parents = new com.google.gson.JsonArray();
		// The root is named by the alias "root" here; Drive lists its real folder id.
		parents.add(file.getParentFile().equals(root) ? "root" : idOf(file.getParentFile()));
		json.add("parents", parents);
		json.addProperty("trashed", false);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		json.addProperty("modifiedTime", format.format(new Date(file.lastModified())));
		if (file.isFile()) {
			json.addProperty("size", String.valueOf(file.length()));
		}
		return json;
	}

	private static String unquote(String quoted) {
		if (quoted.length() < 2 || !quoted.startsWith("'") || !quoted.endsWith("'")) {
			throw new IllegalArgumentException("Invalid Value: " + quoted);
		}
		return quoted.substring(1, quoted.length() - 1).replace("\\'", "'").replace("\\\\", "\\");
	}

	private static Map<String, String> params(String rawQuery) throws IOException {
		if (rawQuery == null) {
			return Collections.emptyMap();
		}
		Map<String, String> params = new HashMap<>();
		for (String pair : rawQuery.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static JsonObject parseJson(byte[] body) {
		JsonObject json = body.length == 0 ? null : new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
		return json == null ? new JsonObject() : json;
	}

	private static JsonObject error(int code, String message) {
		JsonObject inner = new JsonObject();
		inner.addProperty("code", code);
		inner.addProperty("message", message);
		JsonObject json = new JsonObject();
		json.add("error", inner);
		return json;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int read; (read = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, Object json) throws IOException {
		sendBytes(exchange, status, "application/json; charset=UTF-8", json == null ? null : json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void sendBytes(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}
}
