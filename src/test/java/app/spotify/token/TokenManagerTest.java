/*
 * Checks that `TokenManager` uses basic credentials and a refresh token to fetch access tokens on
 * a coroutine scope, posting each token as a LiveData value. It also checks that the refresh token
 * stays the same and that the latest access token is accepted when the Web API client asks for the
 * current user.
 */
package app.spotify.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;



import com.drareria.spotifyapi.model.User;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import spotify.api.SpotifyApiService;
import spotify.standin.SpotifyStandInServer;
import spotify.standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {
    @Test
    public void refreshesAndPostsAccessTokens() throws Exception {
        SpotifyStandInServer server = StandIn.server();
        String refreshToken = StandIn.refreshToken();
        // tokens that live 10 minutes are refreshed at once, so a second one follows the first
        server.setTokenLifetime(600);
        // The refresh work runs on this IO scope; it is cancelled after the wait so no refresh
        // outlives the test.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        TokenManager manager = new TokenManager(scope, StandIn.basicCredentials(), refreshToken);
        List<String> tokens = new ArrayList<>();
        // Observing forever makes the manager active and records every posted token in the order
        // it arrived.
        manager.observeForever(tokens::add);
        // Two tokens prove that a refresh happened after the first one.
        StandIn.waitFor(() -> tokens.size() >= 2);
        CoroutineScopeKt.cancel(scope, null);

        assertNotEquals(tokens.get(0), tokens.get(1));
        // The refresh token passed in is kept across refreshes.
        assertEquals(refreshToken, manager.getRefreshToken());
        // Calls the API with the newest token, showing that the second token is valid and not only
        // different.
        Response<User> me = SpotifyApiService.SpotifyApiHolder.withAccessToken(tokens.get(1)).getCurrentUser().execute();
        assertEquals("listener", me.body().getId());
        assertEquals("Sam Listener", me.body().getDisplayName());
    }
}
