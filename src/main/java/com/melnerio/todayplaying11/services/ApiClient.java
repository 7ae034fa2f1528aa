/*
 * Builds the MatchApi service on the shared Retrofit client, using the base URL stored in
 * preferences under AppPrefs.baseUrl.
 */
package com.melnerio.todayplaying11.services;

import android.content.Context;

import com.melnerio.todayplaying11.util.AppPrefs;

public class ApiClient {

    public static MatchApi getMatchApi(Context context) {
        String baseUrl = AppPrefs.getPref(context, AppPrefs.baseUrl);
        return RetrofitClient.getClient(baseUrl)
                .create(MatchApi.class);
    }
}
