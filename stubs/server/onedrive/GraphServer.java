/*
 * Stand-in (stubs/) for the Microsoft Graph service behind OneDrive, which can't be had here: a small local HTTP
 * server answering the part of the Graph v1.0 drive interface the app's Graph client calls (children of the root, of
 * a path under it or of an item, with a "name eq" filter; create a folder; an item's content; delete; an upload
 * session and its chunks), written from the callers and the API's public reference. Files are kept in a local
 * folder: a folder item is a directory, a file item a file, an id its path's name in base64url. Requests must carry
 * the test account's token (SignIn). The app is pointed at it by its setting oneDriveServiceRoot (see README).
 */
package server.onedrive;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Serves one folder over loopback HTTP as a OneDrive drive, one connection at a time on a daemon
 * thread, each request parsed by Exchange and routed by serve on item address, action and method.
 */
public class GraphServer {
	private static final String DRIVE = "/v1.0/me/drive/";
	private final File root;
	private final ServerSocket socket;
	/** Upload sessions: their number -> the file they write. */
	private final Map<String, File> uploads = new HashMap<>();
	private int nextUpload;

	/** Serves folder on a free loopback port until stop(). */
	public GraphServer(File folder) throws IOException {
		this.root = folder;
		folder.mkdirs();
		socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::accept, "GraphServer");
		thread.setDaemon(true);
		thread.start();
	}

	private void accept() {
		while (!socket.isClosed()) {
			try (Socket connection = socket.accept()) {
				Exchange exchange = new Exchange(connection);
				if (exchange.method != null) {
					serve(exchange);
				}
			} catch (IOException e) {
				// the server stopped, or the client went away
			}
		}
	}

	/** The service root the Graph client is given (IGraphServiceClient.setServiceRoot). */
	public String getServiceRoot() {
		return "http://127.0.0.1:" + socket.getLocalPort() + "/v1.0";
	}

	public void stop() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private void serve(Exchange exchange) throws IOException {
		try {
			// Only this one fixed token passes, and it is checked before the /upload/ branch, so
			// chunk PUTs need it too, whereas Graph's uploadUrl is preauthenticated and is to be
			// called without an Authorization header.
			if (!("Bearer " + SignIn.TOKEN).equals(exchange.headers.get("authorization"))) {
				send(exchange, 401, error("InvalidAuthenticationToken", "Access token is empty or invalid."));
				return;
			}
			String method = exchange.method;
			String path = URLDecoder.decode(exchange.uri.getRawPath().replace("+", "%2B"), "UTF-8");
			byte[] body = exchange.body;
			if (path.startsWith("/upload/") && method.equals("PUT")) {
				chunk(exchange, path.substring("/upload/".length()), body);
				return;
			}
			if (!path.startsWith(DRIVE)) {
				send(exchange, 400, error("invalidRequest", "Invalid request: " + path));
				return;
			}
			String rest = path.substring(DRIVE.length());
			// the item: root, root:/PATH:, items/ID or items/ID:/PATH:, then what is asked of it
			File item;
			String action = "";
			int colon = rest.indexOf(":/");
			String base = colon >= 0 ? rest.substring(0, colon) : rest;
			if (colon >= 0) {
				int end = rest.indexOf(':', colon + 2);
				String relative = end < 0 ? rest.substring(colon + 2) : rest.substring(colon + 2, end);
				action = end < 0 ? "" : rest.substring(end + 1);
				item = fileOf(base) == null ? null : new File(fileOf(base), relative);
			} else {
				int slash = base.startsWith("items/") ? base.indexOf('/', 6) : base.indexOf('/');
				action = slash < 0 ? "" : base.substring(slash);
				item = fileOf(slash < 0 ? base : base.substring(0, slash));
			}
			if ((action.equals("/createUploadSession") || action.equals("/microsoft.graph.createUploadSession")) && method.equals("POST")) {
				String id = String.valueOf(++nextUpload);
				uploads.put(id, item);
				JsonObject session = new JsonObject();
				session.addProperty("uploadUrl", "http://127.0.0.1:" + socket.getLocalPort() + "/upload/" + id);
				session.addProperty("expirationDateTime", format(new Date(System.currentTimeMillis() + 3600_000)));
				send(exchange, 200, session);
			} else if (item == null || !item.exists()) {
				send(exchange, 404, error("itemNotFound", "The resource could not be found."));
			} else if (action.equals("/children") && method.equals("GET")) {
				children(exchange, item, params(exchange.uri.getRawQuery()).get("$filter"));
			} else if (action.equals("/children") && method.equals("POST")) {
				JsonObject created = new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
				File folder = new File(item, created.get("name").getAsString());
				if (folder.exists()) {
					// @microsoft.graph.conflictBehavior is not read: an existing name always gives
					// 409, where Graph can also rename or replace when asked.
					send(exchange, 409, error("nameAlreadyExists", "The specified item name already exists."));
				} else {
					folder.mkdir();
					send(exchange, 201, describe(folder));
				}
			} else if (action.equals("/content") && method.equals("GET")) {
				// The content is sent directly; Graph answers this request with a 302 redirect to
				// a preauthenticated download URL.
				exchange.send(200, "application/octet-stream", Files.readAllBytes(item.toPath()));
			} else if (action.isEmpty() && method.equals("DELETE")) {
				// Deletion here is permanent, where OneDrive moves the item to its recycle bin.
				delete(item);
				send(exchange, 204, null);
			} else if (action.isEmpty() && method.equals("GET")) {
				send(exchange, 200, describe(item));
			} else {
				send(exchange, 400, error("invalidRequest", "Invalid request: " + method + " " + path));
			}
		} catch (RuntimeException e) {
			send(exchange, 500, error("generalException", String.valueOf(e)));
		}
	}

	/** A chunk of an upload session (Content-Range: bytes FIRST-LAST/TOTAL); the last one gives the item. */
	private void chunk(Exchange exchange, String id, byte[] body) throws IOException {
		File target = uploads.get(id);
		String range = exchange.headers.get("content-range");
		if (target == null || range == null || !range.startsWith("bytes ")) {
			send(exchange, 404, error("itemNotFound", "No such upload session."));
			return;
		}
		String[] parts = range.substring(6).split("[-/]");
		long first = Long.parseLong(parts[0]);
		long total = Long.parseLong(parts[2]);
		File part = new File(target.getPath() + ".upload");
		try (RandomAccessFile out = new RandomAccessFile(part, "rw")) {
			out.seek(first);
			out.write(body);
		}
		if (first + body.length < total) {
			JsonObject session = new JsonObject();
			JsonArray next = new JsonArray();
			next.add((first + body.length) + "-");
			session.add("nextExpectedRanges", next);
			send(exchange, 202, session);
			return;
		}
		uploads.remove(id);
		Files.move(part.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		send(exchange, 201, describe(target));
	}

	/** filter: null, or name eq 'NAME' (a quote doubled inside). */
	private void children(Exchange exchange, File folder, String filter) throws IOException {
		String name = null;
		if (filter != null) {
			if (!filter.startsWith("name eq '") || !filter.endsWith("'")) {
				send(exchange, 400, error("invalidRequest", "Invalid filter clause: " + filter));
				return;
			}
			name = filter.substring(9, filter.length() - 1).replace("''", "'");
		}
		// All children go in one answer with no @odata.nextLink, whereas Graph may page a long
		// list.
		JsonArray value = new JsonArray();
		File[] children = folder.listFiles();
		for (File child : children == null ? new File[0] : children) {
			if ((name == null || name.equals(child.getName())) && !child.getName().endsWith(".upload")) {
				value.add(describe(child));
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("value", value);
		send(exchange, 200, answer);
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
		// The root's id is the alias "root" here; on Graph the root item has its own real id.
		return relative.isEmpty() ? "root" : Base64.getUrlEncoder().withoutPadding().encodeToString(relative.getBytes(StandardCharsets.UTF_8));
	}

	/** The file "root" or "items/ID" names (it may no longer exist), or null for one outside the root. */
	private File fileOf(String item) {
		if (item.equals("root") || item.equals("items/root")) {
			return root;
		}
		if (!item.startsWith("items/")) {
			return null;
		}
		try {
			String relative = new String(Base64.getUrlDecoder().decode(item.substring(6)), StandardCharsets.UTF_8);
			return relative.contains("..") ? null : new File(root, relative);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private JsonObject describe(File file) {
		JsonObject json = new JsonObject();
		json.addProperty("id", idOf(file));
		json.addProperty("name", file.equals(root) ? "root" : file.getName());
		json.addProperty("lastModifiedDateTime", format(new Date(file.lastModified())));
		json.addProperty("size", file.isFile() ? file.length() : 0);
		if (file.isDirectory()) {
			JsonObject folder = new JsonObject();
			String[] children = file.list();
			folder.addProperty("childCount", children == null ? 0 : children.length);
			json.add("folder", folder);
		} else {
			json.add("file", new JsonObject());
		}
		if (!file.equals(root)) {
			JsonObject parent = new JsonObject();
			parent.addProperty("id", idOf(file.getParentFile()));
			json.add("parentReference", parent);
		}
		return json;
	}

	private static String format(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}

	private static Map<String, String> params(String rawQuery) throws IOException {
		Map<String, String> params = new HashMap<>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static JsonObject error(String code, String message) {
		JsonObject inner = new JsonObject();
		inner.addProperty("code", code);
		inner.addProperty("message", message);
		JsonObject json = new JsonObject();
		json.add("error", inner);
		return json;
	}

	private static void send(Exchange exchange, int status, JsonObject json) throws IOException {
		exchange.send(status, "application/json", json == null ? null : json.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** One HTTP/1.1 request read from a connection (its header names in lower case), answered once, then closed. */
	private static class Exchange {
		final Map<String, String> headers = new HashMap<>();
		String method;
		URI uri;
		byte[] body;
		private final Socket connection;

		Exchange(Socket connection) throws IOException {
			this.connection = connection;
			InputStream in = new BufferedInputStream(connection.getInputStream());
			String[] request = readLine(in).split(" ");
			if (request.length < 3) {
				return;
			}
			for (String line; !(line = readLine(in)).isEmpty(); ) {
				int colon = line.indexOf(':');
				headers.put(line.substring(0, colon).trim().toLowerCase(java.util.Locale.ROOT), line.substring(colon + 1).trim());
			}
			body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
			for (int read = 0; read < body.length; ) {
				int count = in.read(body, read, body.length - read);
				if (count < 0) {
					throw new IOException("the request ended early");
				}
				read += count;
			}
			method = request[0];
			uri = URI.create(request[1]);
		}

		private static String readLine(InputStream in) throws IOException {
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
				if (c != '\r') {
					line.write(c);
				}
			}
			return line.toString("UTF-8");
		}

		void send(int status, String type, byte[] body) throws IOException {
			StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(status < 300 ? " OK" : " Error").append("\r\n");
			if (body != null) {
				head.append("Content-Type: ").append(type).append("\r\n");
			}
			head.append("Content-Length: ").append(body == null ? 0 : body.length).append("\r\nConnection: close\r\n\r\n");
			OutputStream out = connection.getOutputStream();
			out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			if (body != null) {
				out.write(body);
			}
			out.flush();
		}
	}
}
