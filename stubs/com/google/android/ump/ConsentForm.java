/*
 * Stand-in for Google's User Messaging Platform, which is not served: only the members the app calls.
 * The consent update succeeds, consent is not required and no form is available.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
