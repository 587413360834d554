/*
 * Reads and writes the app's settings in one private SharedPreferences file. Each getter supplies
 * its own default when the key was never written. Each setter writes with apply, so a read in the
 * same process sees the new value at once while the disk write may still be pending.
 */
package com.norlero.pdf.converter.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: terms acceptance, the PDF quality and greyscale, the image format, and
 * the ad-free purchase flag, which the app only reads.
 */
public class AppPref {
    private static final String PREF_NAME = "AppPref";
    private static final String IS_ADFREE = "isAdfree";
    private static final String IS_TERMS_ACCEPT = "isTermsAccept";
    private static final String QUALITY = "quality";
    private static final String IS_GREY_SCALE = "isGreyScale";
    private static final String IS_PNG = "isPNG";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getIsAdfree(Context context) {
        return get(context).getBoolean(IS_ADFREE, false);
    }

    public static boolean IsTermsAccept(Context context) {
        return get(context).getBoolean(IS_TERMS_ACCEPT, false);
    }

    public static void setIsTermsAccept(Context context, boolean accepted) {
        get(context).edit().putBoolean(IS_TERMS_ACCEPT, accepted).apply();
    }

    /**
     * Defaults to COMPRESS_NO_COMPRESSION (1.0f) until a preset is stored; any float the caller
     * stores comes back unchanged, with no range check.
     */
    public static float getQuality(Context context) {
        return get(context).getFloat(QUALITY, AppConstant.COMPRESS_NO_COMPRESSION);
    }

    public static void setQuality(Context context, float quality) {
        get(context).edit().putFloat(QUALITY, quality).apply();
    }

    /**
     * Greyscale and the PNG flag both read as false until they are set.
     */
    public static boolean isGreyScale(Context context) {
        return get(context).getBoolean(IS_GREY_SCALE, false);
    }

    public static void setIsGreyScale(Context context, boolean greyScale) {
        get(context).edit().putBoolean(IS_GREY_SCALE, greyScale).apply();
    }

    public static boolean getIsPNG(Context context) {
        return get(context).getBoolean(IS_PNG, false);
    }

    public static void setIsPNG(Context context, boolean png) {
        get(context).edit().putBoolean(IS_PNG, png).apply();
    }
}
