/*
 * Stand-in for the Google Mobile Ads SDK, which is not served: only the members the app calls. Every
 * load ends in "no fill", reported on the main thread, so the app's own fallbacks run.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
