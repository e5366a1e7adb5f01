/*
 * Collects rows in a temporary SQLite database in the cache directory. init deletes any old file
 * and opens a fresh one, putValue runs a statement and reads the column names of the table named
 * by command, report inserts a row whose values match those columns by position, and flush commits
 * and closes. Calls must follow that order, since database and tableName are null before init and
 * putValue.
 */
package net.privoria.forandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.FileCache;

import h.b.d.io.CacheStore;

import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TemporarySqliteTable extends FileCache {

  private SQLiteDatabase database;

  private final DisplayScreen terminal;

  private final List<String> columnNames;

  private String tableName;

  public TemporarySqliteTable(DisplayScreen terminal) {
    this.terminal = terminal;
    columnNames = new ArrayList<String>();
  }

  /**
   * Commits any transaction left open by report before closing, so rows inserted since the last
   * putValue are kept.
   */
  @Override
  public void flush() {
    if (database.inTransaction()) {
      database.setTransactionSuccessful();
      database.endTransaction();
    }
    database.close();
    super.flush();
  }

  @Override
  public void init(CacheStore folder, String fileName) {
    super.init(folder, fileName);
    String filePath = StringUtils.joinPaths(terminal.getCacheDirectory().getAbsolutePath(), "temporary.sqlite");
    clearFile(filePath);
    database = terminal.getActivity().openOrCreateDatabase(filePath, Context.MODE_PRIVATE, null);
  }

  @Override
  public void putValue(String command, String query) {
    // A transaction left open by report is committed first, so the statement runs in its own
    // transaction.
    if (database.inTransaction()) {
      database.setTransactionSuccessful();
      database.endTransaction();
    }
    try {
      database.beginTransaction();
      database.execSQL(query);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
    tableName = command;
    // reads the column names of the table for the following inserts
    columnNames.clear();
    // The SELECT is only read for its column names, so an empty table still yields them.
    Cursor cursor = database.rawQuery("SELECT * FROM " + command, null);
    cursor.moveToFirst();
    for (String columnName : cursor.getColumnNames()) {
      columnNames.add(columnName);
    }
    cursor.close();
  }

  @Override
  public void report(Object... values) {
    // Inserts share one open transaction, committed by the next putValue or by flush.
    if (!database.inTransaction()) {
      database.beginTransaction();
    }
    ContentValues contentValues = new ContentValues();
    // values are matched to the columns by position
    int index = 0;
    // Each value takes the next column name, quoted; for columns [id, name], report(5, "x") fills
    // both. A null or a value of another type leaves its column out, and more values than columns
    // throws.
    for (Object value : values) {
      String columnName = StringUtils.quote(columnNames.get(index++));
      if (value != null) {
        if (value instanceof Integer) {
          contentValues.put(columnName, (Integer)value);
        }
        else if (value instanceof Long) {
          contentValues.put(columnName, (Long)value);
        }
        else if (value instanceof Double) {
          contentValues.put(columnName, (Double)value);
        }
        else if (value instanceof String) {
          contentValues.put(columnName, (String)value);
        }
        else if (value instanceof byte[]) {
          contentValues.put(columnName, (byte[])value);
        }
      }
    }
    database.insert(tableName, null, contentValues);
  }

}
