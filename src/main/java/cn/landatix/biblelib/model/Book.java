package cn.landatix.biblelib.model;

/**
 * A row of the books table: chapters is the book's chapter count as read from the database.
 */
public class Book {
  public int id;
  public String osis;
  public String human;
  public String chapters;
}
