/*
 * Sets up MainActivity, takes the HTML last loaded into the WebView, keeps only the body and
 * prints the book and chapter labels, then the page as plain text.
 */
package cn.landatix.bibleslovak;

import static org.robolectric.Shadows.shadowOf;

import android.text.Html;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here, as the manifest launches it, and prints what the
 * screen shows. Not a test: the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

  @Test
  public void start() {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    String page = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview))
        .getLastLoadDataWithBaseURL().data;
    // (?s) lets . cross line breaks; the two alternatives drop everything up to the opening body
    // tag and from the closing one on.
    String body = page.replaceAll("(?s).*<body[^>]*>|</body>.*", "");
    System.out.println(((TextView) activity.findViewById(R.id.tvBook)).getText() + " "
        + ((TextView) activity.findViewById(R.id.tvChapter)).getText());
    System.out.println(Html.fromHtml(body).toString().trim());
  }
}
