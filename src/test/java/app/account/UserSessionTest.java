/*
 * Exercises UserSession through email-link sign-in, the profile-driven track allowance, anonymous
 * sign-in finished by EmailLinkListener, sign-out and analytics events. Every sign-in goes through
 * signInWithMailedLink: it sends a link, takes it from the auth object's record of sent links,
 * finishes through a RegisterCallback and reads the outcome from the view model. UserSession keeps
 * its user, id and signing-in flag in static fields, so each test starts from signedOut. Every
 * step that waits on a callback is followed by idle.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.drareria.consumer.IrisApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.register.RegisterCallback;
import app.register.RegisterResult;
import app.register.RegisterViewModel;
import app.utils.PreferencesKt;

@RunWith(RobolectricTestRunner.class)
@Config(application = IrisApplication.class)
public class UserSessionTest {

    /**
     * UserSession's own fields are cleared by hand alongside signOut, the same steps the tests
     * repeat after each sign-out. That way no user, id or pending sign-in carries over from an
     * earlier test.
     */
    @Before
    public void signedOut() {
        FirebaseAuth.getInstance().signOut();
        UserSession.currentUser = null;
        UserSession.userId = null;
        UserSession.Companion.setSigningIn(false);
    }

    private static void idle() {
        // Sign-in, database and listener callbacks are waited on through this call, so each step
        // that starts one is followed by idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs() {
        return IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE);
    }

    /** Mails a link to email and opens it with the session, as the splash screen does. */
    private static RegisterResult signInWithMailedLink(String email) {
        prefs().edit().putString("PREF_RECENT_USER_EMAIL_ID", email).apply();
        UserSession.Companion.sendSignInLink(email);
        idle();
        List<String> links = FirebaseAuth.getInstance().linksSentTo(email);
        // The newest link is taken because one address can be mailed twice in a test, as when
        // userWithProfile and a later sign-in use the same email.
        String link = links.get(links.size() - 1);
        RegisterViewModel vm = new RegisterViewModel();
        UserSession.Companion.signInWithEmailLink(email, link, new RegisterCallback(vm, email));
        idle();
        // RegisterCallback posts the outcome here; callers check its success or error field.
        return vm.registerResult.getValue();
    }

    private static FirebaseUser userWithProfile(String email, int invites) {
        // the account exists before this session signs in (its profile is written by the backend)
        signInWithMailedLink(email);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase.getInstance().getReference("profiles").child(user.getUid()).child("invite-count").setValue(invites);
        // Signing out and clearing currentUser leave the account and its profile in place. The
        // caller's next sign-in therefore meets an existing profile, not a new user.
        FirebaseAuth.getInstance().signOut();
        UserSession.currentUser = null;
        idle();
        return user;
    }

    private static int allowance() {
        return prefs().getInt("PREF_USER_TRACK_ALLOWANCE", -1);
    }

    @Test
    public void trackAllowanceFollowsTheProfile() {
        FirebaseUser vip = userWithProfile("allow.vip@example.org", 2);
        prefs().edit().putBoolean("PREF_IS_VIP", true).apply();
        // PREF_IS_VIP was set just before this sign-in, so the allowance is computed for a VIP.
        assertTrue(signInWithMailedLink("allow.vip@example.org").success != null);
        assertEquals(vip.getUid(), UserSession.currentUser.getUId());
        assertEquals(110, UserSession.currentUser.getTrackAllowance());   // 100 (VIP) + 2 invites * 5
        assertEquals(110, allowance());

        // Raising invite-count while signed in must reach the open session: 100 + 5 invites * 5 =
        // 125, both on the user and in the stored preference.
        FirebaseDatabase.getInstance().getReference("profiles").child(vip.getUid()).child("invite-count").setValue(5);
        idle();
        assertEquals(125, UserSession.currentUser.getTrackAllowance());
        assertEquals(125, allowance());

        FirebaseAuth.getInstance().signOut();
        UserSession.currentUser = null;                                    // as the app's logout leaves it
        // This write arrives after sign-out, with currentUser null. Its 6 invites would give 130,
        // and the 50 checked below shows it did not carry into the next user.
        FirebaseDatabase.getInstance().getReference("profiles").child(vip.getUid()).child("invite-count").setValue(6);
        idle();                                                           // the profile's listener meets no user
        // Clearing user preferences drops PREF_IS_VIP, so the next user is computed as a plain
        // user.
        PreferencesKt.clearUserPreferences();
        signInWithMailedLink("allow.plain@example.org");                  // new user, no profile yet
        // 50 is the allowance for a user with no VIP flag and no profile.
        assertEquals(50, UserSession.currentUser.getTrackAllowance());
        assertEquals(50, allowance());
    }

    @Test
    public void anAnonymousUserFinishesSignInThroughEmailLinkListener() {
        String email = "anon.link@example.org";
        // An anonymous session is opened first, so EmailLinkListener can be handed an anonymous
        // user to carry into the email sign-in.
        UserSession.Companion.signInAnonymously();
        idle();
        FirebaseUser anonymous = FirebaseAuth.getInstance().getCurrentUser();
        assertTrue(anonymous.isAnonymous());
        UserSession.Companion.sendSignInLink(email);
        idle();
        String link = FirebaseAuth.getInstance().linksSentTo(email).get(0);

        RegisterViewModel vm = new RegisterViewModel();
        // EmailLinkListener runs when the sign-in methods lookup completes and finishes sign-in
        // with the link; afterwards the current user is no longer anonymous.
        FirebaseAuth.getInstance().fetchSignInMethodsForEmail(email)
                .addOnCompleteListener(new EmailLinkListener<>(anonymous, email, link, new RegisterCallback(vm, email)));
        idle();
        assertEquals(email, vm.registerResult.getValue().success.emailId);
        assertFalse(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());

        // the link is spent: opening it again fails
        FirebaseAuth.getInstance().fetchSignInMethodsForEmail(email)
                .addOnCompleteListener(new EmailLinkListener<>(anonymous, email, link, new RegisterCallback(vm, email)));
        idle();
        // The same view model is reused, so the error now replaces the earlier success.
        assertTrue(vm.registerResult.getValue().error != null);
    }

    @Test
    public void signOutClearsTheSessionAndTheUserPreferences() {
        // Both flags are set before sign-in so the test can show that clearUserPreferences removes
        // them.
        prefs().edit().putBoolean("PREF_IS_VIP", true).putBoolean("PREF_HAS_SENT_EMAIL", true).apply();
        signInWithMailedLink("out@example.org");
        idle();
        assertEquals("out@example.org", UserSession.currentUser.getEmailId());

        // the drawer's sign-out, in MainActivity's order
        UserSession.Companion.getAuth().signOut();
        UserSession.currentUser = null;
        UserSession.userId = null;
        UserSession.Companion.setSigningIn(false);
        // Anonymous sign-in is only started here; it completes during the idle below, after the
        // preferences are cleared.
        UserSession.Companion.signInAnonymously();
        PreferencesKt.clearUserPreferences();
        idle();

        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        // populateProfile runs on the anonymous user and leaves currentUser null.
        UserSession.Companion.populateProfile();
        assertNull(UserSession.currentUser);                               // anonymous: no profile
        // Clearing resets the recent email to an empty string, not null.
        assertEquals("", PreferencesKt.getRecentUserEmailId());
        assertFalse(prefs().getBoolean("PREF_IS_VIP", false));
        assertFalse(prefs().getBoolean("PREF_HAS_SENT_EMAIL", false));
        assertTrue(UserSession.userId != null);                            // a fresh anonymous token
    }

    @Test
    public void analyticsEventsReachTheCollector() {
        FirebaseAnalytics collector = FirebaseAnalytics.getInstance(IrisApplication.Companion.getApplicationContext());
        // Events logged earlier stay in the collector, so indices are counted from this size.
        int before = collector.getLoggedEvents().size();
        signInWithMailedLink("events@example.org");
        AnalyticsTracker.trackLibraryViewed("Songs");
        AnalyticsTracker.trackTrackLoaded("Song", "Artist", 1, "Mix");
        AnalyticsTracker.trackTrackLoaded("Song", "Artist", 7, "Mix");

        // The four events are the login from the sign-in, then the three tracked calls in order.
        List<FirebaseAnalytics.Event> events = collector.getLoggedEvents().subList(before, before + 4);
        assertEquals("login", events.get(0).name);
        assertEquals("events@example.org", events.get(0).params.getString("email"));
        assertEquals("library_viewed", events.get(1).name);
        assertEquals("Songs", events.get(1).params.getString("library_name"));
        assertEquals("track_loaded", events.get(2).name);
        // Source code 1 is reported as "spotify".
        assertEquals("spotify", events.get(2).params.getString("source"));
        assertEquals("", events.get(3).params.getString("source"));        // unknown source code
    }
}
