// Stand-in for Google Mobile Ads' InterstitialAd (not served here): loaded once loadAd is called;
// show() closes the placeholder ad at once and leaves it unloaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial request " + adUnitId + " " + request.extras);
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            Log.i("Ads", "interstitial shown " + adUnitId);
            loaded = false;
            // Closes at once; real ads await the user.
            adListener.onAdClosed();
        }
    }
}
