/*
 * Registers the Font Awesome icon set with Iconify when the application process starts.
 */
package cn.landatix.bibleslovak;

import android.app.Application;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

public class BibleApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Iconify.with(new FontAwesomeModule());
    }
}
