/*
 * An Android activity that shows a Bible reader: chapter HTML in a WebView, book and chapter
 * labels in the toolbar, floating previous/next buttons, and DialogPlus dialogs for choosing a
 * book or chapter, searching, changing font size and theme, and copying or sharing text. It holds
 * no text data itself; each user action is passed to the presenter P through getPresenter(), and
 * the presenter calls back into public methods such as loadHtml, setBook, onSearchComplete and
 * toggleProgress. The page talks back through a JavaScript bridge named "android", which fills the
 * shared verse field under verseLock and forwards copied text to the presenter. onCreate must run
 * initViews, initWebView and setGestureDetector before any touch arrives, because
 * dispatchTouchEvent uses the gesture detector. initAdLayout is not called here, and it reads
 * ADMOB_BANNER_KEY, so that field needs a value before it runs.
 */
package cn.landatix.biblelib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.landatix.biblelib.adapter.BookAdapter;
import cn.landatix.biblelib.adapter.ChapterAdapter;
import cn.landatix.biblelib.adapter.SearchResultAdapter;
import cn.landatix.biblelib.model.Book;
import cn.landatix.biblelib.model.Verse;
import cn.landatix.biblelib.ui.BibleViewHolder;
import cn.trinea.android.common.util.ToastUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.List;

