/*
 * Reacts to Firebase issuing a new registration token. It reads the token, stores it in shared
 * preferences under AppPrefs.currentFcmTokenKey, and announces it to in-process receivers with a
 * local broadcast.
 */
package com.melnerio.todayplaying11.services;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.melnerio.todayplaying11.util.AppPrefs;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseInstanceIDService";

    private void saveToken(String token) {
        AppPrefs.setPref(this, AppPrefs.currentFcmTokenKey, token);
    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("FCN TOKEN GET", "Refreshed token: " + refreshedToken);
        saveToken(refreshedToken);

        // The token is saved before the broadcast, so a receiver of action tokenReceiver can read
        // it from the token extra or from preferences.
        Intent localIntent = new Intent("tokenReceiver");
        android.support.v4.content.LocalBroadcastManager lbm = android.support.v4.content.LocalBroadcastManager.getInstance(this);
        localIntent.putExtra("token", refreshedToken);
        lbm.sendBroadcast(localIntent);

    }
}
