package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.spotify.sdk.android.auth.AuthorizationResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import spotify.standin.SpotifyStandInServer;
import spotify.standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SpotifyLoginTest {
    private SpotifyStandInServer server;
    private final MutableLiveData<Boolean> loggedIn = new MutableLiveData<>(null);
    private final Recorder host = new Recorder();

    /** Records what the sign-in reports to the host activity. */
    static final class Recorder implements SpotifyLoginHelper.SpotifyLoginCallbacks {
        String error;
        String confirmedRefreshToken;
        Boolean premium;
        boolean called;

        @Override public void onLoginError(String error) { this.error = error; called = true; }
        @Override public void onRefreshTokenFound(String refreshToken) { }
        @Override public void onPremiumStatus(boolean hasPremium) { premium = hasPremium; called = true; }
        @Override public void onPremiumConfirmed(String refreshToken) { confirmedRefreshToken = refreshToken; called = true; }
    }

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
    }

    @Test
    public void premiumLoginExchangesCodeForRefreshToken() throws Exception {
        MutableLiveData<Boolean> progress = new MutableLiveData<>(false);
        AuthorizationResponse response = StandIn.signIn(progress);
        assertTrue(progress.getValue());
        assertEquals(AuthorizationResponse.Type.CODE, response.getType());

        StandIn.exchange(response.getCode(), loggedIn, host);
        StandIn.waitFor(() -> host.called);
        assertNotNull(host.confirmedRefreshToken);
        assertTrue(loggedIn.getValue());

        // a code is good for one exchange only
        Recorder again = new Recorder();
        StandIn.exchange(response.getCode(), loggedIn, again);
        StandIn.waitFor(() -> again.called);
        assertNotNull(again.error);
        assertFalse(loggedIn.getValue());
    }

    @Test
    public void refusedLoginReportsDenial() throws Exception {
        server.setConsent(false);
        AuthorizationResponse response = StandIn.signIn(new MutableLiveData<>(false));
        assertEquals(AuthorizationResponse.Type.ERROR, response.getType());
        assertEquals("AUTHENTICATION_DENIED_BY_USER", response.getError());
        assertNull(response.getCode());
    }

    @Test
    public void accountWithoutPremiumIsNotLoggedIn() throws Exception {
        server.setSignedInUser("freelistener");
        StandIn.exchange(StandIn.signIn(new MutableLiveData<>(false)).getCode(), loggedIn, host);
        StandIn.waitFor(() -> host.called);
        assertEquals(Boolean.FALSE, host.premium);
        assertNull(host.confirmedRefreshToken);
        assertFalse(loggedIn.getValue());
    }
}
