/*
 * Small static helpers for colors, title casing and network checks.
 */
package com.melnerio.todayplaying11.util;

import android.content.Context;
import android.os.Build;

/**
 * This Contains Some Important Common Methods
 */

public class CommonUtils {

    /**
     * From API 23, Context.getColor applies the theme; earlier versions fall back to
     * Resources.getColor.
     */
    public static int getColorCompat(Context mContext, int color) {
        int colorCompat;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorCompat = mContext.getColor(color);
        } else {
            colorCompat = mContext.getResources().getColor(color);
        }
        return colorCompat;
    }

    /**
     * Lowercases the input, capitalizes the first letter of each space-separated word and leaves a
     * trailing space, so "INDIA VS PAK" gives "India Vs Pak ". Every word must be non-empty,
     * because substring(0, 1) throws on an empty one.
     */
    public static String toTitleCase(String input) {
        String[] str = input.toLowerCase().split(" ");
        StringBuilder stringBuilderTitle = new StringBuilder();
        for (String StrPart : str) {
            String titleCasefinal = StrPart.substring(0, 1).toUpperCase() + StrPart.substring(1);
            stringBuilderTitle.append(titleCasefinal + " ");
        }

        return stringBuilderTitle.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        return InternetUtils.isConnected(context);
    }

}
