/*
 * Installs the Avenir asset as the app-wide SERIF font override when the application starts,
 * before any activity.
 */
package com.melnerio.todayplaying11;

import android.app.Application;

import com.melnerio.todayplaying11.util.FontUtils;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        // set the Font to avenir font
        FontUtils.overrideFont(getApplicationContext(), "SERIF", "fonts/avenir/AvenirLTStd-Book.otf");
    }
}
