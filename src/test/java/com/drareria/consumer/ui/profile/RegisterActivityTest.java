/*
 * Robolectric tests of the registration screen. Each test starts RegisterActivity from an Intent,
 * drives its form and buttons, runs the main looper, and then checks four things: the navigation
 * destination, the stored preferences, the sign-in links FirebaseAuth reports for an address, and
 * UserSession's static state. The @Before hook clears that static state so a test does not inherit
 * a signed-in user from an earlier one. The promo test also points ServerConfig at a
 * BackendStandIn, which @After closes.
 */
package com.drareria.consumer.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.MainActivity;
import com.drareria.consumer.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.UserSession;
import app.iris.backend.BackendStandIn;
import app.iris.main.config.ServerConfig;
import app.register.RegisterCallback;
import app.register.RegisterViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = IrisApplication.class)
public class RegisterActivityTest {
    /**
     * Set only by the promo test; in every other test it stays null, which is why stopBackend
     * checks it.
     */
    private BackendStandIn backend;

    @Before
    public void signedOut() {
        // UserSession's fields are static and can keep values from an earlier test, so every field
        // the tests read is reset here.
        FirebaseAuth.getInstance().signOut();
        UserSession.currentUser = null;
        UserSession.userId = null;
        UserSession.Companion.setSigningIn(false);
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.close();
        }
    }

    /**
     * Polls the condition and idles the main looper between checks so posted results can arrive.
     * It fails with "timed out" after 20 s; a condition that is already true returns without
     * idling.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static RegisterActivity start(Intent intent) {
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class, intent);
        // The theme must be set before setup() runs onCreate, because the layout is inflated there
        // and Material components need a MaterialComponents theme.
        c.get().setTheme(R.style.Theme_MaterialComponents_DayNight_NoActionBar);
        RegisterActivity activity = c.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static int destination(RegisterActivity a) {
        // Reads the id of the current destination of the nav controller in
        // nav_host_fragment_register; this throws if the graph has no current destination.
        return Navigation.findNavController(a, R.id.nav_host_fragment_register).getCurrentDestination().getId();
    }

    static SharedPreferences prefs() {
        return IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE);
    }

    private static void fill(RegisterActivity a, String email, String promo, boolean acceptTerms) {
        ((EditText) a.findViewById(R.id.user_id)).setText(email);
        ((EditText) a.findViewById(R.id.promo_code)).setText(promo);
        ((CheckBox) a.findViewById(R.id.checkbox_confirm_accept_terms)).setChecked(acceptTerms);
        // Idling lets the text and checkbox changes reach formState and the button's enabled state
        // before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusesAnInvalidEmailAndSendsTheLinkForAValidOne() {
        RegisterActivity a = start(new Intent());
        assertEquals(R.id.actionRegister, destination(a));
        Button submit = a.findViewById(R.id.btn_continue);

        // "someone@" has no domain, so usernameError is set and the button stays disabled even
        // with the terms accepted.
        fill(a, "someone@", "", true);
        assertEquals(Integer.valueOf(R.string.invalid_email_id), a.registerViewModel.formState.getValue().usernameError);
        assertFalse(submit.isEnabled());

        fill(a, "reg.valid@example.org", "", false);       // valid address, terms not accepted
        assertFalse(submit.isEnabled());
        fill(a, "reg.valid@example.org", "", true);
        // The button enables only when both conditions hold: a valid address and the terms
        // accepted.
        assertTrue(submit.isEnabled());

        // Submitting moves to sentEmailFragment, records PREF_HAS_SENT_EMAIL and sends exactly one
        // link.
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.sentEmailFragment, destination(a));
        assertTrue(prefs().getBoolean("PREF_HAS_SENT_EMAIL", false));
        assertEquals(1, FirebaseAuth.getInstance().linksSentTo("reg.valid@example.org").size());

        // Resend sends another link to the same address, so the count goes from 1 to 2.
        a.findViewById(R.id.btn_resend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, FirebaseAuth.getInstance().linksSentTo("reg.valid@example.org").size());
    }

    @Test
    public void opensOnTheScreenTheIntentNames() {
        // ARG_START_FRAGMENT_TYPE picks the first screen; an Intent without it opens
        // actionRegister, as in the first test.
        assertEquals(R.id.sentEmailFragment, destination(start(new Intent().putExtra("ARG_START_FRAGMENT_TYPE", "VAL_FRAGMENT_TYPE_EMAIL_SENT"))));
        RegisterActivity error = start(new Intent().putExtra("ARG_START_FRAGMENT_TYPE", "VAL_FRAGMENT_TYPE_ERROR"));
        assertEquals(R.id.signInErrorFragment, destination(error));
        error.findViewById(R.id.btn_start_again).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.actionRegister, destination(error));
    }

    @Test
    public void theMailedLinkSignsInAndOpensMainWhileABadLinkShowsTheErrorScreen() {
        String email = "reg.link@example.org";
        prefs().edit().putString("PREF_RECENT_USER_EMAIL_ID", email).apply();
        UserSession.Companion.sendSignInLink(email);
        shadowOf(Looper.getMainLooper()).idle();
        // The first link sent is reused twice below: once with its oobCode altered and once
        // intact.
        String link = FirebaseAuth.getInstance().linksSentTo(email).get(0);

        RegisterActivity a = start(new Intent());
        RegisterViewModel vm = new ViewModelProvider(a).get(RegisterViewModel.class);
        // The regex replaces the oobCode value up to the next '&' or the end. For example,
        // "a?oobCode=xyz&m=1" becomes "a?oobCode=forged&m=1". The callback then shows the error
        // screen and no user is set.
        UserSession.Companion.signInWithEmailLink(email, link.replaceAll("oobCode=[^&]*", "oobCode=forged"), new RegisterCallback(vm, email));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.signInErrorFragment, destination(a));
        assertNull(UserSession.currentUser);

        // The unaltered link signs in: currentUser takes the address, MainActivity is started and
        // the register activity finishes.
        UserSession.Companion.signInWithEmailLink(email, link, new RegisterCallback(vm, email));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(email, UserSession.currentUser.getEmailId());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aValidPromoCodeMakesTheUserVipAndAnUnknownOneIsRefused() throws Exception {
        backend = new BackendStandIn(BackendStandIn.DEFAULT_DATA, 0);
        // Both hosts point at the same local base URL, so the promo check made by the screen
        // reaches this backend.
        ServerConfig.setCurrent(new ServerConfig.Hosts(backend.baseUrl(), backend.baseUrl()));
        UserSession.Companion.signInAnonymously();
        // The screen is opened only after the anonymous sign-in has set UserSession.userId.
        waitFor(() -> UserSession.userId != null);

        RegisterActivity a = start(new Intent());
        fill(a, "reg.promo@example.org", "NOT-A-CODE", true);
        a.findViewById(R.id.btn_continue).performClick();
        // The promo check completes asynchronously, so the test polls until promoCodeError is set
        // instead of asserting at once.
        waitFor(() -> a.registerViewModel.formState.getValue().promoCodeError != null);
        assertEquals(Integer.valueOf(R.string.invalid_promo_code), a.registerViewModel.formState.getValue().promoCodeError);
        assertNotNull(((EditText) a.findViewById(R.id.promo_code)).getError());
        // A refused code leaves no VIP flag, keeps the form on screen and sends no link.
        assertFalse(prefs().getBoolean("PREF_IS_VIP", false));
        assertEquals(R.id.actionRegister, destination(a));
        assertTrue(FirebaseAuth.getInstance().linksSentTo("reg.promo@example.org").isEmpty());

        // The same address with a known code moves to sentEmailFragment and sets PREF_IS_VIP. The
        // count of 1 shows the refused attempt sent nothing.
        fill(a, "reg.promo@example.org", "VIP-2021", true);
        a.findViewById(R.id.btn_continue).performClick();
        waitFor(() -> destination(a) == R.id.sentEmailFragment);
        assertTrue(prefs().getBoolean("PREF_IS_VIP", false));
        List<String> links = FirebaseAuth.getInstance().linksSentTo("reg.promo@example.org");
        assertEquals(1, links.size());
    }
}
