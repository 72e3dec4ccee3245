/*
 * Stands in for a document provider. query builds a one-row cursor holding the display name and
 * byte length of the file in the static folder that the Uri's last segment names. getType reports
 * every document as JPEG. The test must set folder before any query; the content bytes themselves
 * come from streams registered on the resolver, not from this class.
 */
package com.jaltafen.uploader.picker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import java.io.File;

/**
 * What the system picker's document provider answers for the Uris it returns: a display name and
 * size per document (the bytes are registered with the content resolver). Documents are files of a
 * folder, named by the Uri's last segment.
 */
public class PickedFilesProvider extends ContentProvider {
  public static final String AUTHORITY = "com.jaltafen.test.documents";
  /**
   * Static because Robolectric creates the provider instance itself, so the test can reach it only
   * through a static field.
   */
  static File folder;

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // For ".../document/beach.jpg" the last segment is beach.jpg, so the file read is
    // folder/beach.jpg.
    File file = new File(folder, uri.getLastPathSegment());
    MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
    // File.length returns 0 for a missing file, so an unknown name yields a size of 0 rather than
    // an error.
    cursor.addRow(new Object[] {file.getName(), file.length()});
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    return "image/jpeg";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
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
