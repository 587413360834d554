/*
 * Stand-in for the Google Mobile Ads SDK, which is not served: only the members the app calls. Every
 * load ends in "no fill", reported on the main thread, so the app's own fallbacks run.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
