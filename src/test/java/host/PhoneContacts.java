package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's address book for the host and the tests (authority com.android.contacts): contacts added by the
 * run (add), answered to the lookups the app makes (a contact by its lookup key, its phones, e-mails and postal
 * addresses by contact id). Register with Robolectric.buildContentProvider(PhoneContacts.class).create("com.android.contacts").
 */
public class PhoneContacts extends ContentProvider {
	private static final List<String[]> contacts = new ArrayList<>(); // name, phone, e-mail, address

	/** Adds a contact and gives its lookup key (the app picks it as content://com.android.contacts/contacts/lookup/KEY). */
	public static String add(String name, String phone, String email, String address) {
		contacts.add(new String[] {name, phone, email, address});
		return "key" + contacts.size();
	}

	public static void clear() {
		contacts.clear();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		List<String> path = uri.getPathSegments();
		if (path.size() >= 3 && path.get(0).equals("contacts") && path.get(1).equals("lookup")) {
			MatrixCursor c = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number"});
			int id = Integer.parseInt(path.get(2).substring(3));
			if (id >= 1 && id <= contacts.size())
				c.addRow(new Object[] {id, contacts.get(id - 1)[0], contacts.get(id - 1)[1] == null ? "0" : "1"});
			return c;
		}
		MatrixCursor c = new MatrixCursor(new String[] {"_id", "contact_id", "data1"});
		int column = path.size() == 2 && path.get(0).equals("data") ? List.of("phones", "emails", "postals").indexOf(path.get(1)) + 1 : 0;
		if (column > 0 && selection != null && selection.startsWith("contact_id=")) {
			int id = Integer.parseInt(selection.substring(11).trim());
			if (id >= 1 && id <= contacts.size() && contacts.get(id - 1)[column] != null)
				c.addRow(new Object[] {id, id, contacts.get(id - 1)[column]});
		}
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
