/*
 * Drives the main screen under Robolectric from a user playlist's add-songs button into the search
 * screen in add mode. openAddMode fills the MediaStore and the database, navigates, searches for
 * "rain", and returns the playlist id with the songs list once that list shows Rain alone. The two
 * tests then tap either the add button or the row, and read song_table directly.
 */
package com.drareria.consumer.ui.library

import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.data.model.PlaylistDb
import app.library.paging.TestMediaStore
import app.playlist.db.PlaylistDaoImpl
import com.drareria.consumer.PHONE
import com.drareria.consumer.R
import com.drareria.consumer.await
import com.drareria.consumer.onDatabaseThread
import com.drareria.consumer.onScreen
import com.drareria.consumer.db.IrisClientRoomDatabase
import com.drareria.consumer.ui.AddModeBundle
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class AddSongsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Read through a getter, so each use calls IrisClientRoomDatabase.get(app) again instead of
     * keeping an instance from construction.
     */
    private val db get() = IrisClientRoomDatabase.get(app)

    /**
     * Titles of the playlist's song_table rows; a duplicate add would show up as two Rain entries.
     */
    private fun titlesIn(playlistId: Int) =
        db.openHelper.readableDatabase.query("SELECT title FROM song_table WHERE playlist_id=?", arrayOf(playlistId))
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    /** The playlist "Mine" ([rainInIt]: already holding Rain), opened in add mode on the search for "rain": its id and the songs list. */
    private fun openAddMode(rainInIt: Boolean): Pair<Int, RecyclerView> {
        // Rain's MediaStore id, captured inside the fill lambda and used as song_id for the
        // prefilled row.
        var rain = 0L
        val activity = openMainScreen(app) { resolver ->
            rain = TestMediaStore.addSong(resolver, "Rain", "Bob", 2, "Weather", 20, 1)
            TestMediaStore.addSong(resolver, "Blue", "Ann", 1, "Colours", 10, 1)
        }
        // The playlist is created on the database thread. With rainInIt, a row for Rain is written
        // by raw SQL with source 0 and position 0 in both orders.
        val playlistId = onDatabaseThread {
            (db.playlistDao() as PlaylistDaoImpl).insertPlaylist(PlaylistDb(0, "Mine", false, true, 0)).toInt().also {
                if (rainInIt) db.openHelper.writableDatabase.execSQL("INSERT INTO song_table (source, playlist_id, pl_pos, " +
                    "shuffled_pos, song_id, title) VALUES (0, ?, 0, 0, ?, 'Rain')", arrayOf<Any>(it, rain.toString()))
            }
        }

        // The editable playlist screen takes the playlist id as a string, along with the playlist
        // name and the screen it came from.
        activity.navController.navigate(R.id.action_actionLibrary_to_editablePlaylistFragment,
            bundleOf("fromFragId" to "library", "userPlaylistId" to playlistId.toString(), "playlistName" to "Mine"))
        await("the playlist screen") { activity.findViewById<View>(R.id.btn_add_songs) != null }
        onScreen(activity, activity.findViewById<View>(R.id.btn_add_songs)).performClick()
        await("the search screen") { activity.navController.currentDestination?.id == R.id.searchFragment }
        // Checks that the search was opened with AddModeBundle(playlistId) under addMode.
        assertEquals(AddModeBundle(playlistId), activity.navController.currentBackStackEntry!!.arguments!!.get("addMode"))

        activity.findViewById<SearchView>(R.id.search_view).apply { isIconified = false; setQuery("rain", true) }
        await("the tabs") { activity.findViewById<TabLayout>(R.id.search_tab_layout)?.tabCount == 3 }
        // The song results are in the third tab, which exists only once the submitted query has
        // been answered.
        activity.findViewById<TabLayout>(R.id.search_tab_layout).getTabAt(2)!!.select()
        lateinit var songs: RecyclerView
        await("the song to add") {
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            val search = host.childFragmentManager.primaryNavigationFragment as SearchFragment
            // Takes the first results-tab fragment that passes the filter; until that fragment has
            // a view, the wait returns false and retries.
            val page = search.childFragmentManager.fragments.filterIsInstance<SearchResultsTabFragment>()
                .firstOrNull { !it.isSpotify }?.view ?: return@await false
            songs = page.findViewById(R.id.SearchSongList)
            // Blue does not match "rain", so exactly one row, Rain, must appear.
            songs.childCount == 1 && songs.getChildAt(0).findViewById<TextView>(R.id.item_song_title).text == "Rain"
        }
        return playlistId to songs
    }

    @Test
    fun addSongsOpensTheSearchInAddModeAndAPickedSongLandsInThePlaylist() {
        val (playlistId, songs) = openAddMode(rainInIt = false)
        songs.getChildAt(0).findViewById<View>(R.id.addSongsButton).performClick()
        await("the song in the playlist") { titlesIn(playlistId) == listOf("Rain") }
    }

    @Test
    fun aSongAlreadyInThePlaylistIsMarkedAndATapAddsItNoMore() {
        val (playlistId, songs) = openAddMode(rainInIt = true)
        // Because of the prefilled row, the add toggle must come up checked.
        await("marked as added") { songs.getChildAt(0).findViewById<ToggleButton>(R.id.addSongsButton).isChecked }
        songs.getChildAt(0).performClick()
        // await only polls a condition, so this waits out 500 ms of wall-clock time to let any add
        // from the tap finish before checking that none happened.
        val end = System.currentTimeMillis() + 500
        await("the tap handled") { System.currentTimeMillis() > end }
        // Still a single Rain row: the tap did not add a second one.
        assertEquals(listOf("Rain"), titlesIn(playlistId))
    }
}
