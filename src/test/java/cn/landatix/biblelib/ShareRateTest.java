/*
 * Plays the page's tap on a verse by calling setCopyText on the WebView's "android" interface,
 * then checks the clipboard, the operate dialog, its copy toast and the share chooser. The rate
 * test follows the toolbar's rate item through its dialog to the store intent.
 */
package cn.landatix.biblelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import cn.landatix.bibleslovak.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareRateTest {
  private BaseMainActivity<?> activity;

  @Before
  public void start() {
    activity = Robolectric.setupActivity(MainActivity.class);
  }

  @Test
  public void tappedVerseIsCopiedAndShared() throws Exception {
    String text = "Genezis 1:3 Boh povedal: „Nech je svetlo!“ A bolo svetlo.";
    Object pageInterface = shadowOf(activity.webView).getJavascriptInterface("android");
    // The interface comes back as Object, so setCopyText is called by reflection.
    pageInterface.getClass().getMethod("setCopyText", String.class).invoke(pageInterface, text);
    // Runs whatever the call posted to the main thread before the checks.
    shadowOf(Looper.getMainLooper()).idle();

    ClipboardManager clipboard =
        (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // The clip is set by setCopyText itself, before either button is pressed.
    assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertTrue(activity.dialogOperate.isShowing());

    activity.dialogOperate.findViewById(R.id.btnCopy).performClick();
    assertEquals("Skopírované", ShadowToast.getTextOfLatestToast());

    activity.dialogOperate.findViewById(R.id.btnShare).performClick();
    // Share wraps an ACTION_SEND text/plain intent carrying the same text in a chooser.
    Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("text/plain", send.getType());
    assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void rateOpensTheStorePage() {
    ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
        .performIdentifierAction(R.id.action_good, 0);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Lets the click's posted work run so the view intent has been started.
    shadowOf(Looper.getMainLooper()).idle();
    Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    // The store link carries the app's package name.
    assertEquals("market://details?id=cn.landatix.bibleslovak", intent.getDataString());
  }
}
