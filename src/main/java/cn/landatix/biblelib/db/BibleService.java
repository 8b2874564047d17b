/*
 * Reads books, verses and chapters from a bundled SQLite database and maps the rows into Book,
 * Verse and Chapter objects. Construction runs setBooks, which loads all books and fills three
 * static lists kept parallel by index. getInstance holds one shared service. Verse queries join
 * verses to books on the osis code and return the verse column multiplied by 1000. getChapter
 * looks a chapter up by reference, or takes an unordered first row when given the string "null".
 */
package cn.landatix.biblelib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.landatix.biblelib.model.Book;
import cn.landatix.biblelib.model.Chapter;
import cn.landatix.biblelib.model.Verse;

import java.util.ArrayList;
import java.util.List;

public class BibleService {
  static final String TABLE_CHAPTERS = "chapters";

  /**
   * The left outer join keeps verses that have no matching book row.
   */
  private static final String TABLE_VERSES =
      "verses left outer join books on (verses.book = books.osis)";
  /**
   * id is aliased to _id, which toVerse reads through COLUMN_ID. verse is multiplied by 1000 in
   * SQL before toVerse reads it as a string.
   */
  private static final String[] COLUMNS_VERSE = {"id as _id", "book", "human", "verse * 1000 as verse",
      "unformatted"};
  private static final String[] COLUMNS_CHAPTER =
      {"reference_osis as osis", "reference_human as human", "content",
          "previous_reference_osis as previous", "next_reference_osis as next"};

  public static final String COLUMN_ID = "_id";

  /**
   * Books
   */
  public static final String TABLE_BOOKS = "books";
  public static final String COLUMN_OSIS = "osis";
  public static final String COLUMN_HUMAN = "human";
  public static final String COLUMN_CHAPTERS = "chapters";
  public static final String[] COLUMNS_BOOKS = {"number as _id", COLUMN_OSIS, COLUMN_HUMAN, COLUMN_CHAPTERS};

  /**
   * Verses
   */
  public static final String COLUMN_VERSE = "verse";
  public static final String COLUMN_BOOK = "book";
  public static final String COLUMN_UNFORMATTED = "unformatted";
  public static final String COLUMN_CONTENT = "content";

  public static final String COLUMN_NEXT = "next";
  public static final String COLUMN_PREVIOUS = "previous";

  /**
   * Static and shared by every instance. Index i of books, osiss and chapters describes the same
   * book, in the order queryBook returns rows.
   */
  public static ArrayList<String> books = new ArrayList<>();
  public static ArrayList<String> osiss = new ArrayList<>();
  public static ArrayList<String> chapters = new ArrayList<>();

  private BibleDBHelper dbHelper;
  private static BibleService bibleService;
  private Context mContext;

  public BibleService(Context context, String dbName) {
    mContext = context;
    dbHelper = new BibleDBHelper(context, dbName);
    setBooks();
  }

  /**
   * Clears the lists before refilling them, so calling it again reloads them instead of appending
   * duplicates.
   */
  public void setBooks() {
    books.clear();
    osiss.clear();
    chapters.clear();

    List<Book> booksList = queryBook();
    for (Book book : booksList) {
      osiss.add(book.osis);
      books.add(book.human);
      chapters.add(book.chapters);
    }
  }

  /**
   * The first call creates the service. Later calls return it unchanged and ignore their context
   * and dbName.
   */
  public static BibleService getInstance(Context context, String dbName) {
    if (null == bibleService) {
      bibleService = new BibleService(context, dbName);
    }

    return bibleService;
  }

  /**
   * Returns null until the two-argument getInstance has run.
   */
  public static BibleService getInstance() {
    return bibleService;
  }

  public List<Verse> queryVerse(String books, String text) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    List<Verse> verses = new ArrayList<>();
    String selection = "unformatted like ?";
    // When books is given, it is inserted into the SQL text as the body of an IN list, so it must
    // already be a comma-separated list of quoted codes. text is bound as a parameter and wrapped
    // in % for a substring match.
    if (books != null) {
      selection = selection + " and book in (" + books + ")";
    }
    Cursor cursor =
        db.query(TABLE_VERSES, COLUMNS_VERSE, selection, new String[] { "%" + text + "%" },
            null, null, "id ASC");

    // On an empty result, moveToFirst leaves the cursor after the last row, so the loop runs zero
    // times and an empty list is returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      Verse verse = toVerse(cursor);
      verses.add(verse);
      cursor.moveToNext();
    }
    cursor.close();
    db.close();
    return verses;
  }

  public List<Book> queryBook() {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    List<Book> books = new ArrayList<>();
    Cursor cursor =
        db.query(TABLE_BOOKS, COLUMNS_BOOKS, null, null, null, null, null);

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      Book book = new Book();
      book.id = cursor.getInt(0);
      book.osis = cursor.getString(1);
      book.human = cursor.getString(2);
      book.chapters = cursor.getString(3);
      books.add(book);
      cursor.moveToNext();
    }
    cursor.close();
    return books;
  }

  /**
   * Returns the verse whose id equals the given string, or null when no row matches or any
   * exception is thrown.
   */
  public Verse getVerse(String id) {
    Verse verse = null;
    try {
      SQLiteDatabase db = dbHelper.getReadableDatabase();
      Cursor cursor =
          db.query(TABLE_VERSES, COLUMNS_VERSE, "id = ?", new String[] { id }, null, null,
              null);
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        verse = toVerse(cursor);
      }
      cursor.close();
      db.close();
    } catch (Exception e) {

    }
    return verse;
  }

  public Chapter getChapter(String verse) {
    Chapter chapter = null;
    try {
      SQLiteDatabase db = dbHelper.getReadableDatabase();
      Cursor cursor;
      // When both references match, sorting reference_osis in descending order with limit 1
      // returns the greater one. A null verse throws here, and the catch then returns null.
      if (!verse.equals("null")) {
        // Also match the reference with its first "int" replaced by "1"
        cursor = db.query(TABLE_CHAPTERS, COLUMNS_CHAPTER,
            "reference_osis = ? or reference_osis = ?", new String[] { verse, verse.replaceFirst("int", "1") }, null, null,
            "reference_osis desc", "1");
      } else {
        // Only the literal string "null" takes this path, and it returns one row with no ordering.
        cursor = db.query(TABLE_CHAPTERS, COLUMNS_CHAPTER,
            null, null, null, null,
            null, "1");
      }

      if (cursor == null) {
        return null;
      }
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        chapter = new Chapter();
        chapter.osis = cursor.getString(0);
        chapter.human = cursor.getString(1);
        chapter.content = cursor.getString(2);
        chapter.previous = cursor.getString(3);
        chapter.next = cursor.getString(4);
      }
      cursor.close();
      db.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return chapter;
  }

  /**
   * Looks columns up by name, so it relies on the aliases in COLUMNS_VERSE, such as _id and the
   * scaled verse.
   */
  private Verse toVerse(Cursor cursor) {
    Verse verse = new Verse();
    verse.id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
    verse.book = cursor.getString(cursor.getColumnIndex(COLUMN_BOOK));
    verse.verse = cursor.getString(cursor.getColumnIndex(COLUMN_VERSE));
    verse.unformatted = cursor.getString(cursor.getColumnIndex(COLUMN_UNFORMATTED));

    return verse;
  }
}
