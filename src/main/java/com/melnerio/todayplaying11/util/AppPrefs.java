/*
 * Holds the app's preference key names and relative endpoint paths, and reads and writes string
 * values in the default shared preferences. baseUrl is a key, not a URL: ApiClient reads the
 * stored base URL under it, and the path fields are passed to MatchApi as @Url values resolved
 * against that base.
 */
package com.melnerio.todayplaying11.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public final class AppPrefs {

    // Api Urls

    public static String baseUrl = "BASEURLNEW";

    public static String apiPath = "apiv2/";

    public static String deviceIdKey = "DEVICEID";

    public static String fcmTokenKey = "FCMTOKEN";

    public static String isAddUserKey = "ISADDUSER";

    public static String currentFcmTokenKey = "CURRENTFCMTOKEN";

    /**
     * Each path is joined to apiPath once, at class initialization; reassigning apiPath later
     * leaves these paths unchanged.
     */
    public static String getMenuUrl = apiPath + "getMenu";

    public static String getSingleMatchUrl = apiPath + "getSingleMatch";

    public static String getMatchInfoUrl = apiPath + "getmatchInfonew";

    public static String addLoginUserUrl = apiPath + "addloginUser";

    public static String addCaptionPollingUrl = apiPath + "addCaptionPolling";

    public static String getMoreTeamUrl = apiPath + "getMoreteam";

    public static String getLastMatchesByTeamUrl = apiPath + "getLastmatchsbyTeam";

    public static String getLastSingleMatchDetailUrl = apiPath + "getLastsingleMatchDetail";

    /**
     * Returns null when the key has no stored value.
     */
    public static String getPref(Context context , String name){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String value = null;
        if (prefs != null) {
            value = prefs.getString(name , null);
        }
        return value;
    }

    /**
     * An empty name is refused with false. Otherwise commit writes synchronously and returns
     * whether the write succeeded.
     */
    public static boolean setPref(Context context , String name, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null && !TextUtils.isEmpty(name)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(name, value);
            return editor.commit();
        }
        return false;
    }

}
