package com.norlero.pdf.converter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (see README): starts the app from its launcher activity, found through the
 * manifest, with the MediaStore stand-in registered; lets the splash finish and prints the screen it
 * reaches. With -Dstart.accept=true it then agrees to the terms and starts the app a second time.
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestSupport.registerMedia();
        Activity screen = launch();
        if (Boolean.getBoolean("start.accept") && screen.findViewById(R.id.agreeAndContinue) != null) {
            screen.findViewById(R.id.agreeAndContinue).performClick();
            print("after agree and continue", TestSupport.startNext(screen));
            launch();
        }
    }

    private static Activity launch() {
        Intent launcher = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        print("launcher", splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Activity next = TestSupport.startNext(splash);
        print("after the splash", next);
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(String when, Activity activity) {
        System.out.println("== " + when + ": " + activity.getClass().getSimpleName());
        for (String text : TestSupport.texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
