/*
 * Stand-in for the Google Mobile Ads SDK, which is not served: only the members the app calls. Every
 * load ends in "no fill", reported on the main thread, so the app's own fallbacks run.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Posts a "no fill" answer to the main thread, as every load of this stand-in ends. */
    public static void postNoFill(NoFillReceiver receiver) {
        new Handler(Looper.getMainLooper()).post(() -> receiver.onNoFill(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")));
    }

    public interface NoFillReceiver {
        void onNoFill(LoadAdError error);
    }
}
