// Stand-in for Google Mobile Ads' AdView: an empty banner view that accepts requests and
// lifecycle calls but shows no ads and makes no network calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // No ads are fetched.
    }

    /**
     * The listener is kept but never called, so onAdLoaded never fires, unlike Google's AdView
     * after a load.
     */
    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
