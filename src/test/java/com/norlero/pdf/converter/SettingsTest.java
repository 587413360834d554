package com.norlero.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.norlero.pdf.converter.activities.GeneratedImagesActivity;
import com.norlero.pdf.converter.activities.HomeActivity;
import com.norlero.pdf.converter.activities.SettingsActivity;
import com.norlero.pdf.converter.utilities.AppConstant;
import com.norlero.pdf.converter.utilities.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Quality, greyscale and output format settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so files left by one test are not seen by the next.
        TestSupport.registerMedia();
    }

    /** Opens the settings from the given screen's toolbar item, as the app does. */
    private static SettingsActivity openFrom(Class<? extends Activity> screenClass) {
        // A fresh instance of the calling screen is built only to capture the intent it starts;
        // the settings screen may show different sections depending on that intent.
        Activity screen = Robolectric.buildActivity(screenClass).setup().get();
        shadowOf(screen).clickMenuItem(R.id.action_setting);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Fails here if the toolbar item starts any screen other than the settings.
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup, so the views show the stored values
        // before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /**
     * Throws ClassCastException if the id is not a RadioButton, and a NullPointerException if the
     * view is missing.
     */
    private static boolean checked(Activity screen, int id) {
        return ((RadioButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void homeMenuOpensQualityWithTheStoredValueChecked() {
        AppPref.setQuality(TestSupport.app(), AppConstant.COMPRESS_MEDIUM);
        // Home is built directly first so its toolbar menu can be checked before the settings are
        // opened.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.action_sort).isVisible());
        assertTrue(menu.findItem(R.id.action_setting).isVisible());
        SettingsActivity settings = openFrom(HomeActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llQuality).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.llOutputFormat).getVisibility());
        assertTrue(checked(settings, R.id.medium));
        assertFalse(checked(settings, R.id.compress));
        assertEquals("no fill hides the native ad", View.GONE, settings.findViewById(R.id.cardNative).getVisibility());
    }

    @Test
    public void saveStoresQualityAndGreyScaleAndBackStoresNothing() {
        SettingsActivity settings = openFrom(HomeActivity.class);
        // With nothing stored, the no-compression option starts checked.
        assertTrue(checked(settings, R.id.compress));
        settings.findViewById(R.id.low).performClick();
        settings.findViewById(R.id.scale).performClick();
        settings.onBackPressed();
        // Back discards both taps, so quality stays at no compression and greyscale stays off.
        assertEquals(AppConstant.COMPRESS_NO_COMPRESSION, AppPref.getQuality(TestSupport.app()), 0);
        assertFalse(AppPref.isGreyScale(TestSupport.app()));

        // Opening the screen again reads the preferences anew, so the taps from the first visit
        // are gone.
        settings = openFrom(HomeActivity.class);
        settings.findViewById(R.id.medium).performClick();
        // The quality buttons act as one group: checking medium unchecks no-compression.
        assertFalse(checked(settings, R.id.compress));
        // Greyscale was left off by the back press, so this tap turns it on before saving.
        settings.findViewById(R.id.scale).performClick();
        settings.findViewById(R.id.save).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(AppConstant.COMPRESS_MEDIUM, AppPref.getQuality(TestSupport.app()), 0);
        assertTrue(AppPref.isGreyScale(TestSupport.app()));
    }

    @Test
    public void resetStoresNoCompressionAndColourAtOnce() {
        AppPref.setQuality(TestSupport.app(), AppConstant.COMPRESSION_HIGH);
        AppPref.setIsGreyScale(TestSupport.app(), true);
        SettingsActivity settings = openFrom(HomeActivity.class);
        assertTrue(checked(settings, R.id.high));
        settings.findViewById(R.id.reset).performClick();
        // Unlike save, reset writes the defaults without closing the screen.
        assertFalse(settings.isFinishing());
        assertTrue(checked(settings, R.id.compress));
        assertEquals(AppConstant.COMPRESS_NO_COMPRESSION, AppPref.getQuality(TestSupport.app()), 0);
        assertFalse(AppPref.isGreyScale(TestSupport.app()));
    }

    @Test
    public void outputFormatIsStoredWhenTapped() {
        SettingsActivity settings = openFrom(GeneratedImagesActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llOutputFormat).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.llQuality).getVisibility());
        // With nothing stored, JPG is the checked format.
        assertTrue(checked(settings, R.id.rbJPG));
        settings.findViewById(R.id.rbPNG).performClick();
        // The format is written on the tap itself, with no save step.
        assertTrue(AppPref.getIsPNG(TestSupport.app()));
        assertFalse(checked(settings, R.id.rbJPG));
        settings.findViewById(R.id.rbJPG).performClick();
        assertFalse(AppPref.getIsPNG(TestSupport.app()));
    }
}
