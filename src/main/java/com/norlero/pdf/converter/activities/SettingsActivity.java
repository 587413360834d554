/*
 * Lets the user pick the image quality, the greyscale option and the JPG or PNG output format kept
 * in AppPref, and shows a native ad unless the user is ad-free. onCreate binds the layout, then
 * init looks up the views, shows either the quality section or the format section based on the
 * "Setting" extra, and checks the buttons that match the stored values. Format clicks are written
 * to AppPref at once. Quality and greyscale choices stay in compressvalue and the switch until
 * Save or Reset writes them. The native ad held in nativeAd is swapped on each load and destroyed
 * with the activity.
 */
package com.norlero.pdf.converter.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.databinding.ActivitySettingsBinding;
import com.norlero.pdf.converter.utilities.AdConstants;
import com.norlero.pdf.converter.utilities.AppConstant;
import com.norlero.pdf.converter.utilities.AppPref;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Data binding for activity_settings; here it is used only for the ad card, the shimmer and
     * the placeholder, while the other views are looked up with findViewById in init.
     */
    ActivitySettingsBinding binding;
    NativeAd nativeAd;
    LinearLayout llQuality, llOutputFormat;
    FrameLayout flAdplaceholder;
    Toolbar toolBar;
    RadioButton compress, medium, low, high, rbJPG, rbPNG;
    Button save;
    /**
     * Quality picked on screen: it starts from the stored value in init, is changed by the quality
     * buttons and Reset, and is written to AppPref only by Save or Reset.
     */
    float compressvalue;
    Button reset;
    SwitchCompat scale;
    /**
     * Reference levels that init uses to find which quality button matches the stored value; the
     * click handlers assign AppConstant values instead.
     */
    double noCompression = 1.0;
    double highs = 0.9;
    double lows = 0.5;
    double mediums = 0.75;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, because the findViewById calls there need the inflated layout.
        binding = DataBindingUtil.setContentView(SettingsActivity.this, R.layout.activity_settings);
        // init must run before setToolBar and setupRadiogroup, which use the toolbar and buttons
        // it looks up.
        init();
        refreshAd();
        setToolBar();
        setupRadiogroup();
    }

    private void setToolBar() {
        toolBar.setTitle("Settings");
        setSupportActionBar(toolBar);
        // Not null here because setSupportActionBar has just installed the toolbar; the up arrow
        // it enables is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setTitleTextColor(getResources().getColor(android.R.color.white));
    }

    @Override
    public boolean onNavigateUp() {
        onBackPressed();
        return super.onNavigateUp();
    }

    private void init() {
        toolBar = findViewById(R.id.toolBar);
        flAdplaceholder = findViewById(R.id.fl_adplaceholder);
        llQuality = findViewById(R.id.llQuality);
        llOutputFormat = findViewById(R.id.llOutputFormat);
        compress = findViewById(R.id.compress);
        medium = findViewById(R.id.medium);
        low = findViewById(R.id.low);
        high = findViewById(R.id.high);
        rbJPG = findViewById(R.id.rbJPG);
        rbPNG = findViewById(R.id.rbPNG);
        save = findViewById(R.id.save);
        scale = findViewById(R.id.scale);
        reset = findViewById(R.id.reset);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // An "OutputFormat" extra shows only the JPG/PNG choice, and any other value shows
            // only the quality choice; with no extras neither visibility is changed here.
            if (getIntent().getExtras().getString("Setting").equals("OutputFormat")) {
                llQuality.setVisibility(View.GONE);
                llOutputFormat.setVisibility(View.VISIBLE);
            } else {
                llQuality.setVisibility(View.VISIBLE);
                llOutputFormat.setVisibility(View.GONE);
            }
        }
        compressvalue = AppPref.getQuality(getApplicationContext());
        // Compared as strings because compressvalue is a float and the levels are doubles: 0.9f
        // widened to double is 0.8999999761581421 and would not equal 0.9, but both print as
        // "0.9". A stored value that matches none of the four leaves every quality button
        // unchecked.
        if (String.valueOf(compressvalue).equalsIgnoreCase(String.valueOf(noCompression))) {
            compress.setChecked(true);
        } else if (String.valueOf(compressvalue).equalsIgnoreCase(String.valueOf(lows)))
            low.setChecked(true);
        else if (String.valueOf(compressvalue).equalsIgnoreCase(String.valueOf(mediums)))
            medium.setChecked(true);
        else if (String.valueOf(compressvalue).equalsIgnoreCase(String.valueOf(highs)))
            high.setChecked(true);
        if (AppPref.isGreyScale(getApplicationContext())) {
            scale.setChecked(true);
        } else {
            scale.setChecked(false);
        }
        // The two format buttons are set as a pair so that exactly one shows as checked.
        if (AppPref.getIsPNG(this)) {
            rbJPG.setChecked(false);
            rbPNG.setChecked(true);
        } else {
            rbJPG.setChecked(true);
            rbPNG.setChecked(false);
        }
        // Each format click is saved at once and unchecks the other button by hand, so Save is not
        // needed for the format.
        rbJPG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPref.setIsPNG(SettingsActivity.this, false);
                rbPNG.setChecked(false);
            }
        });

        rbPNG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPref.setIsPNG(SettingsActivity.this, true);
                rbJPG.setChecked(false);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void setupRadiogroup() {
        // These handlers keep the quality buttons mutually exclusive, each unchecking the other
        // three; a click only changes compressvalue, which is not stored until Save.
        compress.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // v is the clicked button, and View.findViewById returns the view itself when its
                // id matches, so c is compress.
                RadioButton c = v.findViewById(R.id.compress);
                if (c.isChecked()) {
                    compressvalue = AppConstant.COMPRESS_NO_COMPRESSION;
                    medium.setChecked(false);
                    low.setChecked(false);
                    high.setChecked(false);
                }
            }
        });
        medium.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RadioButton me = v.findViewById(R.id.medium);
                if (me.isChecked()) {
                    compressvalue = AppConstant.COMPRESS_MEDIUM;
                    compress.setChecked(false);
                    low.setChecked(false);
                    high.setChecked(false);
                }
            }
        });
        low.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RadioButton l = v.findViewById(R.id.low);
                if (l.isChecked()) {
                    compressvalue = AppConstant.COMPRESS_LOW;
                    medium.setChecked(false);
                    compress.setChecked(false);
                    high.setChecked(false);
                }
            }
        });
        high.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RadioButton h = v.findViewById(R.id.high);
                if (h.isChecked()) {
                    compressvalue = AppConstant.COMPRESSION_HIGH;
                    medium.setChecked(false);
                    low.setChecked(false);
                    compress.setChecked(false);
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the pending quality and the switch state, then closes the screen.
                AppPref.setQuality(getApplicationContext(), compressvalue);
                AppPref.setIsGreyScale(getApplicationContext(), scale.isChecked());
                finish();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset returns to no compression and colour output and saves both straight away,
                // but keeps the screen open; the output format is left as it is.
                compressvalue = AppConstant.COMPRESS_NO_COMPRESSION;
                medium.setChecked(false);
                compress.setChecked(true);
                high.setChecked(false);
                low.setChecked(false);
                scale.setChecked(false);
                AppPref.setQuality(getApplicationContext(), compressvalue);
                AppPref.setIsGreyScale(getApplicationContext(), scale.isChecked());
            }
        });
    }


    private void refreshAd() {
        try {
            // Ad-free users get no ad request, and the card is hidden.
            if (AppPref.getIsAdfree(this)) {
                binding.cardNative.setVisibility(View.GONE);
            } else {
                AdLoader.Builder builder = new AdLoader.Builder(this, AdConstants.AD_Native);

                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // An ad that arrives after the screen is gone is released at once.
                        if (isDestroyed()) {
                            nativeAd.destroy();
                            return;
                        }
                        // Releases the previous ad before replacing it, so only the latest loaded
                        // ad is held and later destroyed in onDestroy.
                        if (SettingsActivity.this.nativeAd != null) {
                            SettingsActivity.this.nativeAd.destroy();
                        }
                        SettingsActivity.this.nativeAd = nativeAd;
                        NativeAdView adView = (NativeAdView) LayoutInflater.from(SettingsActivity.this)
                                .inflate(R.layout.ad_admob_native_medium, null);
                        AdConstants.populateMedium(nativeAd, adView);
                        // Hides the loading shimmer and replaces any earlier ad view in the
                        // placeholder.
                        binding.shimmerLayout.setVisibility(View.GONE);
                        binding.flPlaceHolder.removeAllViews();
                        binding.flPlaceHolder.addView(adView);

                    }
                });

                // Video assets in the native ad start muted.
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

                builder.withNativeAdOptions(adOptions);

                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // On a failed load the whole ad card is hidden.
                        binding.cardNative.setVisibility(View.GONE);
                    }
                }).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception e) {
            // Any exception while building or requesting the ad is only logged, so the settings
            // screen still opens.
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the ad kept by the load listener and clears the field.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }
}
