/*
 * Walks the Bible under test, whose books are Genezis with three chapters, Rút with two and Ján
 * with two, using the buttons, horizontal swipes and the book and chapter grids. Each step is
 * checked by assertShown on the header labels and a phrase of the loaded page. Both ends are
 * covered: prev on Genezis 1 and next on Ján 2 leave the page as it was.
 */
package cn.landatix.biblelib;

import static cn.landatix.biblelib.ReadingTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.landatix.bibleslovak.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
  private BaseMainActivity<?> activity;

  @Before
  public void start() {
    activity = Robolectric.setupActivity(MainActivity.class);
  }

  private void assertShown(String book, String chapter, String text) {
    assertEquals(book, activity.tvBook.getText().toString());
    assertEquals(chapter, activity.tvChapter.getText().toString());
    assertTrue(page(activity).contains(text));
  }

  /**
   * Three events 10 ms apart at y 500; from 600 to 400 turns forward, 400 to 600 back, while the
   * 100 px move from 500 to 400 turns nothing.
   */
  private void fling(float fromX, float toX) {
    long t = SystemClock.uptimeMillis();
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 500, 0));
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 500, 0));
  }

  private static void pick(AdapterView<?> grid, int position) {
    // No item view; the position doubles as the id.
    grid.performItemClick(null, position, position);
  }

  @Test
  public void nextAndPreviousButtonsAndFlingTurnChapters() {
    activity.btnPrev.performClick();
    assertShown("Genezis", "1", "Na počiatku stvoril Boh");
    // Cleared so the check below sees only what the next-chapter click left unclosed.
    ShadowCloseGuard.reset();
    activity.btnNext.performClick();
    assertShown("Genezis", "2", "siedmy deň odpočíval");
    assertEquals("[]", ShadowCloseGuard.getErrors().toString());
    fling(600, 400);
    assertShown("Genezis", "3", "Had bol najľstivejší");
    fling(400, 600);
    assertShown("Genezis", "2", "siedmy deň odpočíval");
    fling(500, 400);
    assertShown("Genezis", "2", "siedmy deň odpočíval");
    activity.btnPrev.performClick();
    activity.btnPrev.performClick();
    assertShown("Genezis", "1", "Na počiatku stvoril Boh");
  }

  @Test
  public void nextOnTheLastChapterChangesNothing() {
    // Six steps from Genezis 1: Genezis 2, 3, Rút 1, 2, Ján 1, 2, the last chapter.
    for (int i = 0; i < 6; i++) {
      activity.btnNext.performClick();
    }
    assertShown("Ján", "2", "Nemajú vína");
    activity.btnNext.performClick();
    assertShown("Ján", "2", "Nemajú vína");
  }

  @Test
  public void bookGridMarksTheCurrentBookAndOpensThePickedOne() {
    activity.tvBook.performClick();
    assertTrue(activity.dialogBook.isShowing());
    View first = activity.bookAdapter.getView(0, null, null);
    assertEquals("Genezis", ((TextView) first.findViewById(R.id.tvBookName)).getText().toString());
    // Only the current book shows the check mark.
    assertEquals(View.VISIBLE, first.findViewById(R.id.ivCheck).getVisibility());
    assertEquals(View.INVISIBLE,
        activity.bookAdapter.getView(2, null, null).findViewById(R.id.ivCheck).getVisibility());

    // The dialog's holder view is the book grid; position 2 is Ján, which opens at chapter 1.
    pick((AdapterView<?>) activity.dialogBook.getHolderView(), 2);
    assertShown("Ján", "1", "Na počiatku bolo Slovo");
  }

  @Test
  public void chapterGridListsTheCurrentBooksChaptersAndOpensThePickedOne() {
    activity.btnNext.performClick();
    activity.tvChapter.performClick();
    assertEquals(3, activity.chapterAdapter.getCount());
    // Items are chapter numbers from 1, so position 2 holds 3.
    assertEquals(3, activity.chapterAdapter.getItem(2));
    // The current chapter, 2 at position 1, gets a GradientDrawable background; the others a
    // ColorDrawable.
    assertTrue(activity.chapterAdapter.getView(1, null, null).getBackground() instanceof GradientDrawable);
    assertTrue(activity.chapterAdapter.getView(0, null, null).getBackground() instanceof ColorDrawable);

    pick((AdapterView<?>) activity.dialogChapter.getHolderView(), 2);
    assertShown("Genezis", "3", "Had bol najľstivejší");

    activity.tvBook.performClick();
    // Position 1 is Rút, whose grid then has two chapters.
    pick((AdapterView<?>) activity.dialogBook.getHolderView(), 1);
    activity.tvChapter.performClick();
    assertEquals(2, activity.chapterAdapter.getCount());
  }
}
