/*
 * Keeps one shared set of Bible book tables and resolves typed book names to osis codes. The first
 * locale check fills lookup maps from "key|value" string-array resources, then rebuilds the book
 * lists from BibleService rows; later checks repeat this only when the default locale changed. The
 * lists books, osiss, chapters and humans stay index-aligned, so a position found in one can be
 * read from another through get(TYPE, int).
 */
package cn.landatix.biblelib.model;

import android.content.Context;

import cn.landatix.biblelib.R;
import cn.landatix.biblelib.db.BibleService;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BibleHelper {

    /**
     * Selects the list get returns; VERSIONPATH has no case there and yields a fresh empty list.
     */
    public static enum TYPE {
        VERSION, CHAPTER, BOOK, OSIS, HUMAN, VERSIONPATH
    }

    /**
     * Replaced on every getBibleHelper call with a non-null context; the resource loaders read
     * their arrays through it.
     */
    private static Context mContext = null;
    private static BibleHelper bibleHelper = null;

    /**
     * Null before the constructor's check, so the first check always loads every table.
     */
    private Locale lastLocale;
    private Collator collator;
    private String css;

    private ArrayList<String> books = new ArrayList<>();
    private ArrayList<String> osiss = new ArrayList<>();
    private ArrayList<String> chapters = new ArrayList<>();

    private ArrayList<String> versions = new ArrayList<>();

    private HashMap<String, String> versionpaths = new HashMap<String, String>();

    private ArrayList<String> humans = new ArrayList<>();
    private LinkedHashMap<String, String> osisZHCN = new LinkedHashMap<>();
    private LinkedHashMap<String, String> osisZHTW = new LinkedHashMap<>();
    private LinkedHashMap<String, String> allhuman = new LinkedHashMap<>();
    /**
     * Both osis arrays reversed into one map; where both hold the same right-hand text, the
     * traditional array, loaded second, wins.
     */
    private LinkedHashMap<String, String> allosis = new LinkedHashMap<>();

    private LinkedHashMap<String, String> searchfull = new LinkedHashMap<>();
    private LinkedHashMap<String, String> searchshort = new LinkedHashMap<>();


    public BibleHelper(Context context) {
        mContext = context;
        checkLocale();
    }

    public Locale getLocale() {
        return lastLocale;
    }

    public void checkLocale() {
        Locale locale = Locale.getDefault();
        if (!locale.equals(lastLocale)) {
            lastLocale = locale;
            setResources();
        }
    }


    /**
     * Creates the single instance lazily under the class lock; each later call with a non-null
     * context swaps in that context and reloads only if the locale moved.
     */
    public static synchronized BibleHelper getBibleHelper(Context context) {
        if (bibleHelper == null) {
            bibleHelper = new BibleHelper(context);
        }

        if (context != null) {
            mContext = context;
            bibleHelper.checkLocale();
        }

        return bibleHelper;
    }

    /**
     * The thousands carry the chapter: "3016" gives {3, 16}. Unparsable text falls back to 0,
     * giving {0, 0}.
     */
    public int[] getChapterVerse(String chapter_verse) {
        int cv = 0;
        try {
            cv = Integer.parseInt(chapter_verse);
        } catch (Exception e) {
        }
        int chapter = cv / 1000;
        int verse = cv - chapter * 1000;
        int[] result = new int[]{chapter, verse};
        return result;
    }



    /**
     * Refills the parallel lists in query order after normalizing each name; a null service
     * changes nothing, and an exception mid-loop is swallowed, leaving the lists partly filled.
     */
    private void setMetaData(BibleService bibleService) {
        if (bibleService == null) return;
        try {
            List<Book> bibleBooks = bibleService.queryBook();

            osiss.clear();
            books.clear();
            chapters.clear();
            humans.clear();

            for (Book bb : bibleBooks) {
                String osis = bb.osis;
                String book = bb.human;
                String chapter = bb.chapters;

                if ("出埃及".equals(book)) {
                    book = "出埃及记";
                } else if (book.endsWith(" 1")) {
                    book = book.substring(0, book.length() - 2);
                }

                allhuman.put(book, osis);
                osiss.add(osis);
                books.add(book);
                chapters.add(chapter);
                humans.add(book);
            }


        } catch (Exception e) {
        }
    }

    /**
     * Returns the live internal list, not a copy, so callers see later reloads.
     */
    public ArrayList<String> get(TYPE type) {
        ArrayList<String> arrList;
        switch (type) {
            case VERSION:
                arrList = versions;
                break;
            case CHAPTER:
                arrList = chapters;
                break;
            case BOOK:
                arrList = books;
                break;
            case OSIS:
                arrList = osiss;
                break;
            case HUMAN:
                arrList = humans;
                break;
            default:
                arrList = new ArrayList<>();
        }
        return arrList;
    }

    public int getPosition(TYPE type, String value) {
        ArrayList<String> arrList = get(type);
        return arrList.indexOf(value);
    }

    /**
     * -1 means the last element: with 66 entries it reads index 65. Other out-of-range positions,
     * or -1 on an empty list, return null.
     */
    public String get(TYPE type, int position) {
        ArrayList<String> arrList = get(type);
        if (position == -1) {
            position = arrList.size() - 1;
        }
        if (position > -1 && position < arrList.size()) {
            return arrList.get(position);
        }
        return null;
    }


    public int getCount(TYPE type) {
        ArrayList<String> arrList = get(type);
        return arrList.size();
    }

    private String getResourceValue(HashMap<String, String> hashmap, String key) {
        return hashmap.containsKey(key) ? hashmap.get(key) : key;
    }

    /**
     * Clears the map, then splits each item at the first pipe only, so later pipes stay in the
     * value.
     */
    private void setResourceValues(HashMap<String, String> hashmap, int resource) {
        hashmap.clear();

        final String[] books = mContext.getResources().getStringArray(resource);
        for (String book : books) {
            String[] bookout = book.split("\\|", 2);
            hashmap.put(bookout[0], bookout[1]);
        }
    }

    /**
     * Maps right-hand text back to the left-hand key and skips items without a pipe; it does not
     * clear, which lets two arrays merge into allosis.
     */
    private void setResourceValuesReverse(HashMap<String, String> hashmap, int resource) {
        final String[] books = mContext.getResources().getStringArray(resource);
        for (String book : books) {
            String[] bookout = book.split("\\|", 2);
            if (bookout.length > 1) {
                hashmap.put(bookout[1], bookout[0]);
            }
        }
    }

    private void setResources() {
        setResourceValues(osisZHCN, R.array.osiszhcn);
        setResourceValues(osisZHTW, R.array.osiszhtw);
        setResourceValuesReverse(allosis, R.array.osiszhcn);
        setResourceValuesReverse(allosis, R.array.osiszhtw);
        setResourceValuesReverse(searchfull, R.array.searchfullzhcn);
        setResourceValuesReverse(searchshort, R.array.searchshortzhcn);
        setMetaData(BibleService.getInstance());
    }


    // Looks up the osis: first among the values of the first map, then by exact,
    // prefix and substring match on the normalized keys of all maps.
    public String getOsis(String book, ArrayList<LinkedHashMap<String, String>> hashmaps) {
        String result = null;

        byOsis:
        {
            // Compares the raw input case-insensitively with the first map's values and returns
            // the stored value in its own casing.
            if (hashmaps.size() > 0) {
                for (String item : hashmaps.get(0).values()) {
                    if (item.equalsIgnoreCase(book)) {
                        result = item;
                        break byOsis;
                    }
                }
            }
        } //end of byOsis

        if (result != null) return result;

        // Later stages drop spaces and lowercase in the US locale on both sides; maps are scanned
        // in list order, each in insertion order, and the first hit wins.
        String value = book.toLowerCase(Locale.US).replace(" ", "");

        byExact:
        {
            for (LinkedHashMap<String, String> hashmap : hashmaps) {
                for (Map.Entry<String, String> item : hashmap.entrySet()) {
                    if (item.getKey().toLowerCase(Locale.US).replace(" ", "").equals(value)) {
                        result = item.getValue();
                        break byExact;
                    }
                }
            }
        } //end of byExact

        if (result != null) return result;

        byStartsWith:
        {
            for (LinkedHashMap<String, String> hashmap : hashmaps) {
                for (Map.Entry<String, String> item : hashmap.entrySet()) {
                    // Prefix match: "1 jo" becomes "1jo" and matches a key such as "1 John",
                    // normalized "1john".
                    if (item.getKey().toLowerCase(Locale.US).replace(" ", "").startsWith(value)) {
                        result = item.getValue();
                        break byStartsWith;
                    }
                }
            }
        }

        if (result != null) return result;
        byContains:
        {
            for (LinkedHashMap<String, String> hashmap : hashmaps) {
                for (Map.Entry<String, String> item : hashmap.entrySet()) {
                    // Loosest step: a short input takes whichever key first contains it; with no
                    // hit the result stays null.
                    if (item.getKey().toLowerCase(Locale.US).replace(" ", "").contains(value)) {
                        result = item.getValue();
                        break byContains;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Null or empty input gives null. Short inputs are tried against the osis map first; longer
     * ones, and misses, go to the human-name maps.
     */
    public String getOsis(String book) {
        String result = null;

        if (book != null && !"".equals(book)) {
            boolean first = true;
            // The three numbered 约 short forms become formal-numeral forms, and "psalms" becomes
            // "psalm" after lowercasing, so "Psalms" is caught too.
            book = book.replace("约一", "约壹").replace("约二", "约贰").replace("约三", "约叁")
                    .toLowerCase(Locale.US).replace("psalms", "psalm");

            // Only the first character picks the limit: "创世" is CJK with length 2 and is tried as
            // osis first, while "Genesis" has length 7 and skips that step.
            if (isCJK(book.substring(0, 1))) {
                if (book.length() > 2) {
                    first = false;
                }
            } else {
                if (book.length() > 6) {
                    first = false;
                }
            }


            if (first) {
                result = getOsis(book, getMaps(TYPE.OSIS));
                if (result != null) return result;
            }

            result = getOsis(book, getMaps(TYPE.HUMAN));
        }
        return result;
    }


    /**
     * True once any char lies in the basic CJK Unified Ideographs block; extension-block
     * characters don't count, and an empty string gives false.
     */
    public static boolean isCJK(String str) {
        boolean result = false;
        for (char ch : str.toCharArray()) {
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);
            if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * A new list each call holding the live maps; for HUMAN the order allhuman, searchfull,
     * searchshort sets match priority.
     */
    private ArrayList<LinkedHashMap<String, String>> getMaps(final TYPE type) {
        ArrayList<LinkedHashMap<String, String>> arrList = new ArrayList<>();
        if (type == TYPE.HUMAN) {
            arrList.add(allhuman);
            arrList.add(searchfull);
            arrList.add(searchshort);
        } else {
            arrList.add(allosis);
        }
        return arrList;
    }
}
