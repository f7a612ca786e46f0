/*
 * Helpers that other tests share for starting the app the way the launcher does. `launch` starts
 * an activity, then repeatedly advances the main looper and starts whatever activity the current
 * one asked for, returning the last. `screen` turns that activity into a path of its visible
 * fragments. The test method only prints the result.
 */
package com.drareria.consumer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start with Robolectric as its host: resolves the manifest's launcher intent, starts that
 * activity as Android would, lets the main looper run (the splash timer), follows each activity the
 * app starts and prints the screen it reached. Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the launcher activity and the activities it hands on to; returns the last one. */
    static Activity launch(Intent intent) throws ClassNotFoundException {
        Activity activity = start(intent);
        // At most five hand-offs, so a chain of activities that keep starting each other cannot
        // loop forever.
        for (int i = 0; i < 5; i++) {
            // Advances the looper's clock by 2 s, so delayed posts such as a timer run without
            // real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // This takes the recorded intent, so each started activity is followed once; null
            // means the current activity is where the app settled.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = start(next);
        }
        return activity;
    }

    static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher activity for this package; the result is null if there
        // is none.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent needs an explicit component, which both the launch intent and the intents
        // recorded by Robolectric carry here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // `setup` drives the activity through create, start, resume and becoming visible, as a
        // real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity and the fragments it shows, innermost last. */
    static String screen(Activity activity) {
        StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            // Only fragments added directly to the activity's support manager are roots; nested
            // ones are reached through `append`.
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                append(screen, fragment);
            }
        }
        return screen.toString();
    }

    private static void append(StringBuilder screen, Fragment fragment) {
        // A hidden fragment is skipped together with all of its children. A result therefore reads
        // like "SplashActivity > OnboardingFragment".
        if (!fragment.isVisible()) {
            return;
        }
        screen.append(" > ").append(fragment.getClass().getSimpleName());
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            append(screen, child);
        }
    }

    @Test
    public void start() throws ClassNotFoundException {
        System.out.println("Screen reached: " + screen(launch(launcherIntent())));
    }
}
