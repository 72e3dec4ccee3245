/*
 * Backs MediaStore's authority with an in-memory SQLite files table. insert stores the
 * ContentValues and returns a content Uri ending in the new row id. query passes the caller's
 * projection, selection, arguments and sort order straight to SQLite. The other calls return fixed
 * values and change nothing.
 */
package com.jaltafen.uploader.picker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The device's media store for the tests: Robolectric registers no provider for the "media"
 * authority, so this one keeps the files table in SQLite and answers queries with their
 * projection, selection and order.
 */
public class MediaStoreProvider extends ContentProvider {
  private SQLiteDatabase db;

  @Override
  public boolean onCreate() {
    // create(null) opens an in-memory database, so every provider instance starts with an empty
    // table.
    db = SQLiteDatabase.create(null);
    // The columns match the MediaStore keys the tests insert. Android's SQLiteDatabase.insert
    // returns -1 instead of a row when a value names a column that is not listed here.
    db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, bucket_display_name TEXT, _data TEXT, _display_name TEXT,"
        + " date_modified INTEGER, mime_type TEXT, width INTEGER, height INTEGER, _size INTEGER, duration INTEGER,"
        + " media_type INTEGER)");
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // No grouping or having is applied, so results come back exactly as the caller's selection and
    // sort order define them.
    return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    long id = db.insert("files", null, values);
    // For a first row, id 1 gives the external files Uri with "/1" appended.
    return Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), String.valueOf(id));
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
