/*
 * Stand-in for Google's User Messaging Platform, which is not served: only the members the app calls.
 * The consent update succeeds, consent is not required and no form is available.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Every consent update succeeds on the main thread and sets the shared status to NOT_REQUIRED,
 * ignoring the parameters, where the real platform asks Google's servers; no form is ever
 * available, and loading one always fails.
 */
public class UserMessagingPlatform {
    private static int consentStatus = ConsentInformation.ConsentStatus.UNKNOWN;

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                 OnConsentInfoUpdateSuccessListener successListener,
                                                 OnConsentInfoUpdateFailureListener failureListener) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    consentStatus = ConsentStatus.NOT_REQUIRED;
                    successListener.onConsentInfoUpdateSuccess();
                });
            }

            @Override
            public int getConsentStatus() {
                return consentStatus;
            }

            @Override
            public boolean isConsentFormAvailable() {
                return false;
            }
        };
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() ->
                failureListener.onConsentFormLoadFailure(new FormError(3, "No available form.")));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
