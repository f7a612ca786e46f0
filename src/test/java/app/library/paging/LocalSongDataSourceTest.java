/*
 * Runs LocalSongDataSource against a test MediaStore of 25 songs by one artist. The tests page
 * through the songs with the PositionalDataSource calls, filter them to one album, and load an
 * explicit id list page by page. Each case checks titles at chosen positions to prove order and
 * coverage.
 */
package app.library.paging;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Context;

import androidx.paging.PositionalDataSource;

import com.drareria.consumer.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalSongDataSourceTest {

    private Context context;
    /**
     * MediaStore ids of the songs as strings, in insertion order, for the id-list filter.
     */
    private final List<String> ids = new ArrayList<>();

    @Before
    public void fillMediaStore() {
        context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        TestMediaStore.install();
        for (int i = 1; i <= 25; i++) {
            // Songs 1 to 3 form album "First" with album_id 10, and the rest have album_id 20. The
            // last argument gives track 4 - i % 4, so Song 1, 2 and 3 get tracks 3, 2 and 1.
            ids.add("" + TestMediaStore.addSong(resolver, "Song " + i, "Ann", 1, i <= 3 ? "First" : "Other", i <= 3 ? 10 : 20, 4 - i % 4));
        }
    }

    @Test
    public void pagesCoverEverySongOnceWithTheFullCount() {
        // A factory given null for both filters yields the unfiltered source.
        LocalSongDataSource source = (LocalSongDataSource) new LocalSongDataSourceFactory(context, null, null).create();
        List<Song> all = new ArrayList<>();
        int[] total = new int[1];
        // The initial load asks for start 0, size 10 and page size 10 with placeholders on, so the
        // callback must report the total count through the three-argument onResult.
        source.loadInitial(new PositionalDataSource.LoadInitialParams(0, 10, 10, true),
                new PositionalDataSource.LoadInitialCallback<Song>() {
                    @Override
                    public void onResult(List<Song> data, int position, int totalCount) {
                        all.addAll(data);
                        total[0] = totalCount;
                    }

                    @Override
                    public void onResult(List<Song> data, int position) {
                    }
                });
        // Loads ranges at 10 and 20. The second range covers positions 20 to 24 and returns 5
        // songs, making 10 + 10 + 5 = 25.
        for (int start = 10; start < 25; start += 10) {
            source.loadRange(new PositionalDataSource.LoadRangeParams(start, 10),
                    new PositionalDataSource.LoadRangeCallback<Song>() {
                        @Override
                        public void onResult(List<Song> data) {
                            all.addAll(data);
                        }
                    });
        }
        assertEquals(25, total[0]);
        assertEquals(25, all.size());
        // newest first, and the second page starts where the first ended
        assertEquals("Song 25", all.get(0).getTitle());
        assertEquals("Song 15", all.get(10).getTitle());
        assertEquals("Song 1", all.get(24).getTitle());
        // A song read from the MediaStore reports source 0.
        assertEquals(0, all.get(0).getSource());
    }

    @Test
    public void albumFilterListsItsSongsInTrackOrder() {
        // The selection and its arguments share one array: the first element is the clause, and
        // the rest fill its placeholders.
        LocalSongDataSource source = new LocalSongDataSource(context, new String[]{"album_id ==? ", "10"}, null);
        // One call with 20 and 0 returns all three of album 10's songs.
        List<Song> songs = source.querySongs(20, 0).getFirst();
        assertEquals(3, songs.size());
        // Track order puts Song 3 (track 1) first, against the newest-first order of the
        // unfiltered list.
        assertEquals("1", songs.get(0).getTrack());
        assertEquals("Song 3", songs.get(0).getTitle());
        assertEquals("First", songs.get(2).getAlbum());
    }

    @Test
    public void anIdListKeepsItsOrderAcrossPages() {
        // the ids oldest first, one "_id ==?" each, as a library playlist opens its songs
        String[] filter = new String[26];
        // Twenty-five placeholders joined with OR, bound below to the ids in insertion order.
        filter[0] = String.join(" OR ", java.util.Collections.nCopies(25, "_id ==?"));
        for (int i = 0; i < 25; i++) filter[i + 1] = ids.get(i);
        LocalSongDataSource source = new LocalSongDataSource(context, filter, null);
        assertEquals("Song 1", source.querySongs(10, 0).getFirst().get(0).getTitle());
        // The call with 10 as its second argument starts at Song 11, so the given id order carries
        // across pages instead of newest-first order.
        assertEquals("Song 11", source.querySongs(10, 10).getFirst().get(0).getTitle());
    }
}
