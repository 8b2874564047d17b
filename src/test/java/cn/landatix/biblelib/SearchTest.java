/*
 * Searches through the toolbar's search dialog and, since the query runs on a worker thread, polls
 * until the result adapter appears before checking the rows. The last test calls BibleHelper
 * directly for book names, osis lookups and the chapter and verse packed in a hit.
 */
package cn.landatix.biblelib;

import static cn.landatix.biblelib.ReadingTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.landatix.biblelib.model.BibleHelper;
import cn.landatix.bibleslovak.MainActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
  private BaseMainActivity<?> activity;

  @Before
  public void start() {
    activity = Robolectric.setupActivity(MainActivity.class);
  }

  private void search(String word) throws InterruptedException {
    android.support.v7.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
    toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
    assertTrue(activity.dialogSearch.isShowing());
    activity.svSearch.setQuery(word, true);
    // The progress bar shows at once, before the worker has answered.
    assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
    // Up to 100 rounds of 20 ms, about 2 s; idling the main looper runs the runOnUiThread callback
    // that ends the search.
    for (int i = 0; i < 100 && activity.searchResultAdapter == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(View.GONE, activity.progressBar.getVisibility());
  }

  private String row(int position) {
    View view = activity.searchResultAdapter.getView(position, null, null);
    return ((TextView) view.findViewById(R.id.tvReference)).getText() + " "
        + ((TextView) view.findViewById(R.id.tvSearchResultTitle)).getText();
  }

  @Test
  public void searchListsHitsAndOpensTheTappedOneAtItsVerse() throws InterruptedException {
    // Reset so only resources left unclosed by this search are checked.
    ShadowCloseGuard.reset();
    search("počiatku");
    assertEquals("[]", ShadowCloseGuard.getErrors().toString());
    assertEquals(3, activity.lvSearch.getAdapter().getCount());
    assertEquals("Gen 1:1 Na počiatku stvoril Boh nebo a zem.", row(0));
    assertEquals("John 1:2 Ono bolo na počiatku u Boha.", row(2));

    // Row 2 is John 1:2, so Ján 1 opens scrolled to verse 2.
    activity.lvSearch.performItemClick(null, 2, 2);
    assertEquals("Ján", activity.tvBook.getText().toString());
    assertEquals("1", activity.tvChapter.getText().toString());
    assertTrue(page(activity).contains("scrollToVerse('2')"));
    assertTrue(page(activity).contains("Na počiatku bolo Slovo"));
  }

  @Test
  public void aWordWithNoHitGivesAnEmptyList() throws InterruptedException {
    search("dinosaurus");
    // A miss still ends the search with an empty list, not with no adapter.
    assertEquals(0, activity.lvSearch.getAdapter().getCount());
  }

  @Test
  public void bibleHelperGivesTheDatabasesBooksAndTheirOsis() {
    BibleHelper helper = BibleHelper.getBibleHelper(activity);
    assertEquals(Arrays.asList("Genezis", "Rút", "Ján"), helper.get(BibleHelper.TYPE.BOOK));
    assertEquals(1, helper.getPosition(BibleHelper.TYPE.OSIS, "Ruth"));
    assertEquals(3, helper.getCount(BibleHelper.TYPE.BOOK));
    // -1 gives the last book, while 3, one past the end, gives null.
    assertEquals("Ján", helper.get(BibleHelper.TYPE.BOOK, -1));
    assertNull(helper.get(BibleHelper.TYPE.BOOK, 3));
    assertEquals("John", helper.getOsis("Ján"));
    // getOsis matches names and osis codes regardless of case, and the Chinese names too.
    assertEquals("Gen", helper.getOsis("genezis"));
    assertEquals("Ruth", helper.getOsis("ruth"));
    assertEquals("Gen", helper.getOsis("创世记"));
    assertEquals("John", helper.getOsis("约"));
    assertNull(helper.getOsis(""));
    // "3016" is chapter 3, verse 16; text that is no number gives chapter 0.
    assertEquals(3, helper.getChapterVerse("3016")[0]);
    assertEquals(16, helper.getChapterVerse("3016")[1]);
    assertEquals(0, helper.getChapterVerse("x")[0]);
  }
}
