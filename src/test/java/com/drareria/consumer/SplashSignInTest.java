/*
 * Tests how `SplashActivity` handles an email sign-in link it is opened with, and what a new user
 * sees without one. `mailLink` stores an address, sends it a link through `UserSession` and
 * returns the newest link `FirebaseAuth` recorded for it. `openFrom` opens the splash with that
 * link as a VIEW intent, runs its timer and returns the activity it started. `signedOut` runs
 * before each test so no signed-in state carries over.
 */
package com.drareria.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.drareria.consumer.ui.profile.RegisterActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import app.account.UserSession;

/**
 * Runs `IrisApplication`, whose Companion supplies the application context used below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IrisApplication.class)
public class SplashSignInTest {

    @Before
    public void signedOut() {
        // These sessions are static, so without this reset a user signed in by one test would
        // still be signed in for the next.
        FirebaseAuth.getInstance().signOut();
        UserSession.currentUser = null;
        UserSession.userId = null;
        UserSession.Companion.setSigningIn(false);
    }

    /** Opens the app from a link, as the browser or mail app does, and lets the splash timer run. */
    private static Intent openFrom(String link) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Advances 1.1 s of looper time; the extra `idle` then runs whatever those tasks posted in
        // turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the splash started nothing, in which case the callers fail when they read the
        // component.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String mailLink(String email) {
        // The address is stored under the recent-email key before the link is sent; `apply`
        // updates the in-memory preferences at once.
        IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
                .edit().putString("PREF_RECENT_USER_EMAIL_ID", email).apply();
        UserSession.Companion.sendSignInLink(email);
        // Lets main-looper work from the send finish before the sent links are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> links = FirebaseAuth.getInstance().linksSentTo(email);
        // The newest link is taken, because one address may have been sent several links.
        return links.get(links.size() - 1);
    }

    @Test
    public void theSignInLinkSignsInAndOpensTheMainScreen() {
        String link = mailLink("splash.link@example.org");
        Intent next = openFrom(link);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash.link@example.org", UserSession.currentUser.getEmailId());
    }

    @Test
    public void aBadLinkOpensTheSignInErrorScreen() {
        String link = mailLink("splash.bad@example.org");
        // Keeps the rest of the link valid but replaces its `oobCode` value with one that was
        // never issued.
        Intent next = openFrom(link.replaceAll("oobCode=[^&]*", "oobCode=forged"));
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("VAL_FRAGMENT_TYPE_ERROR", next.getStringExtra("ARG_START_FRAGMENT_TYPE"));
        // After the failed link the user is left signed in anonymously, not signed out.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
    }

    @Test
    public void aNewUserSeesOnboardingAndSkipOpensRegistration() {
        // `ACTION_MAIN` with no data, so the link path is not taken and the first-use flow shows.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(splash.findViewById(R.id.viewpager_onboarding).isShown());
        splash.findViewById(R.id.textSwitcher_skip).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // Skip also finishes the splash, so Back does not return to onboarding.
        assertTrue(splash.isFinishing());
        // The default of true means a missing key would fail this check; only an explicitly stored
        // false passes.
        assertTrue(!IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("PREF_FIRST_TIME_USE", true));
    }
}
