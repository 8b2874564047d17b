/*
 * Every change of passage ends in the private openOsis(osis, verse), which looks the chapter up,
 * saves its osis and rebuilds the whole page. onTakeView must run first: it sets preferences and
 * bibleService and loads the chapter that the other methods parse. Font size and theme are read
 * back from preferences at each build, so a saved change shows once the page is rebuilt.
 */
package cn.landatix.biblelib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;

import cn.landatix.biblelib.db.BibleService;
import cn.landatix.biblelib.model.BibleHelper;
import cn.landatix.biblelib.model.Book;
import cn.landatix.biblelib.model.Chapter;
import cn.landatix.biblelib.model.Verse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nucleus.presenter.Presenter;

/**
 * Reading logic behind BaseMainActivity: opens chapters from the database named by dbName, builds
 * the page shown in the WebView and keeps the reading place, font size and theme in the shared
 * preferences.
 */
public class BaseMainPresenter<V extends BaseMainActivity> extends Presenter<V> {
    /**
     * Theme keys, saved under PREF_THEME and used to look up ThemeMap; only NIGHT also gets light
     * text.
     */
    public static final String WHITE = "white";
    public static final String YELLOW = "yellow";
    public static final String NIGHT = "night";
    public static final String BLUE = "blue";

    private static final String PREF_OSIS = "osis";
    private static final String PREF_FONT_SIZE = "fontsize";
    private static final String PREF_THEME = "theme";

    /**
     * Theme key to the page's background colour.
     */
    public final Map<String, String> ThemeMap = new HashMap<>();

    /**
     * Read once, in onTakeView; setting it later does not change bibleService.
     */
    protected String dbName;

    private BibleService bibleService;
    private SharedPreferences preferences;
    /**
     * The passage on screen; stays null if the first lookup in onTakeView finds nothing, and every
     * method reading chapter.osis needs it set.
     */
    private Chapter chapter;
    private String copyText;

    public BaseMainPresenter() {
        ThemeMap.put(WHITE, "#FFFFFF");
        ThemeMap.put(YELLOW, "#F4ECD0");
        ThemeMap.put(NIGHT, "#1E1E1E");
        ThemeMap.put(BLUE, "#D6E6F2");
    }

    /**
     * dbName is read here and not in onCreate, because subclasses set it after super.onCreate.
     */
    @Override
    protected void onTakeView(V view) {
        super.onTakeView(view);
        preferences = view.getSharedPreferences("bible", Context.MODE_PRIVATE);
        bibleService = BibleService.getInstance(view.getApplicationContext(), dbName);
        view.updateThemeButtonSelected(ThemeMap.get(getTheme()));
        // "null" is getChapter's name for the first chapter.
        openOsis(preferences.getString(PREF_OSIS, "null"));
    }

    public void openOsis(String osis) {
        openOsis(osis, "");
    }

    /**
     * Shows the current passage again, at the verse the page reports as its first visible one.
     */
    public void openOsis() {
        // view.verse is read on the next line, so getVerse must have updated it by then.
        getView().getVerse();
        openOsis(chapter.osis, getView().verse);
    }

    /**
     * An unknown or null reference (past the first or last chapter) leaves the page as it is.
     */
    private void openOsis(String osis, String verse) {
        Chapter found = bibleService.getChapter(osis);
        if (found == null) {
            return;
        }
        // Only a found chapter replaces the current one and the saved place, so prev and next
        // still have a valid chapter after a failed lookup.
        chapter = found;
        // onTakeView reopens this reference on the next start, e.g. Gen.2 after one press of next
        // from Gen.1.
        preferences.edit().putString(PREF_OSIS, chapter.osis).apply();
        V view = getView();
        view.verse = verse;
        view.loadHtml(buildPage(verse));
        view.setBook(getChapterHuman(), String.valueOf(getChapter()));
    }

