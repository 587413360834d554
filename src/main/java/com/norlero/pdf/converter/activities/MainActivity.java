package com.norlero.pdf.converter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.utilities.AdConstants;
import com.norlero.pdf.converter.utilities.AppPref;
import com.norlero.pdf.converter.utilities.adBackScreenListener;

/**
 * Main screen with two cards: image to PDF (the home screen) and PDF to image (the generated images
 * screen). It also keeps the interstitial that screens show on their way back.
 */
public class MainActivity extends AppCompatActivity {
    /** The interstitial loaded for BackPressedAd; null while none is loaded. */
    static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.cvImageToPDF).setOnClickListener(v -> startActivity(new Intent(this, HomeActivity.class)));
        findViewById(R.id.cvPDFToImage).setOnClickListener(v -> startActivity(new Intent(this, GeneratedImagesActivity.class)));
        loadInterstitial(this);
    }

    static void loadInterstitial(Activity activity) {
        if (AppPref.getIsAdfree(activity) || interstitialAd != null) {
            return;
        }
        InterstitialAd.load(activity, AdConstants.AD_Full, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Shows the loaded interstitial, unless the app is ad-free, and runs the listener once it closes
     * or fails to show; with no interstitial loaded the listener runs at once.
     */
    public static void BackPressedAd(Activity activity, adBackScreenListener listener) {
        if (AppPref.getIsAdfree(activity) || interstitialAd == null) {
            listener.BackScreen();
            return;
        }
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AdConstants.isAdShown = false;
                listener.BackScreen();
                loadInterstitial(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdConstants.isAdShown = false;
                listener.BackScreen();
            }
        });
        AdConstants.isAdShown = true;
        AdConstants.adCount++;
        ad.show(activity);
    }
}
