/*
 * Drives the music library's four menu entries (albums, songs, artists, playlists) on a
 * phone-sized MainActivity under Robolectric. Most tests start from openWithLocalMusic's four
 * songs, open an entry through openMenuEntry, and wait with awaitRows until the list's row texts
 * match. The album test then plays the album and reads the play-queue state. The playlist test
 * builds its own MediaStore playlists.
 */
package com.drareria.consumer.ui.library

import android.content.ContentUris
import android.content.ContentValues
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.library.paging.TestMediaStore
import com.drareria.consumer.PHONE
import com.drareria.consumer.db.IrisClientRoomDatabase
import com.drareria.consumer.R
import com.drareria.consumer.await
import com.drareria.consumer.onScreen
import com.drareria.irisplayer.DetachFdShadow
import com.drareria.irisplayer.MediaSessionHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE, shadows = [DetachFdShadow::class, DetachFdShadow.Wrapper::class, MediaSessionHost.Session::class,
    MediaSessionHost.Controller::class, MediaSessionHost.Transport::class])
class PlaylistsScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The text of the given TextView in each bound row of the list, in child order.
     */
    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /**
     * Blue and Red share album Colours (album_id 10, tracks 1 and 2); Rain is on Weather and Sun
     * on Climate, both by Bob. Inserting Blue, Red, Rain and Sun in that order makes Sun the
     * newest.
     */
    private fun openWithLocalMusic() = openMainScreen(app) { resolver ->
        TestMediaStore.addSong(resolver, "Blue", "Ann", 1, "Colours", 10, 1)
        TestMediaStore.addSong(resolver, "Red", "Ann", 1, "Colours", 10, 2)
        TestMediaStore.addSong(resolver, "Rain", "Bob", 2, "Weather", 20, 1)
        TestMediaStore.addSong(resolver, "Sun", "Bob", 2, "Climate", 30, 1)
    }

    /** Opens the music library from the home and taps its menu's entry [index] (albums, songs, artists, playlists). */
    private fun openMenuEntry(activity: com.drareria.consumer.MainActivity, index: Int, destination: Int) {
        activity.navController.navigate(R.id.action_actionLibrary_to_musicLibraryFragment)
        lateinit var menu: RecyclerView
        await("the music library's menu") {
            menu = activity.findViewById(R.id.musicLibraryMenuItemsList) ?: return@await false
            menu.childCount == 4
        }
        // index is the child position in the four-row menu; waiting on the destination confirms
        // that the tap navigated.
        menu.getChildAt(index).performClick()
        await("the list screen") { activity.navController.currentDestination?.id == destination }
    }

    /** The rows of the list [id] once they read [expected]. */
    private fun awaitRows(activity: com.drareria.consumer.MainActivity, list: Int, row: Int, expected: List<String>): RecyclerView {
        // The lambda gives null while the list is not in the view tree, so the wait keeps polling
        // and a time-out reports null as the last value.
        awaitValue("the rows", expected) { activity.findViewById<RecyclerView>(list)?.let { texts(it, row) } }
        // Looked up again once the wait has succeeded, when the list is known to be present.
        return activity.findViewById(list)
    }

    @Test
    fun theSongsEntryListsTheLocalSongsNewestFirst() {
        val activity = openWithLocalMusic()
        openMenuEntry(activity, 1, R.id.songsFragment)
        // Newest first, which is the reverse of insertion order.
        awaitRows(activity, R.id.SongsList, R.id.item_song_title, listOf("Sun", "Rain", "Red", "Blue"))
    }

    @Test
    fun theAlbumsEntryListsTheAlbumsAndAnAlbumOpensItsSongs() {
        val activity = openWithLocalMusic()
        openMenuEntry(activity, 0, R.id.albumsFragment)
        // Albums come in name order, not insertion order: Colours was added first but is listed
        // second.
        val albums = awaitRows(activity, R.id.AlbumsList, R.id.item_album_name, listOf("Climate", "Colours", "Weather"))
        albums.getChildAt(1).performClick()
        await("the album's songs screen") { activity.navController.currentDestination?.id == R.id.songsFragment }
        // The album name reaches the songs screen as its albumName argument.
        assertEquals("Colours", activity.navController.currentBackStackEntry!!.arguments!!.getString("albumName"))
        // Inside an album, songs follow track order: Blue (track 1) comes before Red (track 2),
        // the reverse of the songs entry.
        awaitRows(activity, R.id.SongsList, R.id.item_song_title, listOf("Blue", "Red"))

        // the menu's play stores the album as a playlist of its name and makes it the player's
        onScreen(activity, activity.findViewById<View>(R.id.hamburgerBtn)).performClick()
        choose(app, R.string.play_album)
        // Joins the play-queue state's current_playlist_id to playlist_table; the value is null
        // until a state row exists.
        awaitValue("the player's playlist", "Colours") {
            IrisClientRoomDatabase.get(app).openHelper.readableDatabase
                .query("SELECT p.name FROM playqueuestate_table q JOIN playlist_table p ON p._id=q.current_playlist_id")
                .use { if (it.moveToFirst()) it.getString(0) else null }
        }
    }

    @Test
    fun theArtistsEntryListsTheArtistsAndAnArtistOpensItsSongs() {
        val activity = openWithLocalMusic()
        openMenuEntry(activity, 2, R.id.artistsFragment)
        // Row 1 is Bob, whose songs Sun and Rain are then listed newest first.
        val artists = awaitRows(activity, R.id.ArtistsList, R.id.item_artist_name, listOf("Ann", "Bob"))
        artists.getChildAt(1).performClick()
        await("the artist's songs screen") { activity.navController.currentDestination?.id == R.id.songsFragment }
        awaitRows(activity, R.id.SongsList, R.id.item_song_title, listOf("Sun", "Rain"))
    }

    @Test
    fun theMusicLibraryMenuListsThePlaylistsAndARowOpensItsSongs() {
        val activity = openMainScreen(app) { resolver ->
            val rain = TestMediaStore.addSong(resolver, "Rain", "Bob", 2, "Weather", 20, 1)
            TestMediaStore.addSong(resolver, "Blue", "Ann", 1, "Colours", 10, 1)
            for (name in listOf("Road", "Sleep")) {
                // Both playlists go into the test MediaStore through the platform Playlists URI.
                // Only Road gets a member, Rain at play_order 0, so Sleep stays empty.
                val id = ContentUris.parseId(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                    ContentValues().apply { put(MediaStore.Audio.Playlists.NAME, name) })!!)
                if (name == "Road") resolver.insert(MediaStore.Audio.Playlists.Members.getContentUri("external", id),
                    ContentValues().apply { put("audio_id", rain); put("play_order", 0); put("title", "Rain") })
            }
        }

        activity.navController.navigate(R.id.action_actionLibrary_to_musicLibraryFragment)
        lateinit var menu: RecyclerView
        await("the music library's menu") {
            menu = activity.findViewById(R.id.musicLibraryMenuItemsList) ?: return@await false
            menu.childCount == 4
        }
        // Entry 3 of the menu is the playlists list.
        menu.getChildAt(3).performClick()
        await("the playlists screen") { activity.navController.currentDestination?.id == R.id.playlistsFragment }
        lateinit var list: RecyclerView
        await("the playlists") {
            list = activity.findViewById(R.id.PlaylistsList) ?: return@await false
            // Rows are matched by name, and Sleep is listed even though it has no songs.
            texts(list, R.id.item_playlist_name) == listOf("Road", "Sleep")
        }

        list.getChildAt(0).performClick()
        await("the playlist's songs") { activity.navController.currentDestination?.id == R.id.songsFragment }
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        // A playlist opens in the same songs screen, with its name passed under albumName.
        assertEquals("Road", args.getString("albumName"))
        await("its songs") {
            // Only Road's single member, Rain, is listed, not every local song.
            activity.findViewById<RecyclerView>(R.id.SongsList)?.let { texts(it, R.id.item_song_title) } == listOf("Rain")
        }
    }
}
