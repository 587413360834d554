package com.norlero.pdf.converter.utilities;

/**
 * What a screen does once its back interstitial is over, or at once when there is none.
 */
public interface adBackScreenListener {
    void BackScreen();
}
