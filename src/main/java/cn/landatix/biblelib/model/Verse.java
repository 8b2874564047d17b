package cn.landatix.biblelib.model;

/**
 * A search hit: book is the osis code and verse the chapter * 1000 + verse number as text.
 */
public class Verse {
  public int id;
  public String book;
  public String verse;
  public String unformatted;
}
