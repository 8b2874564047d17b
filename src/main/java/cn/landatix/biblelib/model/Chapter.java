package cn.landatix.biblelib.model;

/**
 * A row of the chapters table: osis is the reference such as "Gen.1", content its HTML, and
 * previous and next the references of the chapters around it (null at either end).
 */
public class Chapter {
  public String osis;
  public String human;
  public String content;
  public String previous;
  public String next;
}
