/*
 * Runs the real activity under Robolectric and checks that the font dialog and theme buttons
 * change the HTML last loaded into the WebView. restart tears the activity down and builds a new
 * one, so a value that survives it came from what the presenter saved in preferences.
 */
package cn.landatix.biblelib;

import static cn.landatix.biblelib.ReadingTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;

import cn.landatix.bibleslovak.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FontThemeTest {
  /**
   * Kept so restart can walk the old activity through pause, stop and destroy.
   */
  private ActivityController<MainActivity> controller;
  private BaseMainActivity<?> activity;

  @Before
  public void start() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
  }

  private void restart() {
    controller.pause().stop().destroy();
    start();
  }

  private void openFontDialog() {
    ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
        .performIdentifierAction(R.id.action_text, 0);
    assertTrue(activity.dialogText.isShowing());
  }

  @Test
  public void releasedSeekBarSavesTheSizeAndRedrawsThePage() {
    openFontDialog();
    // Progress 8 shows 16 pt and 12 shows 20 pt, which fits size = progress + 8.
    assertEquals(8, activity.sbFontSize.getProgress());
    assertEquals("16pt", activity.tvFontSizeValue.getText().toString());
    assertTrue(page(activity).contains("font-size:16pt"));

    activity.sbFontSize.setProgress(12);
    assertEquals("20pt", activity.tvFontSizeValue.getText().toString());
    // Moving the bar updates only the label; the page still has 16pt.
    assertTrue(page(activity).contains("font-size:16pt"));
    // setProgress never calls onStopTrackingTouch, so the release is sent by hand; that call is
    // what saves and redraws.
    activity.sbOnSeekBarChangeListener.onStopTrackingTouch(activity.sbFontSize);
    assertTrue(page(activity).contains("font-size:20pt"));

    restart();
    assertTrue(page(activity).contains("font-size:20pt"));
    openFontDialog();
    assertEquals(12, activity.sbFontSize.getProgress());
    assertEquals("20pt", activity.tvFontSizeValue.getText().toString());
  }

  @Test
  public void themeButtonsColourThePageAndMarkTheChoiceAcrossRestarts() {
    assertTrue(activity.btnThemeWhite.isSelected());
    assertTrue(page(activity).contains("background-color:#FFFFFF;color:#222222"));
    // Night is the one theme with light text.
    activity.btnThemeNight.performClick();
    assertTrue(page(activity).contains("background-color:#1E1E1E;color:#DDDDDD"));
    assertTrue(activity.btnThemeNight.isSelected());
    assertFalse(activity.btnThemeWhite.isSelected());
    activity.btnThemeBlue.performClick();
    assertTrue(activity.btnThemeBlue.isSelected());
    assertFalse(activity.btnThemeNight.isSelected());

    restart();
    assertTrue(activity.btnThemeBlue.isSelected());
    assertTrue(page(activity).contains("background-color:#D6E6F2;color:#222222"));
  }

  @Test
  public void redrawingKeepsTheVerseThePageReportsAsFirstVisible() {
    activity.webView.scrollTo(0, 300);
    // Typed as Object here, so its methods are called by reflection.
    final Object pageInterface = shadowOf(activity.webView).getJavascriptInterface("android");
    // The page answers getFirstVisibleVerse() from the WebView's own thread.
    new Thread(new Runnable() {
      @Override public void run() {
        try {
          // The answer lands 200 ms later, after the click below starts the redraw; the
          // scrollToVerse('3') check holds only if the redraw picks up that late answer.
          Thread.sleep(200);
          pageInterface.getClass().getMethod("setVerse", String.class).invoke(pageInterface, "3");
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
    }).start();
    activity.btnThemeYellow.performClick();
    assertTrue(page(activity).contains("background-color:#F4ECD0"));
    assertTrue(page(activity).contains("scrollToVerse('3')"));
    assertTrue(activity.btnThemeYellow.isSelected());
  }
}
