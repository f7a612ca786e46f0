/*
 * Checks that a user with no session lands on `OnboardingFragment` inside `SplashActivity`. This
 * holds both for a plain launch through `AppStart` and when the splash is paused early, left
 * paused while time passes, and then resumed.
 */
package com.drareria.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherRoutesANewUserToOnboarding() throws ClassNotFoundException {
        Activity reached = AppStart.launch(AppStart.launcherIntent());

        // For a new user the splash hands on to no other activity, so the last activity reached is
        // the splash itself.
        assertEquals(SplashActivity.class, reached.getClass());
        // The screen string is also the failure message, so a failure shows where the app ended
        // up.
        assertTrue(AppStart.screen(reached), AppStart.screen(reached).endsWith("OnboardingFragment"));
    }

    @Test
    public void leavingTheSplashWithinItsSecondStillRoutesOnReturn() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, AppStart.launcherIntent()).setup();
        // Pauses only 300 ms in, before the splash's timed routing can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        splash.pause();
        // Time passes while the activity is paused; the assertion needs routing to still happen
        // after resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        splash.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(AppStart.screen(splash.get()), AppStart.screen(splash.get()).endsWith("OnboardingFragment"));
    }
}
