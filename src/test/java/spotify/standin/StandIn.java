/*
 * Test helpers that drive the app's Spotify sign-in against one shared SpotifyStandInServer and
 * hand back the codes and tokens it issues. server() starts the server once per process and resets
 * its switches on every call. signIn runs the login screen, exchange trades the code through the
 * app's TokenService, refreshToken chains the two, and accessToken feeds the resulting refresh
 * token to a TokenManager. Replies arrive on other threads, so each step waits by pumping the main
 * looper until its result appears.
 */
package spotify.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import app.account.SpotifyLoginHelper;
import app.account.SpotifyTokenCallback;
import com.spotify.sdk.android.auth.AuthorizationResponse;
import com.spotify.sdk.android.auth.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import spotify.api.SpotifySettings;
import spotify.api.TokenService;

import java.util.function.BooleanSupplier;

/** The stand-in Spotify server the tests share (the app builds its Spotify clients once). */
public final class StandIn {
    /**
     * Created lazily by server() and never stopped here, so every test in the process talks to the
     * same instance.
     */
    private static SpotifyStandInServer server;

    public static synchronized SpotifyStandInServer server() throws Exception {
        if (server == null) {
            server = new SpotifyStandInServer(SpotifyStandInServer.DEFAULT_CATALOGUE, 0).start();
        }
        // These four settings are restored on every call, so consent switched off, offline mode, a
        // short token lifetime or another user set by one test never reaches the next.
        server.setConsent(true);
        server.setOffline(false);
        server.setTokenLifetime(3600);
        server.setSignedInUser("listener");
        return server;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 s with an AssertionError; the 20 ms sleep gives other threads time to
        // deliver between idles.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Signs in the way the login buttons do, runs the sign-in screen and returns its result. */
    public static AuthorizationResponse signIn(MutableLiveData<Boolean> progress) throws Exception {
        // Called first so the login reaches a started server with its default switches.
        server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpotifyLoginHelper.startSpotifyLogin(host, progress);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The login helper must start the screen for a result with request code 1337; any other
        // code fails here.
        if (started.requestCode != 1337) throw new AssertionError("request code " + started.requestCode);
        // The captured intent is replayed into LoginActivity itself, which finishes once it has
        // the server's answer; its result intent is then parsed into the response.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup();
        waitFor(() -> login.get().isFinishing());
        return LoginActivity.getResponseFromIntent(shadowOf(login.get()).getResultIntent());
    }

    /** Base64 of the app's client id and secret, as the host sends them. */
    public static String basicCredentials() {
        // Joins client id and secret with a colon and encodes them without line breaks, the form
        // of an HTTP Basic credential.
        return Base64.encodeToString((SpotifySettings.getClientId() + ":" + SpotifySettings.getClientSecret()).getBytes(), Base64.NO_WRAP);
    }

    /** Exchanges a sign-in code the way the host's onActivityResult does. */
    public static void exchange(String code, MutableLiveData<Boolean> loggedIn, SpotifyLoginHelper.SpotifyLoginCallbacks callbacks) {
        // The credentials are put on the holder before the service is fetched and the token
        // request is queued; SpotifyTokenCallback then reports through loggedIn and callbacks.
        TokenService.TokenServiceHolder.setBasicCredentials(basicCredentials());
        TokenService.TokenServiceHolder.getService().requestToken("authorization_code", code, "consumerapp://spotifycallback")
                .enqueue(new SpotifyTokenCallback(loggedIn, callbacks));
    }

    /** A refresh token of a completed premium sign-in. */
    public static String refreshToken() throws Exception {
        // A one-element array, because the anonymous callback can only write through an
        // effectively final reference.
        String[] token = new String[1];
        // Any outcome other than a confirmed premium sign-in throws. onRefreshTokenFound is
        // ignored because the token that is kept comes from onPremiumConfirmed.
        exchange(signIn(new MutableLiveData<>(false)).getCode(), new MutableLiveData<>(), new SpotifyLoginHelper.SpotifyLoginCallbacks() {
            @Override public void onLoginError(String error) { throw new AssertionError(error); }
            @Override public void onRefreshTokenFound(String refreshToken) { }
            @Override public void onPremiumStatus(boolean hasPremium) { throw new AssertionError("no premium"); }
            @Override public void onPremiumConfirmed(String refreshToken) { token[0] = refreshToken; }
        });
        waitFor(() -> token[0] != null);
        return token[0];
    }

    /** An access token as the player service's TokenManager hands it out after a sign-in. */
    public static String accessToken() throws Exception {
        // An IO-dispatcher scope for the manager's work; it is cancelled once a token has been
        // seen, so that work does not outlive the call.
        kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO());
        app.spotify.token.TokenManager manager = new app.spotify.token.TokenManager(scope, basicCredentials(), refreshToken());
        String[] token = new String[1];
        // observeForever needs no lifecycle owner, and the first value it delivers ends the wait
        // below.
        manager.observeForever(value -> token[0] = value);
        waitFor(() -> token[0] != null);
        kotlinx.coroutines.CoroutineScopeKt.cancel(scope, null);
        return token[0];
    }
}
