/*
 * Presenter for the main screen that keeps the base behavior and sets the database file name right
 * after the base setup runs.
 */
package cn.landatix.bibleslovak;

import android.os.Bundle;

import cn.landatix.biblelib.BaseMainPresenter;

public class MainPresenter extends BaseMainPresenter<MainActivity> {

    private int index;
    private String[] chapters;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        dbName = "seb.sqlite3";
    }

    @Override
    public void takeView(MainActivity view) {
        super.takeView(view);
    }

}
