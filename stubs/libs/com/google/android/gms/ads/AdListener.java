// Stand-in for Google Mobile Ads' AdListener: callbacks with empty default bodies that the app
// overrides.
package com.google.android.gms.ads;

/**
 * Only these two callbacks exist here; Google's AdListener also has onAdFailedToLoad and
 * onAdOpened.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
