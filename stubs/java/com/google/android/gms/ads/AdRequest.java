// Stand-in for Google Mobile Ads' AdRequest (not served here): holds the network extras, which
// the stand-in loaders write to the log with each request.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    final Bundle extras = new Bundle();

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            // Adapter ignored; real extras are per adapter.
            request.extras.putAll(extras);
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
