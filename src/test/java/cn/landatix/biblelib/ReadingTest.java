/*
 * Checks the first start and the return to the last chapter read: with no saved place the activity
 * opens Genezis 1, and after one next and a restart it opens Genezis 2.
 */
package cn.landatix.biblelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.landatix.bibleslovak.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

  /**
   * HTML last passed to loadDataWithBaseURL; the other tests import this helper.
   */
  static String page(BaseMainActivity activity) {
    return shadowOf(activity.webView).getLastLoadDataWithBaseURL().data;
  }

  @Test
  public void startShowsFirstChapterThenTheOneReadLast() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    BaseMainActivity<?> activity = controller.get();
    assertEquals("Genezis", activity.tvBook.getText().toString());
    assertEquals("1", activity.tvChapter.getText().toString());
    assertTrue(page(activity).contains("Na počiatku stvoril Boh nebo a zem."));
    assertEquals(1, activity.adLayout.getChildCount());

    activity.btnNext.performClick();
    controller.pause().stop().destroy();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals("2", activity.tvChapter.getText().toString());
    assertTrue(page(activity).contains("siedmy deň odpočíval"));
  }
}
