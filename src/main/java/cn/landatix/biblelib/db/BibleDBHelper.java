/*
 * Opens the named SQLite database through SQLiteAssetHelper, which supplies it from the app's
 * assets, at schema version 1.
 */
package cn.landatix.biblelib.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class BibleDBHelper extends SQLiteAssetHelper {
  private static final int DATABASE_VERSION = 1;

  public BibleDBHelper(Context context, String name) {
    super(context, name, null, DATABASE_VERSION);
  }
}
