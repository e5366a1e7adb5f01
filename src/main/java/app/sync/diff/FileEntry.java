package app.sync.diff;

import java.util.Date;

/**
 * A file name with its modification date.
 */
public class FileEntry {

	/**
	 * Package-private fields with no constructor; both start null until assigned.
	 */
	String name;
	Date modified;

}
