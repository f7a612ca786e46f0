/*
 * Loads albums, artists and playlists from the media store fixture through their paging sources.
 * It checks limit-and-offset paging, live search terms, per-artist counts and playlist members. In
 * the fixture, Ann has two songs on Colours, and Bob has one song each on Weather and Winter.
 */
package app.library.paging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;
import org.robolectric.RuntimeEnvironment;

import com.drareria.consumer.model.Albums;
import com.drareria.consumer.model.Artists;
import com.drareria.consumer.model.Playlists;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreSourcesTest {

    private Context context;
    private ContentResolver resolver;

    @Before
    public void fillMediaStore() {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        TestMediaStore.install();
        TestMediaStore.addSong(resolver, "Blue", "Ann", 1, "Colours", 10, 1);
        TestMediaStore.addSong(resolver, "Red", "Ann", 1, "Colours", 10, 2);
        TestMediaStore.addSong(resolver, "Rain", "Bob", 2, "Weather", 20, 1);
        TestMediaStore.addSong(resolver, "Snow", "Bob", 2, "Winter", 30, 1);
    }

    @Test
    public void albumsArePagedBySortKeyAndFilteredBySearchTerms() {
        AlbumsMediaStoreSource source = (AlbumsMediaStoreSource)
                new AlbumsMediaStoreSourceFactory(context, resolver, null, null).create();
        // Pages of two ordered by album: Colours and Weather first, then Winter alone at offset 2.
        List<Albums> first = source.queryAlbums(2, 0);
        List<Albums> second = source.queryAlbums(2, 2);
        assertEquals("Colours", first.get(0).getAlbum());
        assertEquals("Weather", first.get(1).getAlbum());
        assertEquals(1, second.size());
        assertEquals("Winter", second.get(0).getAlbum());

        // the live search terms win over the fixed ones
        MutableLiveData<String[]> terms = new MutableLiveData<>(new String[]{"album LIKE ?", "%w%"});
        // The live terms match Bob's two albums, so the Colours selection given at construction is
        // not the one applied.
        source = new AlbumsMediaStoreSource(context, resolver, new String[]{"album = ?", "Colours"}, terms);
        List<Albums> found = source.queryAlbums(10, 0);
        assertEquals(2, found.size());
        assertEquals("Bob", found.get(0).getArtist());
    }

    @Test
    public void artistsCarryCountsAndTheirFirstAlbum() {
        ArtistPositionalDataSource source = (ArtistPositionalDataSource)
                new ArtistsMediaStoreSourceFactory(context, resolver, null, null).create();
        List<Artists> artists = source.loadArtists(10, 0);
        assertEquals(2, artists.size());
        // Artists come back as Ann then Bob. Bob has two albums and two tracks, and getAlbums_id
        // holds only his first album id, 20.
        Artists bob = artists.get(1);
        assertEquals("Bob", bob.getArtist());
        assertEquals("2", bob.getN_albums());
        assertEquals("2", bob.getN_tracks());
        assertArrayEquals(new String[]{"20"}, bob.getAlbums_id());
        // Offset 1 skips Ann and leaves Bob.
        assertEquals(1, source.loadArtists(10, 1).size());
    }

    @Test
    public void playlistsListTheirMembersInPlayOrder() {
        ContentValues playlist = new ContentValues();
        playlist.put(MediaStore.Audio.Playlists.NAME, "Road");
        long id = android.content.ContentUris.parseId(
                resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlist));
        // Members are audio ids 4 then 3, with play orders 0 and 1, so getTrackIds lists them in
        // play order as "4", "3".
        for (int i = 0; i < 2; i++) {
            ContentValues member = new ContentValues();
            member.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, 4 - i);
            member.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, i);
            resolver.insert(MediaStore.Audio.Playlists.Members.getContentUri("external", id), member);
        }
        PlaylistPositionalDataSource source = (PlaylistPositionalDataSource)
                new PlaylistSourceFactory(context, resolver, null, null).create();
        List<Playlists> playlists = source.loadPlaylists(10, 0);
        assertEquals(1, playlists.size());
        assertEquals("Road", playlists.get(0).getName());
        assertArrayEquals(new String[]{"4", "3"}, playlists.get(0).getTrackIds());
    }
}
