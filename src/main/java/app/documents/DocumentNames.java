/*
 * Builds and lists document file names in a store, each starting with "document". Unique names add
 * a timestamp, five letters from the clock, two random letters and a checksum letter, followed by
 * an optional source path. listNames returns the store's files whose names start with "document"
 * in any case.
 */
package app.documents;

import app.core.Options;
import app.text2.StringUtils;
import h.b.d.io.CacheStore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DocumentNames {

	/**
	 * Ten digits from year to minute, filling indexes 8 to 17 after the eight-letter prefix.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("yyMMddHHmm");
	private static final Options hasher = new Options(1);

	private final CacheStore store;

	public DocumentNames(CacheStore store) {
		this.store = store;
	}

	public String buildPrefixedName(String sourcePath) {
		StringBuilder targetPath = new StringBuilder();

		// prefix
		targetPath.append("document");

		// details
		if (!StringUtils.isNullOrEmpty(sourcePath)) {
			targetPath.append('_');
			targetPath.append(sourcePath);
		}

		return targetPath.toString();
	}

	public String buildUniqueName(String sourcePath) {
		// sources
		StringBuilder targetPath = new StringBuilder();

		Date now = new Date();

		// name prefix
		targetPath.append("document");

		// date
		targetPath.append(dateFormat.format(now));
		// Eight spaces reserve indexes 18 to 25, which the code below overwrites with letters; any
		// source path suffix follows them.
		targetPath.append("     ");
		targetPath.append("  ");
		targetPath.append(' ');

		// add source path
		if (!StringUtils.isNullOrEmpty(sourcePath)) {
			targetPath.append('_');
			targetPath.append(sourcePath);
		}

		// extract n
		int raw = (int) (System.nanoTime() / 100 % (26 * 26 * 26 * 26 * 26)); // of max 26^5

		// write n
		targetPath.setCharAt(18, toLetter(raw));
		// Each division by 26 moves to the next base-26 digit, written least significant first.
		// For example, raw 27 gives 'b' at index 18, 'b' at 19 and 'a' at 20 to 22.
		raw /= 26;
		targetPath.setCharAt(19, toLetter(raw));
		raw /= 26;
		targetPath.setCharAt(20, toLetter(raw));
		raw /= 26;
		targetPath.setCharAt(21, toLetter(raw));
		raw /= 26;
		targetPath.setCharAt(22, toLetter(raw));

		// hash char 1 + 2 (random)
		raw = (int) (Math.random() * 26 * 26);
		// Math.random() times 676 gives 0 to 675, which is exactly two base-26 digits.
		targetPath.setCharAt(23, toLetter(raw));
		raw /= 26;
		targetPath.setCharAt(24, toLetter(raw));

		// checksum char (sum of hash bytes)
		hasher.reset();
		// The digest covers the prefix, the date, the seven letters and any source path; index 25
		// is still a space at this point.
		hasher.update(targetPath.toString());
		byte[] hash = hasher.digest();

		raw = 0;
		for (int i = 0; i < hash.length; i++) {
			// Each byte is shifted by 127 and summed; toLetter reduces the sum modulo 26.
			raw += hash[i] + 127;
		}
		// The lowercasing and letter replacements below run after the checksum, so they can change
		// characters the checksum was computed over.
		targetPath.setCharAt(25, toLetter(raw));

		// normalize
		return StringUtils.toLowerSafe(targetPath.toString()).replace("ö", "oe").replace("ä", "ae").replace("ü", "ue").replace("ß", "ss");
	}

	/**
	 * With a project path, the name is that path plus the extension of documentPath; without one,
	 * it is documentPath. Either result becomes the suffix of a unique name. For example, a null
	 * project path and "camera.jpg" give "document", ten date digits, eight letters, then
	 * "_camera.jpg".
	 */
	public String buildCombinedName(String projectPath, String documentPath) {
		// sources
		StringBuilder targetPath = new StringBuilder();

		// complex path
		if (!StringUtils.isNullOrEmpty(projectPath)) {
			// custom
			targetPath.append(projectPath);

			// extension
			if (!StringUtils.isNullOrEmpty(documentPath)) targetPath.append(StringUtils.getExtension(documentPath));
		} else {
			if (!StringUtils.isNullOrEmpty(documentPath)) {
				targetPath.append(documentPath);
			}
		}

		// append
		return buildUniqueName(targetPath.toString());
	}

	protected char toLetter(int raw) {
		return (char) ('a' + (raw % 26));
	}

	public Iterable<String> listNames() {
		List<String> result = new ArrayList<>();

		for (String path : getStore().listFiles()) {
			// type
			if (!isDocumentName(path)) continue;

			result.add(path);
		}

		return result;
	}

	protected CacheStore getStore() {
		return store;
	}

	/**
	 * The match ignores case, so any name starting with "DOCUMENT" or "documents" also counts.
	 */
	protected boolean isDocumentName(String path) {
		// file name
		if (!path.toLowerCase().startsWith("document")) return false;

		return true;
	}

}
