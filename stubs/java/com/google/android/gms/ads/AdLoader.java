// Stand-in for Google Mobile Ads' AdLoader (not served here): each load hands the listener a
// placeholder native ad at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final String adUnitId;
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    private AdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "native request " + adUnitId + " " + request.extras);
        // Answers at once with a placeholder; the real loader fetches one.
        listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Placeholder ad", "Open"));
    }

    public static class Builder {
        private final AdLoader loader;

        public Builder(Context context, String adUnitId) {
            loader = new AdLoader(adUnitId);
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loader.listener = listener;
            return this;
        }

        /**
         * Drops the listener; the real builder keeps it.
         */
        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
