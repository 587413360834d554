/*
 * Stand-in for the Google Mobile Ads SDK, which is not served: only the members the app calls. Every
 * load ends in "no fill", reported on the main thread, so the app's own fallbacks run.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
