// Stand-in for the Google Mobile Ads SDK of Play services (not served by Maven Central). Ads are
// not rebuilt: only the members the app calls, answering as the app expects, showing nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