    private String buildPage(String verse) {
        String theme = getTheme();
        // e.g. NIGHT at the default size gives
        // font-size:16pt;background-color:#1E1E1E;color:#DDDDDD, while the other three themes use
        // #222222 text.
        String textColor = NIGHT.equals(theme) ? "#DDDDDD" : "#222222";
        return "<html><head><meta charset=\"utf-8\">"
                + "<script src=\"bible.js\"></script><style>body{font-size:" + getFontSize()
                + "pt;background-color:" + ThemeMap.get(theme) + ";color:" + textColor
                + "}</style></head><body data-reference=\"" + chapter.human
                + "\" onload=\"scrollToVerse('" + verse + "')\">" + chapter.content
                + "</body></html>";
    }

    /**
     * At the last chapter next is null, so the lookup fails and the page stays, as NavigationTest
     * checks on Ján 2.
     */
    public void nextOsis() {
        openOsis(chapter.next);
    }

    public void prevOsis() {
        openOsis(chapter.previous);
    }

    public void openChapter(int chapterNo) {
        openOsis(bookOsis() + "." + chapterNo);
    }

    public List<Book> getBooks() {
        return bibleService.queryBook();
    }

    private String bookOsis() {
        // Text before the last dot, e.g. "Gen.12" gives "Gen"; an osis with no dot makes substring
        // throw.
        return chapter.osis.substring(0, chapter.osis.lastIndexOf('.'));
    }

    /**
     * The current book's title, as in the books table.
     */
    public String getChapterHuman() {
        // BibleService.books and osiss must list the books in the same order, since the osis's
        // position picks the title.
        return BibleService.books.get(BibleService.osiss.indexOf(bookOsis()));
    }

    public int getChapter() {
        // Text after the last dot as a number: "Gen.12" gives 12; a non-numeric tail throws
        // NumberFormatException.
        return Integer.parseInt(chapter.osis.substring(chapter.osis.lastIndexOf('.') + 1));
    }

    public int getChapterCountByHuman() {
        return Integer.parseInt(BibleService.chapters.get(BibleService.osiss.indexOf(bookOsis())));
    }

    /**
     * Queries off the UI thread, then hands the hits to the view on it.
     */
    public void search(final String text) {
        // The worker and the callback use this reference, not getView(), so results go to the view
        // that started the search.
        final V view = getView();
        view.toggleProgress(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Verse> verses = bibleService.queryVerse(null, text);
                view.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.toggleProgress(false);
                        view.onSearchComplete(verses);
                    }
                });
            }
        }).start();
    }

    public void onSelectSearchItem(Verse verse) {
        // verse.verse packs chapter and verse, e.g. "1002" for a John hit gives {1, 2} and opens
        // John.1 scrolled to verse 2.
        int[] chapterVerse = BibleHelper.getBibleHelper(getView()).getChapterVerse(verse.verse);
        openOsis(verse.book + "." + chapterVerse[0], String.valueOf(chapterVerse[1]));
    }

    public void setCopyText(String text) {
        // Kept so getCopyText can return it after the dialog opens.
        copyText = text;
        ClipboardManager clipboard =
                (ClipboardManager) getView().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("verse", text));
        getView().showOperateDialog();
    }

    public String getCopyText() {
        return copyText;
    }

    public int getFontSize() {
        return preferences.getInt(PREF_FONT_SIZE, 16);
    }

    public void saveFontSize(int fontSize) {
        // Only saves; the page keeps the old size until something rebuilds it, such as openOsis().
        preferences.edit().putInt(PREF_FONT_SIZE, fontSize).apply();
    }

    private String getTheme() {
        return preferences.getString(PREF_THEME, WHITE);
    }

    public void updateBackGroundColor(String theme) {
        // Saved before openOsis(), because buildPage reads the theme back from preferences.
        preferences.edit().putString(PREF_THEME, theme).apply();
        getView().updateThemeButtonSelected(ThemeMap.get(theme));
        openOsis();
    }
}
