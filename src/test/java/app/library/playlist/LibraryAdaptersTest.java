package app.library.playlist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.R;
import com.drareria.consumer.model.Albums;
import com.drareria.consumer.model.Artists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryAdaptersTest {

    /** Stands for the fragment navigator: records the destination, shows nothing. */
    @Navigator.Name("fragment")
    public static class RecordingNavigator extends Navigator<NavDestination> {
        @Override
        public NavDestination createDestination() {
            return new NavDestination(this);
        }

        @Override
        public NavDestination navigate(NavDestination destination, Bundle args, NavOptions navOptions, Navigator.Extras extras) {
            return destination;
        }

        @Override
        public boolean popBackStack() {
            return true;
        }
    }

    @Test
    public void tappingALocalAlbumOpensItsSongs() {
        Context context = RuntimeEnvironment.getApplication();
        NavController nav = new NavController(context);
        nav.getNavigatorProvider().addNavigator(new RecordingNavigator());
        nav.setGraph(R.navigation.nav_graph_main);
        nav.navigate(R.id.albumsFragment);

        AlbumAdapter adapter = new AlbumAdapter(nav, 0, false, null, null, "local");
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.submitList(Arrays.asList(new Albums("10", "Ann", "Colours", "10", null), new Albums("20", "Bob", "Weather", "20", null)));
        ShadowLooper.idleMainLooper();

        AlbumViewHolder holder = adapter.createViewHolder(new FrameLayout(context));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Weather", holder.nameText.getText().toString());
        assertEquals("Bob", holder.artistName.getText().toString());

        holder.itemView.performClick();
        assertEquals(R.id.songsFragment, nav.getCurrentDestination().getId());
        Bundle args = nav.getBackStackEntry(R.id.songsFragment).getArguments();
        assertEquals("albums", args.getString("fromFragId"));
        assertArrayEquals(new String[]{"20"}, args.getStringArray("argList"));
        assertEquals("local", args.getString("source"));
    }

    @Test
    public void tappingASpotifyArtistInSearchOpensItsTracks() {
        Context context = RuntimeEnvironment.getApplication();
        NavController nav = new NavController(context);
        nav.getNavigatorProvider().addNavigator(new RecordingNavigator());
        nav.setGraph(R.navigation.nav_graph_main);
        nav.navigate(R.id.searchFragment);

        ArtistAdapter adapter = new ArtistAdapter(nav, 0, true, null, null, "spotify");
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.submitList(Arrays.asList(new Artists("sp1", "Cleo", "2", "9", new String[0], "http://img")));
        ShadowLooper.idleMainLooper();

        ArtistViewHolder holder = adapter.createViewHolder(new FrameLayout(context));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Cleo", holder.name.getText().toString());
        holder.itemView.performClick();
        Bundle args = nav.getBackStackEntry(R.id.songsFragment).getArguments();
        assertEquals("artists", args.getString("fromFragId"));
        assertEquals("sp1", args.getString("id"));
        assertEquals("spotify", args.getString("source"));
    }

    @Test
    public void musicLibraryMenuOpensTheLocalList() {
        Context context = RuntimeEnvironment.getApplication();
        NavController nav = new NavController(context);
        nav.getNavigatorProvider().addNavigator(new RecordingNavigator());
        nav.setGraph(R.navigation.nav_graph_main);
        nav.navigate(R.id.musicLibraryFragment);

        LibraryMenuAdapter adapter = new LibraryMenuAdapter("music_library", new String[]{"Albums", "Artists"},
                new Integer[]{R.id.action_musicLibrary_to_albumsFragment, R.id.action_musicLibrary_to_artistsFragment},
                nav, null, null);
        LibraryViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Artists", holder.textView.getText().toString());
        holder.itemView.performClick();
        assertEquals(R.id.artistsFragment, nav.getCurrentDestination().getId());
        Bundle args = nav.getBackStackEntry(R.id.artistsFragment).getArguments();
        assertEquals("music_library", args.getString("fromFragId"));
        assertEquals("local", args.getString("source"));
    }
}