import nucleus.view.NucleusAppCompatActivity;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseMainActivity<P extends BaseMainPresenter> extends NucleusAppCompatActivity<P> {
    FloatingActionButton btnNext;
    FloatingActionButton btnPrev;
    TextView tvBook;
    TextView tvChapter;
    SearchView svSearch;
    ListView lvSearch;
    LinearLayout layoutSearch;

    LinearLayout layoutFont;
    Button btnThemeYellow;
    Button btnThemeNight;
    Button btnThemeWhite;
    Button btnThemeBlue;

    SeekBar sbFontSize;
    TextView tvFontSizeValue;
    ProgressBar progressBar;
    TextView tvDialogTitle;
    IconTextView ivClose;
    BookAdapter bookAdapter;
    ChapterAdapter chapterAdapter;
    SearchResultAdapter searchResultAdapter;
    DialogPlus dialogBook;
    DialogPlus dialogChapter;
    DialogPlus dialogSearch;
    DialogPlus dialogText; //修改字号的界面
    DialogPlus dialogOperate;
    WebView webView;
    /**
     * Set once the WebView has been configured, so that initWebView, which is synchronized, does
     * its setup only one time.
     */
    private volatile boolean initialized = false;
    /**
     * Monitor shared by getVerse, which waits on it, and the bridge's setVerse, which assigns
     * verse and calls notifyAll while holding it.
     */
    private Object verseLock = new Object();
    /**
     * Written on the JavaScript bridge thread and read by the caller of getVerse. It is reset to
     * "" before each request, so "" means no reply has come yet.
     */
    public String verse = "";
    IconButton btnCopy;
    IconButton btnShare;

    /**
     * Ad unit id passed to the banner in initAdLayout; nothing in this class assigns it.
     */
    public String ADMOB_BANNER_KEY;


    AdView adView;
    RelativeLayout adLayout;
    Location mLastLocation;

    public void initAdLayout() {
        adLayout = (RelativeLayout) findViewById(R.id.adLayout);
        int permissionCoarse = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionCoarse != PackageManager.PERMISSION_GRANTED) {
            try {
                LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                mLastLocation = mlocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A repeated call first destroys the old banner and clears the container, so banners do
        // not pile up in adLayout.
        if (adView != null) {
            adView.destroy();
            adLayout.removeAllViews();
        }
        adView = new AdView(this);
        adView.setAdUnitId(ADMOB_BANNER_KEY);
        adView.setAdSize(AdSize.BANNER);
        AdRequest.Builder builder = new AdRequest.Builder();
        // A location is added to the request only when one was found; otherwise the request goes
        // out without one.
        if (mLastLocation != null) {
            builder.setLocation(mLastLocation);
        }
        AdRequest adRequest = builder.build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner is added only while the container is empty. The first load puts it
                // in, and later loads of the same AdView do not add it a second time.
                if (adLayout.getChildCount() == 0) {
                    adLayout.addView(adView);
                }
                adView.bringToFront();
                super.onAdLoaded();
            }

        });
        adView.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initWebView();
        setGestureDetector();
    }

    /**
     * Minimum horizontal travel, in raw screen pixels, for a fling to turn the page. Example: a
     * swipe from x=500 to x=300 covers 200 pixels, which is more than 150, so it counts as "next".
     */
    private final int DISTANCE = 150;

    private GestureDetector mGestureDetector = null;

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(""); //清空标题
        tvBook = (TextView) findViewById(R.id.tvBook);
        tvBook.setOnClickListener(tvBookOnClickListener);
        tvChapter = (TextView) findViewById(R.id.tvChapter);
        tvChapter.setOnClickListener(tvChapterOnClickListener);
        btnNext = (FloatingActionButton) findViewById(R.id.btnNext);
        btnPrev = (FloatingActionButton) findViewById(R.id.btnPrev);
        btnNext.setOnClickListener(btnNextOnClickListener);
        btnPrev.setOnClickListener(btnPrevOnClickListener);
        // The font and search layouts are inflated once with no parent and kept in fields. They
        // later become dialog content, so the same views, with their seek bar position and query,
        // are reused every time a dialog is shown.
        layoutFont = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_font, null);
        btnThemeYellow = (Button) layoutFont.findViewById(R.id.btnThemeYellow);
        btnThemeNight = (Button) layoutFont.findViewById(R.id.btnThemeNight);
        btnThemeWhite = (Button) layoutFont.findViewById(R.id.btnThemeWhite);
        btnThemeBlue = (Button) layoutFont.findViewById(R.id.btnThemeBlue);
        btnThemeYellow.setOnClickListener(btnThemeOnClickListener);
        btnThemeNight.setOnClickListener(btnThemeOnClickListener);
        btnThemeWhite.setOnClickListener(btnThemeOnClickListener);
        btnThemeBlue.setOnClickListener(btnThemeOnClickListener);
        sbFontSize = (SeekBar) layoutFont.findViewById(R.id.sbFontsize);
        // Progress runs from 0 to 16 and maps to font sizes 8 to 24 pt through the "8 + progress"
        // offset used in showTextDialog and the seek bar listener.
        sbFontSize.setMax(16);
        sbFontSize.setOnSeekBarChangeListener(sbOnSeekBarChangeListener);
        tvFontSizeValue = (TextView) layoutFont.findViewById(R.id.tvFontSizeValue);

        layoutSearch = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_search, null);
        svSearch = (SearchView) layoutSearch.findViewById(R.id.svSearch);
        svSearch.setIconifiedByDefault(false); //不缩小为一个图标
        // Together with the previous call, this keeps the search field expanded and editable
        // instead of collapsing it to an icon.
        svSearch.setIconified(false);
        svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query goes to the presenter and the keyboard is closed. Returning false
                // leaves SearchView to run its default submit handling as well.
                getPresenter().search(query);
                hideKeyBoard();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        lvSearch = (ListView) layoutSearch.findViewById(R.id.lvSearch);
        lvSearch.setOnItemClickListener(lvSearchOnItemClickListener);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    /**
     * Asks the page for the verse at the top of the view and blocks for up to 3 seconds waiting
     * for the bridge's setVerse to deliver it. When the WebView is not scrolled (scrollY is 0), no
     * request is made and verse keeps its previous value.
     */
    public void getVerse() {
        if (webView.getScrollY() != 0) {
            // Cleared before the request, so a value left over from an earlier call cannot be
            // taken as this call's reply.
            verse = "";
            webView.loadUrl("javascript:getFirstVisibleVerse();");
            synchronized (verseLock) {
                // If setVerse already answered before the lock was taken, the wait is skipped.
                // After a timeout or an interrupt, verse is still "" and the method returns
                // without signalling it.
                if (verse.equals("")) {
                    try {
                        verseLock.wait(3000L);
                    } catch (InterruptedException e) {
                    }
                }

            }
        }
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(svSearch.getWindowToken(), 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private synchronized void initWebView() {
        if (!initialized) {
            // JavaScript is enabled so the page can call the "android" bridge registered below.
            // Caching is turned off, so each load goes through loadDataWithBaseURL again.
            webView = (WebView) findViewById(R.id.webview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setFocusableInTouchMode(false);
            webView.addJavascriptInterface(new Object() {

                @JavascriptInterface
                public void setVerse(String verse_args) {
                    synchronized (verseLock) {
                        verse = verse_args;
                        verseLock.notifyAll();
                    }
                }

                @JavascriptInterface
                public void setCopyText(String text) {
                    // Stores the text selected in the page with the presenter; share later reads
                    // it back through getCopyText.
                    getPresenter().setCopyText(text);
                }

                @JavascriptInterface
                public void setHighlighted(String text) {
                }

                @JavascriptInterface
                public void showAnnotation(String link) {
                }

                @JavascriptInterface
                public void showNote(String versenum) {
                }

                @JavascriptInterface
                public void debug(String msg) {
                    // Writes page debug messages to logcat under the tag "T".
                    Log.v("T", msg);
                }
            }, "android");
            webView.getSettings().setBuiltInZoomControls(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
            });
            initialized = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    //Operation Event
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            showSearchDialog();
            return true;
        } else if (id == R.id.action_text) {
            showTextDialog();
            return true;
        } else if (id == R.id.action_good) {
            showRateDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void loadHtml(String body) {
        // The base URL points at the app's asset folder, so relative script, style and image
        // references in the HTML load from the bundled assets.
        webView.clearCache(true);
        webView.loadDataWithBaseURL("file:///android_asset/", body, "text/html", "utf-8", null);
    }

    /**
     * A null or empty title or chapter leaves that label as it is. The book grid's highlight is
     * updated only if that adapter already exists; otherwise showBookSpinner sets it when it
     * builds the adapter.
     */
    public void setBook(String title, String chapter_no) {
        if (!TextUtils.isEmpty(title)) {
            tvBook.setText(title);
            if (bookAdapter != null) {
                bookAdapter.setCurrentBook(title);
            }
        }
        if (!TextUtils.isEmpty(chapter_no)) {
            tvChapter.setText(chapter_no);
        }
    }

    //Operation Event
    public void showBookSpinner() {
        // The adapter and dialog are built on first use and then reused, so the book list is
        // fetched from the presenter only once.
        if (bookAdapter == null) {
            List<Book> books = getPresenter().getBooks();
            bookAdapter = new BookAdapter(this, books);
            bookAdapter.setCurrentBook(getPresenter().getChapterHuman());
        }
        if (dialogBook == null) {
            dialogBook = DialogPlus.newDialog(this).setAdapter(bookAdapter)
                    .setContentHolder(new GridHolder(2))
                    .setHeader(R.layout.dialog_head_book)
                    .setFooter(R.layout.dialog_footer)
                    .setCancelable(true)
                    .setOverlayBackgroundResource(android.R.color.transparent)
                    .setContentBackgroundResource(R.color.dialog_bg)
                    .setGravity(Gravity.TOP)
                    .setInAnimation(R.anim.fade_in_center)
                    .setOutAnimation(R.anim.fade_out_center)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            Book book = (Book) item;
                            // A book tap opens chapter 1 of that book: ".1" is appended to the
                            // book's osis value before it is passed to the presenter.
                            getPresenter().openOsis(book.osis + ".1");
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(closeOnClickListener)
                    .create();
        }
        dialogBook.show();
    }

    //Operation Event
    public void showChapterSpinner() {
        // Unlike the book list, the chapter count is refreshed on every call, because it depends
        // on the current book. The highlighted chapter is reset each time as well.
        if (chapterAdapter == null) {
            chapterAdapter = new ChapterAdapter(this, getPresenter().getChapterCountByHuman());
        } else {
            chapterAdapter.setCount(getPresenter().getChapterCountByHuman());
        }
        chapterAdapter.setChapter(getPresenter().getChapter()); //设置选中章节
        if (dialogChapter == null) {
            dialogChapter = DialogPlus.newDialog(this).setAdapter(chapterAdapter)
                    .setContentHolder(new GridHolder(5))
                    .setCancelable(true)
                    .setHeader(R.layout.dialog_head_chapter)
                    .setFooter(R.layout.dialog_footer)
                    .setOverlayBackgroundResource(R.color.dialog_overlay_bg)
                    .setContentBackgroundResource(R.color.dialog_bg)
                    .setGravity(Gravity.TOP)
                    .setInAnimation(R.anim.fade_in_center)
                    .setOutAnimation(R.anim.fade_out_center)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            // Grid items are Integer chapter numbers, which are passed straight to
                            // the presenter.
                            int chapter = (Integer) item;
                            getPresenter().openChapter(chapter);
                            dialogChapter.dismiss();
                        }
                    })
                    .setOnClickListener(closeOnClickListener)
                    .create();
        }
        dialogChapter.show();
    }

    //Operation Event
    public void showSearchDialog() {
        if (dialogSearch == null) {
            dialogSearch = DialogPlus.newDialog(this)
                    .setContentHolder(new BibleViewHolder(layoutSearch))
                    .setCancelable(true)
                    .setGravity(Gravity.TOP)
                    .setHeader(R.layout.dialog_head)
                    .setInAnimation(R.anim.slide_in_top)
                    .setOutAnimation(R.anim.slide_out_top)
                    .setOverlayBackgroundResource(R.color.dialog_overlay_bg)
                    .setContentBackgroundResource(R.color.dialog_bg)
                    .create();
            // This dialog has no DialogPlus click listener, so the close icon in its header is
            // wired by hand. The lookup is done only once, when the dialog is built.
            ivClose = (IconTextView) dialogSearch.getHeaderView().findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogSearch.dismiss();
                }
            });
        }
        dialogSearch.show();
        // Focus is requested after show so the search field is active as soon as the dialog opens.
        svSearch.requestFocus();
    }

    //Operation Event
    public void showTextDialog() {
        if (dialogText == null) {
            dialogText = DialogPlus.newDialog(this)
                    .setContentHolder(new BibleViewHolder(layoutFont))
                    .setCancelable(true)
                    .setGravity(Gravity.TOP)
                    .setInAnimation(R.anim.slide_in_top)
                    .setOutAnimation(R.anim.slide_out_top)
                    .setOverlayBackgroundResource(R.color.dialog_overlay_bg)
                    .setContentBackgroundResource(R.color.dialog_bg)
                    .create();
        }
        // Maps the stored size to seek bar progress. Example: 14 pt gives progress 6. The label is
        // set directly as well, since setProgress triggers no change callback when the value is
        // already 6; a size outside 8 to 24 is clamped by the bar but shown unchanged in the
        // label.
        sbFontSize.setProgress(getPresenter().getFontSize() - 8);
        tvFontSizeValue.setText(String.format("%dpt", getPresenter().getFontSize()));
        dialogText.show();
    }

    //Operation Event
    public void showOperateDialog() {
        if (dialogOperate == null) {
            dialogOperate = DialogPlus.newDialog(this)
                    .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(
                            R.layout.dialog_operate))
                    .setCancelable(true)
                    .setGravity(Gravity.TOP)
                    .setInAnimation(R.anim.slide_in_top)
                    .setOutAnimation(R.anim.slide_out_top)
                    .setOverlayBackgroundResource(android.R.color.transparent)
                    .setContentBackgroundResource(R.color.dialog_bg)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            // Copy only shows a toast and leaves the dialog open; the text itself
                            // comes from the page through setCopyText. Share also closes the
                            // dialog.
                            if (view.getId() == R.id.btnCopy) {
                                ToastUtils.show(BaseMainActivity.this, R.string.copied);
                            } else if (view.getId() == R.id.btnShare) {
                                share();
                                dialogOperate.dismiss();
                            }
                        }
                    })
                    .create();
        }
        // The dialog is shown through runOnUiThread, so this method can be called from a thread
        // that is not the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogOperate.show();
            }
        });
    }

    private void share() {
        String copytext = getPresenter().getCopyText();
        // Nothing happens when no text has been copied. If no app can take the share chooser, the
        // exception is caught and ignored.
        if (!TextUtils.isEmpty(copytext)) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, copytext);
            intent.setType("text/plain");
            try {
                startActivity(Intent.createChooser(intent, getString(R.string.share_with)));
            } catch (android.content.ActivityNotFoundException ex) {
            }
        }
    }

    public void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.rate_this_app));
        builder.setMessage(getString(R.string.rate_my_app_text));
        builder.setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        launchMarket();
                    }
                });
        builder.show();
    }

    public void launchMarket() {
        // Builds a market link to this app's own package id; if no store app handles it, the
        // failure is ignored.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            //market app not installed
        }
    }

    public void onSearchComplete(List<Verse> verseList) {
        // The first result list creates the adapter; later lists replace its data. The adapter is
        // set on the list every time, so the results view is bound however it was left.
        if (searchResultAdapter == null) {
            searchResultAdapter = new SearchResultAdapter(this, verseList);
        } else {
            searchResultAdapter.setVerses(verseList);
            searchResultAdapter.notifyDataSetChanged();
        }
        lvSearch.setAdapter(searchResultAdapter);
    }

    public void togglePrevNextBtn(boolean flag) {
        if (flag) {
            btnNext.setVisibility(View.VISIBLE);
            btnPrev.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.GONE);
            btnPrev.setVisibility(View.GONE);
        }
    }

    public void toggleProgress(boolean flag) {
        if (flag) {
            progressBar.setVisibility(View.VISIBLE);
            // The bar spins without a set progress only while it is visible; hiding it also stops
            // the indeterminate mode.
            progressBar.setIndeterminate(true);
        } else {
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
        }
    }

    public void updateThemeButtonSelected(String backgroundColor) {
        btnThemeNight.setSelected(false);
        btnThemeWhite.setSelected(false);
        btnThemeYellow.setSelected(false);
        btnThemeBlue.setSelected(false);
        // Selection is cleared first, so at most one of the four buttons ends up selected. A
        // colour that matches none of the theme values leaves them all cleared. The argument must
        // not be null.
        if (backgroundColor.equals(getPresenter().ThemeMap.get(BaseMainPresenter.WHITE))) {
            btnThemeWhite.setSelected(true);
        } else if (backgroundColor.equals(getPresenter().ThemeMap.get(BaseMainPresenter.YELLOW))) {
            btnThemeYellow.setSelected(true);
        } else if (backgroundColor.equals(getPresenter().ThemeMap.get(BaseMainPresenter.NIGHT))) {
            btnThemeNight.setSelected(true);
        } else if (backgroundColor.equals(getPresenter().ThemeMap.get(BaseMainPresenter.BLUE))) {
            btnThemeBlue.setSelected(true);
        }
    }

    //Operation Event
    private void setGestureDetector() {
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean isProcessed = false;
                // When vertical travel is greater than horizontal travel, the fling is ignored and
                // reported as not handled, so vertical scrolling of the page is left alone.
                if (Math.abs(e1.getRawY() - e2.getRawY()) > Math.abs(e1.getRawX() - e2.getRawX())) {
                    // Say no to vertical gesture.
                } else {
                    // A right-to-left swipe longer than DISTANCE turns to the next passage; a
                    // left-to-right swipe turns back. Shorter swipes fall through unhandled.
                    if (e1.getRawX() - e2.getRawX() > DISTANCE) {
                        getPresenter().nextOsis();
                        isProcessed = true;
                    } else if (e2.getRawX() - e1.getRawX() > DISTANCE) {
                        getPresenter().prevOsis();
                        isProcessed = true;
                    }
                }

                return isProcessed;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner if initAdLayout created one.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    //Operation Event
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event always goes through normal dispatch first, so child views such as the WebView
        // and buttons still get it. The value returned is the gesture detector's result, not the
        // dispatch result.
        super.dispatchTouchEvent(ev);
        return mGestureDetector.onTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    //Operation Event
    SeekBar.OnSeekBarChangeListener sbOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // While dragging, only the label changes. Example: progress 10 shows "18pt". Saving
            // and reloading wait until the touch ends.
            int fontsize = 8 + i; //字号显示
            tvFontSizeValue.setText(String.format("%dpt", fontsize));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // When the drag ends, the new size is saved and the current passage is reloaded
            // through openOsis() with no argument, so the page is redrawn once per drag rather
            // than once per step.
            int fontsize = 8 + seekBar.getProgress(); //字号存储
            getPresenter().saveFontSize(fontsize);
            getPresenter().openOsis();
        }
    };

    //Operation Event
    private View.OnClickListener btnNextOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getPresenter().nextOsis();
        }
    };

    //Operation Event
    private View.OnClickListener btnPrevOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getPresenter().prevOsis();
        }
    };

    //Operation Event
    private AdapterView.OnItemClickListener lvSearchOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The verse is read from the list's current adapter. The keyboard and dialog are
            // closed before the presenter moves to the selected verse.
            Verse v = (Verse) lvSearch.getAdapter().getItem(i);
            hideKeyBoard();
            dialogSearch.dismiss();
            getPresenter().onSelectSearchItem(v);
        }
    };

    //Operation Event
    private View.OnClickListener btnThemeOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Maps each theme button to its presenter constant; a view with any other id is
            // ignored.
            if (view.getId() == R.id.btnThemeYellow) {
                getPresenter().updateBackGroundColor(BaseMainPresenter.YELLOW);
            } else if (view.getId() == R.id.btnThemeWhite) {
                getPresenter().updateBackGroundColor(BaseMainPresenter.WHITE);
            } else if (view.getId() == R.id.btnThemeNight) {
                getPresenter().updateBackGroundColor(BaseMainPresenter.NIGHT);
            } else if (view.getId() == R.id.btnThemeBlue) {
                getPresenter().updateBackGroundColor(BaseMainPresenter.BLUE);
            }
        }
    };

    //Operation Event
    private OnClickListener closeOnClickListener = new OnClickListener() {

        @Override
        public void onClick(DialogPlus dialog, View view) {
            // Shared by the book and chapter dialogs: only a click on the close icon dismisses
            // them, and clicks anywhere else in the header or footer do nothing.
            if (view.getId() == R.id.ivClose) {
                dialog.dismiss();
            }
        }
    };

    //Operation Event
    private View.OnClickListener tvBookOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping the book label opens the book grid; the chapter label below does the same
            // for the chapter grid.
            showBookSpinner();
        }
    };

    private View.OnClickListener tvChapterOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showChapterSpinner();
        }
    };
}
