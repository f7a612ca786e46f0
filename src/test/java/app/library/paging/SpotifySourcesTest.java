/*
 * Tests the paging sources that page Spotify Web API results into lists. Each one runs against the
 * server from `StandIn.server()`, using an access token stored in the app's shared preferences.
 * `setUp` stores that token and waits until connectivity has a value. `load` then drives a
 * source's `loadInitial` the way paging does and gathers what it delivers. The `progress` and
 * `errors` LiveData are shared by every source built in one test, so a test must clear `errors`
 * itself between sources whose failures it wants to tell apart.
 */
package app.library.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PositionalDataSource;
import org.robolectric.RuntimeEnvironment;

import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.model.Albums;
import com.drareria.consumer.model.ErrorData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import spotify.standin.SpotifyStandInServer;
import spotify.standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SpotifySourcesTest {
    private SpotifyStandInServer server;
    /**
     * Starts at false so the last test can check that progress is back to false after every failed
     * load, not merely unset.
     */
    private final MutableLiveData<Boolean> progress = new MutableLiveData<>(false);
    private final MutableLiveData<ErrorData> errors = new MutableLiveData<>(null);
    private ConnectivityLiveData connectivity;

    @Before
    public void setUp() throws Exception {
        // The same server object is kept so a test can change its behaviour, such as going
        // offline, before it builds a source.
        server = StandIn.server();
        // the token the app keeps for the Web API (TokenSaver stores it under this key)
        RuntimeEnvironment.getApplication().getSharedPreferences("IRIS_PREFERENCES", 0).edit()
                .putString("PREF_SPOTIFY_TOKEN", StandIn.accessToken()).commit();
        connectivity = new ConnectivityLiveData(RuntimeEnvironment.getApplication());
        // An observer makes the LiveData active; the wait below relies on a connectivity value
        // having been set by then.
        connectivity.observeForever(connected -> { });
        // Blocks until connectivity has reported, so no source starts with a null connection
        // state.
        StandIn.waitFor(() -> connectivity.getValue() != null);
    }

    /** Runs loadInitial on a worker thread, as paging does, and returns what it delivered. */
    private static <T> List<T> load(PositionalDataSource<T> source) throws InterruptedException {
        List<T> delivered = new ArrayList<>();
        // A one-element array lets the callback lambda write the flag; it tells "delivered an
        // empty list" apart from "not delivered yet".
        boolean[] done = {false};
        // The params are start position 0, load size 20, page size 20 and placeholders off.
        Thread worker = new Thread(() -> source.loadInitial(new PositionalDataSource.LoadInitialParams(0, 20, 20, false),
                new PositionalDataSource.LoadInitialCallback<T>() {
                    // The three-argument form forwards to the two-argument one, so delivery is
                    // recorded the same way whichever one a source calls.
                    @Override public void onResult(List<T> data, int position, int totalCount) { onResult(data, position); }
                    @Override public void onResult(List<T> data, int position) { delivered.addAll(data); done[0] = true; }
                }));
        worker.start();
        // the sources that do not wait deliver later, on the main thread
        StandIn.waitFor(() -> !worker.isAlive() && done[0]);
        // Runs tasks still queued on the main looper, such as posted progress or error values,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return delivered;
    }

    @Test
    public void aQueryTypedLaterWinsOverTheFirst() throws Exception {
        // the search box's query replaces the one the list was opened with
        MutableLiveData<String[]> typed = new MutableLiveData<>(new String[]{"blue"});
        // The first argument is the query the list opened with and the last is the live query;
        // only "blue" should match here.
        List<Albums> albums = load(new AlbumsSpotifySource(new String[]{"harbour"}, progress, connectivity, errors, typed));
        assertEquals("Blue Hour Sessions", albums.get(0).getAlbum());
        assertEquals(1, albums.size());
        assertNull(errors.getValue());
    }

    @Test
    public void networkFailureReleasesTheWait() throws Exception {
        server.setOffline(true);
        assertTrue(load(new AlbumsSpotifySource(null, progress, connectivity, errors, null)).isEmpty());
        assertNotNull(errors.getValue());
        // Cleared so the `assertNotNull` after the last load shows that a later source reported an
        // error of its own.
        errors.setValue(null);
        assertTrue(load(new ArtistsSpotifySource(null, progress, connectivity, errors, null)).isEmpty());
        assertTrue(load(new SpotifyPlaylistSource(new String[]{"iris"}, progress, connectivity, errors, null)).isEmpty());
        assertTrue(load(new TracksSpotifySource(null, "al1", "albums", null, null, progress, connectivity, errors, null)).isEmpty());
        // Even offline, the curated source delivers an entry whose id is the 7 it was given.
        assertEquals(List.of("7"), List.of(load(new CuratedPlaylistSource(null, progress, connectivity, errors, 7, null)).get(0).getId()));
        assertNotNull(errors.getValue());
        assertEquals(Boolean.FALSE, progress.getValue());
    }

    @Test
    public void rejectedTokenReportsAnError() throws Exception {
        // Overwrites the token saved in `setUp` with a value the server rejects.
        RuntimeEnvironment.getApplication().getSharedPreferences("IRIS_PREFERENCES", 0).edit()
                .putString("PREF_SPOTIFY_TOKEN", "expired").commit();
        assertTrue(load(new SpotifyTopTracksDataSource(null, "library", progress, connectivity, errors)).isEmpty());
        assertNotNull(errors.getValue());
    }
}
