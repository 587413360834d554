/*
 * Robolectric tests of the launch flow. The launcher intent opens the splash, which after its
 * delay shows the terms on a first run and the main screen once they are accepted. Further tests
 * cover the main screen's two cards and the back-press ad helper's fallback. Time passes by idling
 * the main looper for set durations.
 */
package com.norlero.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norlero.pdf.converter.activities.GeneratedImagesActivity;
import com.norlero.pdf.converter.activities.HomeActivity;
import com.norlero.pdf.converter.activities.ImgPdfDisclosure;
import com.norlero.pdf.converter.activities.MainActivity;
import com.norlero.pdf.converter.activities.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Launch, terms, main screen and the back interstitial. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.registerMedia();
    }

    private static SplashScreen launch() {
        // Resolved through the package manager, so this also checks that the manifest's launcher
        // entry is SplashScreen.
        Intent launcher = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
    }

    @Test
    public void firstRunReachesTermsAfterTheSplashAndAcceptingIsRemembered() {
        SplashScreen splash = launch();
        // After one second the splash has not moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("still on the splash", shadowOf(splash).getNextStartedActivity());
        // 1 + 14 = 15 seconds in all; by then the terms screen must have opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        ImgPdfDisclosure terms = TestSupport.startNext(splash);
        assertTrue(splash.isFinishing());
        // A second started activity would mean the delayed step ran twice.
        assertNull("the next screen opens once", shadowOf(splash).getNextStartedActivity());

        terms.findViewById(R.id.agreeAndContinue).performClick();
        assertTrue(terms.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());

        // The same application and preferences are used, so the accepted terms carry over to this
        // launch.
        SplashScreen second = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // After the terms are accepted, the splash skips them and goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainCardsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cvImageToPDF).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.cvPDFToImage).performClick();
        assertEquals(GeneratedImagesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backPressedAdRunsTheListenerWhenNoAdIsLoaded() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-thread work before the call.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda change the count.
        int[] calls = {0};
        MainActivity.BackPressedAd(main, () -> calls[0]++);
        // The listener ran exactly once, before BackPressedAd returned.
        assertEquals(1, calls[0]);
    }
}
