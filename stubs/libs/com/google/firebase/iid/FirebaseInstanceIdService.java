// Stand-in for Firebase's FirebaseInstanceIdService: a plain unbound Service whose
// onTokenRefresh hook does nothing; the app overrides it and calls super.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Never called here, whereas Firebase calls it whenever the token changes.
     */
    public void onTokenRefresh() {
    }
}
