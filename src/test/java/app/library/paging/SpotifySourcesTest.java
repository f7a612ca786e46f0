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
import com.drareria.consumer.model.Artists;
import com.drareria.consumer.model.ErrorData;
import com.drareria.consumer.model.Playlists;
import com.drareria.consumer.model.Song;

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
    private final MutableLiveData<Boolean> progress = new MutableLiveData<>(false);
    private final MutableLiveData<ErrorData> errors = new MutableLiveData<>(null);
    private ConnectivityLiveData connectivity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        // the token the app keeps for the Web API (TokenSaver stores it under this key)
        RuntimeEnvironment.getApplication().getSharedPreferences("IRIS_PREFERENCES", 0).edit()
                .putString("PREF_SPOTIFY_TOKEN", StandIn.accessToken()).commit();
        connectivity = new ConnectivityLiveData(RuntimeEnvironment.getApplication());
        connectivity.observeForever(connected -> { });
        StandIn.waitFor(() -> connectivity.getValue() != null);
    }

    /** Runs loadInitial on a worker thread, as paging does, and returns what it delivered. */
    private static <T> List<T> load(PositionalDataSource<T> source) throws InterruptedException {
        List<T> delivered = new ArrayList<>();
        boolean[] done = {false};
        Thread worker = new Thread(() -> source.loadInitial(new PositionalDataSource.LoadInitialParams(0, 20, 20, false),
                new PositionalDataSource.LoadInitialCallback<T>() {
                    @Override public void onResult(List<T> data, int position, int totalCount) { onResult(data, position); }
                    @Override public void onResult(List<T> data, int position) { delivered.addAll(data); done[0] = true; }
                }));
        worker.start();
        // the sources that do not wait deliver later, on the main thread
        StandIn.waitFor(() -> !worker.isAlive() && done[0]);
        shadowOf(Looper.getMainLooper()).idle();
        return delivered;
    }

    private static List<String> titles(List<Song> songs) {
        List<String> out = new ArrayList<>();
        for (Song song : songs) out.add(song.getTitle());
        return out;
    }

    @Test
    public void libraryListsTopTracksAlbumsArtistsAndPlaylists() throws Exception {
        List<Song> top = load(new SpotifyTopTracksDataSource(null, "library", progress, connectivity, errors));
        assertEquals(List.of("Harbour Lights", "Slow Burn", "Afterglow", "Midnight Standard"), titles(top));
        assertEquals("The Velvet Harbour", top.get(0).getArtist());
        assertEquals("al1", top.get(0).getAlbum_id());
        assertEquals("215000", top.get(0).getDuration());
        assertEquals(6, load(new SpotifyTopTracksDataSource(null, "spotify", progress, connectivity, errors)).size());

        List<Albums> albums = load(new AlbumsSpotifySource(null, progress, connectivity, errors, null));
        assertEquals(3, albums.size());
        assertEquals("Static Bloom", albums.get(1).getAlbum());
        assertEquals("Northern Static", albums.get(1).getArtist());

        List<Artists> artists = load(new ArtistsSpotifySource(null, progress, connectivity, errors, null));
        assertEquals("Mira Okafor", artists.get(1).getArtist());
        assertEquals(3, artists.size());

        List<Playlists> playlists = load(new SpotifyPlaylistSource(null, progress, connectivity, errors, null));
        assertEquals(3, playlists.size());
        assertEquals("Blue Evenings", playlists.get(1).getName());
        assertNull(errors.getValue());
        assertEquals(Boolean.FALSE, progress.getValue());
    }

    @Test
    public void libraryItemsOpenTheirSongs() throws Exception {
        assertEquals(List.of("Blue Hour", "Slow Burn", "Midnight Standard", "Blue Smoke"),
                titles(load(new TracksSpotifySource(null, "pl2", "playlists", null, null, progress, connectivity, errors, null))));
        List<Song> album = load(new TracksSpotifySource(null, "al4", "albums", "River Songs", "file:///cover.png", progress, connectivity, errors, null));
        assertEquals(List.of("River Song", "Willow"), titles(album));
        assertEquals("River Songs", album.get(1).getAlbum());
        // an artist's songs are its top tracks, most popular first
        assertEquals(List.of("Blue Hour", "Midnight Standard", "Last Call", "Blue Smoke", "Brushes"),
                titles(load(new TracksSpotifySource(null, "ar5", "artists", null, null, progress, connectivity, errors, null))));
        assertEquals(List.of("Salt and Rope", "Slow Burn", "Neon Harbour", "Willow"),
                titles(load(new TracksSpotifySource(null, null, "spotify", null, null, progress, connectivity, errors, null))));
    }

    @Test
    public void searchFindsTracksAlbumsArtistsAndPlaylists() throws Exception {
        String[] query = {"neon harbour"};
        assertEquals(List.of("Neon Harbour"), titles(load(new TracksSpotifySource(query, null, "search", null, null, progress, connectivity, errors, null))));
        // a query given later (the search box) wins over the first one
        MutableLiveData<String[]> typed = new MutableLiveData<>(new String[]{"blue"});
        List<Albums> albums = load(new AlbumsSpotifySource(new String[]{"harbour"}, progress, connectivity, errors, typed));
        assertEquals("Blue Hour Sessions", albums.get(0).getAlbum());
        assertEquals(1, albums.size());
        assertEquals("Cobalt Jazz Trio", load(new ArtistsSpotifySource(new String[]{"jazz"}, progress, connectivity, errors, null)).get(0).getArtist());
        // private playlists of others are not found ("Blue Evenings" is private)
        List<Playlists> playlists = load(new SpotifyPlaylistSource(new String[]{"iris"}, progress, connectivity, errors, null));
        assertEquals(3, playlists.size());
        assertTrue(load(new SpotifyPlaylistSource(new String[]{"evenings"}, progress, connectivity, errors, null)).isEmpty());
        assertNull(errors.getValue());
    }

    @Test
    public void curatedPlaylistsFollowTheEmbeddedOne() throws Exception {
        List<Playlists> curated = load(new CuratedPlaylistSource(null, progress, connectivity, errors, 7, "file:///embedded.png"));
        assertEquals(4, curated.size());
        assertEquals("7", curated.get(0).getId());
        assertEquals("Iris Deep Focus", curated.get(1).getName());
        assertNotNull(curated.get(1).getTracksUrl());
    }

    @Test
    public void networkFailureReleasesTheWait() throws Exception {
        server.setOffline(true);
        assertTrue(load(new AlbumsSpotifySource(null, progress, connectivity, errors, null)).isEmpty());
        assertNotNull(errors.getValue());
        errors.setValue(null);
        assertTrue(load(new ArtistsSpotifySource(null, progress, connectivity, errors, null)).isEmpty());
        assertTrue(load(new SpotifyPlaylistSource(new String[]{"iris"}, progress, connectivity, errors, null)).isEmpty());
        assertTrue(load(new TracksSpotifySource(null, "al1", "albums", null, null, progress, connectivity, errors, null)).isEmpty());
        assertEquals(List.of("7"), List.of(load(new CuratedPlaylistSource(null, progress, connectivity, errors, 7, null)).get(0).getId()));
        assertNotNull(errors.getValue());
        assertEquals(Boolean.FALSE, progress.getValue());
    }

    @Test
    public void rejectedTokenReportsAnError() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("IRIS_PREFERENCES", 0).edit()
                .putString("PREF_SPOTIFY_TOKEN", "expired").commit();
        assertTrue(load(new SpotifyTopTracksDataSource(null, "library", progress, connectivity, errors)).isEmpty());
        assertNotNull(errors.getValue());
    }
}
