/*
 * Main screen that reuses the base activity and only supplies the ad banner key from string
 * resources, which must be set before initAdLayout builds the ad layout.
 */
package cn.landatix.bibleslovak;

import android.os.Bundle;
import android.webkit.WebView;

import cn.landatix.biblelib.BaseMainActivity;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MainPresenter.class)
public class MainActivity extends BaseMainActivity<MainPresenter> {

    private WebView webview;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ADMOB_BANNER_KEY = getString(R.string.admob_key);
        initAdLayout();
    }


}
