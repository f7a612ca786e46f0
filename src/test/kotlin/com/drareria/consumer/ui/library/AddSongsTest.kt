/*
 * Follows adding a song to a user playlist: the test seeds the media store with two songs and the
 * database with an empty playlist, opens that playlist's screen, taps Add songs, searches in the
 * search screen opened in add mode, and taps add on the one local result. The final check reads
 * the database itself, polled until the song's title is stored under the playlist's id.
 */
package com.drareria.consumer.ui.library

import android.view.View
import android.widget.TextView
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

    @Test
    fun addSongsOpensTheSearchInAddModeAndAPickedSongLandsInThePlaylist() {
        // Two songs so the search has one to leave out: only Rain matches the query rain.
        val activity = openMainScreen(app) { resolver ->
            TestMediaStore.addSong(resolver, "Rain", "Bob", 2, "Weather", 20, 1)
            TestMediaStore.addSong(resolver, "Blue", "Ann", 1, "Colours", 10, 1)
        }
        val db = IrisClientRoomDatabase.get(app)
        // The insert runs on the database thread, and its returned row id, a Long, becomes the
        // playlist id used below.
        val playlistId = onDatabaseThread {
            (db.playlistDao() as PlaylistDaoImpl).insertPlaylist(PlaylistDb(0, "Mine", false, true, 0))
        }.toInt()

        // The playlist id travels as a string in the arguments, while the add-mode bundle checked
        // below holds it as an Int.
        activity.navController.navigate(R.id.action_actionLibrary_to_editablePlaylistFragment,
            bundleOf("fromFragId" to "library", "userPlaylistId" to playlistId.toString(), "playlistName" to "Mine"))
        await("the playlist screen") { activity.findViewById<View>(R.id.btn_add_songs) != null }
        onScreen(activity, activity.findViewById<View>(R.id.btn_add_songs)).performClick()
        await("the search screen") { activity.navController.currentDestination?.id == R.id.searchFragment }
        assertEquals(AddModeBundle(playlistId), activity.navController.currentBackStackEntry!!.arguments!!.get("addMode"))

        activity.findViewById<SearchView>(R.id.search_view).apply { isIconified = false; setQuery("rain", true) }
        await("the tabs") { activity.findViewById<TabLayout>(R.id.search_tab_layout)?.tabCount == 3 }
        activity.findViewById<TabLayout>(R.id.search_tab_layout).getTabAt(2)!!.select()
        lateinit var row: View
        await("the song to add") {
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            val search = host.childFragmentManager.primaryNavigationFragment as SearchFragment
            // Only the non-Spotify results page is searched; until it has a view the wait returns
            // false and retries.
            val page = search.childFragmentManager.fragments.filterIsInstance<SearchResultsTabFragment>()
                .firstOrNull { !it.isSpotify }?.view ?: return@await false
            val songs = page.findViewById<RecyclerView>(R.id.SearchSongList)
            row = songs.getChildAt(0) ?: return@await false
            // Exactly one row, titled Rain, so Blue was left out and the row captured is the right
            // one to tap.
            songs.childCount == 1 && row.findViewById<TextView>(R.id.item_song_title).text == "Rain"
        }
        row.findViewById<View>(R.id.addSongsButton).performClick()
        await("the song in the playlist") {
            // Reads titles straight from song_table for the playlist; the sequence ends when
            // moveToNext fails, and use closes the cursor.
            db.openHelper.readableDatabase.query("SELECT title FROM song_table WHERE playlist_id=?", arrayOf(playlistId))
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() } == listOf("Rain")
        }
    }
}
