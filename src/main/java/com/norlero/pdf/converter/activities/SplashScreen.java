/*
 * Shows the splash layout full screen, then opens either MainActivity, when the terms are
 * accepted, or ImgPdfDisclosure. For ad-free users a 3000 ms timer opens the next screen. For
 * other users a 12000 ms fallback timer starts, consent information is requested through the User
 * Messaging Platform, and each consent outcome leads to afternpa, which loads an interstitial
 * shown before the next screen. Ad_Show is the shared gate: the timers and the ad load callback
 * act only while it is true, and whichever opens the next screen or shows the ad first clears it
 * so the others do nothing.
 */
package com.norlero.pdf.converter.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.utilities.AdConstants;
import com.norlero.pdf.converter.utilities.AppPref;

public class SplashScreen extends AppCompatActivity {
    /**
     * Delay in ms for the ad-free timer, the restart timer and the retry after a failed ad load.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private InterstitialAd interstitialAd;
    public static boolean showRate = false;
    private Context context;
    /**
     * True means the next screen may still be opened; it is false while the consent form is up,
     * once the ad is being shown, or after the next screen has opened.
     */
    boolean Ad_Show = true;
    /** Runs the timers that open the next screen; they are dropped while the splash is stopped. */
    private final Handler handler = new Handler();
    public SplashScreen() {
        // Resets the static ad state shared through AdConstants each time a splash instance is
        // created, so the count starts again at 0.
        AdConstants.isAdShown = false;
        AdConstants.adCount = 0;
        showRate = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        context = this;
        if (!AppPref.getIsAdfree(SplashScreen.this)) {
            // Fallback: if consent or the ad takes longer than 12 s, the next screen opens anyway
            // as long as Ad_Show is still true.
            handler.postDelayed(new OpenMainRunnable(), 12000);
            fornpa();

        } else {
            Ad_Show = true;
            handler.postDelayed(new OpenMainRunnable(), SPLASH_TIME_OUT);
        }


    }

    /** A user who leaves the splash is not taken into the app later by its timers. */
    @Override
    protected void onStop() {
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /** Coming back to the splash opens the next screen after the normal delay. */
    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(new OpenMainRunnable(), SPLASH_TIME_OUT);
    }

    /**
     * Set in fornpa and read by the consent form callbacks, so fornpa must run before loadForm.
     */
    ConsentInformation consentInformation;

    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // The form is shown only when consent is required, and Ad_Show is cleared
                        // so the fallback timer cannot open the next screen over the form.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            Ad_Show = false;
                            consentForm.show(
                                    SplashScreen.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // A dismissal counts only when the status has become
                                            // OBTAINED; any other status loads and shows the form
                                            // again.
                                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                                // App can start requesting ads.
                                                Log.d("CONSENT", "onConsentFormDismissed: consent");
                                                afternpa();
                                            } else {
                                                Log.d("CONSENT", "onConsentFormDismissed: dismiss consent");
                                                // Handle dismissal by reloading form; once consent
                                                // is obtained the ad is requested once, above.
                                                loadForm();
                                            }
                                        }
                                    });
                        } else {
                            // App can start requesting ads.
                            afternpa();
                            Log.d("CONSENT", "onConsentFormDismissed: not consent");
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle the error.
                        Log.d("CONSENT", "onConsentFormDismissed: not error" + formError);
                        // A form that fails to load still leads on to the ad, and Ad_Show is
                        // restored there.
                        afternpa();
                    }
                }
        );
    }

    public void fornpa() {

        // Requests are not tagged as coming from a user under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        } else {
                            Log.d("CONSENT", "onConsentInfoUpdateFailure: NOTEE");
                            afternpa();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        Log.d("CONSENT", "onConsentInfoUpdateFailure: errorr  " + formError);
                        // A failed update also leads on to the ad.
                        afternpa();

                        // Handle the error.
                    }
                });
    }

    /**
     * Every consent path ends here, including failures; Ad_Show is set true so the fallback timer
     * may again open the next screen if the ad is slow. Once the next screen is open, a late
     * consent callback does nothing.
     */
    public void afternpa() {
        if (isFinishing()) {
            return;
        }

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            Ad_Show = true;
            InterstitialAd.load(
                    this,
                    AdConstants.AD_Full,
                    adRequest,
                    new AdMobCallClass());
        } catch (Exception e) {
            // Any exception while building or starting the load is rethrown unchecked rather than
            // logged.
            throw new RuntimeException(e);
        }
    }

    /**
     * Timer task for the splash delays; it opens the next screen only if nothing has cleared
     * Ad_Show.
     */
    class OpenMainRunnable implements Runnable {
        @Override
        public void run() {
            if (Ad_Show) {
                openMainActivity();
            }
        }
    }

    private void openMainActivity() {
        try {
            // Cleared first, so any timer or ad load that checks the flag later does nothing.
            Ad_Show = false;
            if (AppPref.IsTermsAccept(context)) {
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
            } else {
                startActivity(new Intent(SplashScreen.this, ImgPdfDisclosure.class));
            }
            // Removes the splash so that going back from the next screen does not return to it.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class AdMobCallClass extends InterstitialAdLoadCallback {
        /**
         * Posted after a failed ad load, with the same check as OpenMainRunnable.
         */
        class RetryOpenMainRunnable implements Runnable {
            @Override
            public void run() {
                if (Ad_Show) {
                    openMainActivity();
                }
            }
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd IntAd) {
            // The next screen opens when the ad cannot be shown or is closed; these calls do not
            // check Ad_Show.
            FullScreenContentCallback mFullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    openMainActivity();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    openMainActivity();
                }
            };
            interstitialAd = IntAd;
            interstitialAd.setFullScreenContentCallback(mFullScreenContentCallback);
            // An ad that arrives after Ad_Show was cleared, for example once the fallback timer
            // opened the next screen, is not shown.
            if (interstitialAd != null && Ad_Show) {
                // Cleared before show so the fallback timer cannot open the next screen while the
                // ad is on screen.
                Ad_Show = false;
                try {
                    interstitialAd.show(SplashScreen.this);
                } catch (Exception e) {
                    // If show throws, the next screen opens at once.
                    openMainActivity();
                }
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // After a failed load the next screen opens 3000 ms later, unless the fallback timer
            // has already opened it and cleared Ad_Show.
            handler.postDelayed(new RetryOpenMainRunnable(), SPLASH_TIME_OUT);
        }
    }
}
