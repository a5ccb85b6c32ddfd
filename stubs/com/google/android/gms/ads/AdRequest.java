// Stand-in for the Google Mobile Ads SDK's AdRequest (the ad service is not rebuilt here).
package com.google.android.gms.ads;

public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
