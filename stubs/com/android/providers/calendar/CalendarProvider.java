/*
 * Stand-in (stubs/) for the device's calendar provider (authority com.android.calendar), which a phone has and
 * Robolectric has not: a plain provider that keeps the rows of its tables (calendars, events, reminders ...) in
 * memory, so that what net/privoria/forandroid/CalendarSync writes can be read back. It serves what CalendarSync
 * asks: insert, query with a projection and a "column = value" selection, delete by row id or selection. The host
 * (start command) and the tests register it (Robolectric.buildContentProvider(...).create("com.android.calendar")).
 */
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One table per first path segment (content://com.android.calendar/events ...); rows get _id 1, 2, 3 ... The app
 * writes from its own thread while others read, so each call holds the provider. */
public class CalendarProvider extends ContentProvider {
	private final Map<String, List<ContentValues>> tables = new LinkedHashMap<>();
	private long lastId;

	@Override
	public boolean onCreate() {
		return true;
	}

	private List<ContentValues> table(Uri uri) {
		return tables.computeIfAbsent(uri.getPathSegments().get(0), name -> new ArrayList<>());
	}

	/** The rows the uri (a table, or one row: table/id) and the selection ("column = value", or none) name. */
	private List<ContentValues> select(Uri uri, String selection) {
		List<ContentValues> rows = new ArrayList<>();
		for (ContentValues row : table(uri)) {
			if (uri.getPathSegments().size() > 1 && ContentUris.parseId(uri) != row.getAsLong("_id"))
				continue;
			if (selection != null) {
				String[] test = selection.split("=", 2);
				if (!test[1].trim().equals(row.getAsString(test[0].trim())))
					continue;
			}
			rows.add(row);
		}
		return rows;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<ContentValues> rows = select(uri, selection);
		if (projection == null) {
			List<String> columns = new ArrayList<>();
			for (ContentValues row : rows)
				for (String key : row.keySet())
					if (!columns.contains(key))
						columns.add(key);
			projection = columns.toArray(new String[0]);
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
				values[i] = row.get(projection[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		row.put("_id", ++lastId);
		table(uri).add(row);
		return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), lastId);
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		List<ContentValues> rows = select(uri, selection);
		int count = 0;
		for (Iterator<ContentValues> it = table(uri).iterator(); it.hasNext(); )
			if (rows.contains(it.next())) {
				it.remove();
				count++;
			}
		return count;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		List<ContentValues> rows = select(uri, selection);
		for (ContentValues row : rows)
			row.putAll(values);
		return rows.size();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
