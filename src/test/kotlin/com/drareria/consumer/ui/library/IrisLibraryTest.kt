/*
 * Exercises the two ways into the Iris library from the library home on a phone-sized MainActivity
 * whose database holds a user playlist named Road. One test opens the Iris library page from its
 * title, lists the user's playlists, creates a new one through the dialog and checks its screen
 * and stored row, then opens Road from the list; the other opens the curated IRIS playlist, checks
 * its five songs and plays the second. Every view is reached through onScreen or a laid-out row,
 * so a test fails if an element is not fully visible where a user would tap.
 */
package com.drareria.consumer.ui.library

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.data.model.PlaylistDb
import app.playlist.db.PlaylistDaoImpl
import com.drareria.consumer.MainActivity
import com.drareria.consumer.PHONE
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R
import com.drareria.consumer.await
import com.drareria.consumer.db.IrisClientRoomDatabase
import com.drareria.consumer.layOutScreen
import com.drareria.consumer.onDatabaseThread
import com.drareria.consumer.onScreen
import com.drareria.irisplayer.DetachFdShadow
import com.drareria.irisplayer.MediaSessionHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The home's ways into the Iris library: its title opens the Iris library page, its curated entry the IRIS playlist. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE, shadows = [DetachFdShadow::class, DetachFdShadow.Wrapper::class, MediaSessionHost.Session::class,
    MediaSessionHost.Controller::class, MediaSessionHost.Transport::class])
class IrisLibraryTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    /** The main screen with the user's playlist "Road". */
    private fun open() {
        activity = openMainScreen(app) {
            onDatabaseThread {
                (IrisClientRoomDatabase.get(app).playlistDao() as PlaylistDaoImpl).insertPlaylist(PlaylistDb(0, "Road", false, true, 0))
            }
        }
    }

    /**
     * Finds the view and requires it to be fully on screen before the caller reads or clicks it.
     */
    private fun <T : View> shown(id: Int): T = onScreen(activity, activity.findViewById<T>(id))

    /** The row at [position] of the list [list] as the screen lays it out. */
    private fun row(list: Int, position: Int): View {
        lateinit var holder: RecyclerView.ViewHolder
        // Layout runs on each attempt because view holders exist only for rows that are laid out;
        // until the row at position is bound, the wait retries.
        await("row $position") {
            layOutScreen(activity)
            holder = activity.findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(position) ?: return@await false
            true
        }
        return onScreen(activity, holder.itemView)
    }

    /**
     * Reads only the RecyclerView's attached children, the rows on screen after layout, not the
     * whole adapter; a missing list gives an empty list.
     */
    private fun names(list: Int, text: Int): List<String> {
        layOutScreen(activity)
        return activity.findViewById<RecyclerView>(list)?.let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(text).text.toString() }
        } ?: emptyList()
    }

    @Test
    fun theTitleOpensTheIrisLibraryWhichListsCreatesAndOpensPlaylists() {
        open()
        shown<TextView>(R.id.library_iris_library_title).performClick()
        await("the Iris library") { activity.findViewById<View>(R.id.irislibrary_curated_see_all) != null }
        assertEquals(app.getString(R.string.curated_see_all), shown<TextView>(R.id.irislibrary_curated_see_all).text)
        // Road is the second entry, which is why row position 1 opens it at the end.
        awaitValue("the user's playlists", listOf("playlist1", "Road")) { names(R.id.irislibrary_custom_list, R.id.item_playlist_name) }

        shown<TextView>(R.id.irislibrary_create_pl_label).performClick()
        val page = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        lateinit var dialog: DialogFragment
        // The newest child fragment of the page is taken as the dialog, and the wait holds until
        // its view exists.
        await("the create dialog") { (page.childFragmentManager.fragments.lastOrNull() as? DialogFragment)?.also { dialog = it }?.view != null }
        dialog.requireView().findViewById<EditText>(R.id.playlist_name).setText("Night")
        dialog.requireView().findViewById<TextView>(R.id.btn_create).performClick()
        await("the new playlist's screen") { activity.navController.currentDestination?.id == R.id.editablePlaylistFragment }
        await("its screen") { activity.findViewById<View>(R.id.btn_add_songs) != null }
        assertEquals("Night", shown<TextView>(R.id.toolbar_title).text)
        assertEquals(app.getString(R.string.add_songs), shown<TextView>(R.id.btn_add_songs).text)
        // Checks that the new playlist was stored, not just shown, by querying playlist_table on
        // the database thread.
        assertEquals(listOf("Night"), onDatabaseThread {
            IrisClientRoomDatabase.get(app).openHelper.readableDatabase.query("SELECT name FROM playlist_table WHERE name=?", arrayOf("Night"))
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        })

        activity.navController.popBackStack()
        await("the Iris library again") { activity.navController.currentDestination?.id == R.id.irisLibraryFragment }
        row(R.id.irislibrary_custom_list, 1).performClick()
        await("Road's screen") { activity.navController.currentDestination?.id == R.id.editablePlaylistFragment }
        assertEquals("Road", activity.navController.currentBackStackEntry!!.arguments!!.getString("playlistName"))
    }

    @Test
    fun theCuratedIrisPlaylistListsItsFiveSongsAndATapPlaysOne() {
        open()
        // Position 0 of the curated list is the IRIS playlist.
        row(R.id.irisLibraryCuratedList, 0).performClick()
        await("the IRIS playlist's songs screen") { activity.navController.currentDestination?.id == R.id.songsFragment }
        awaitValue("its songs", listOf("I want to break free", "Wish you were here", "Monkey Dance", "Better Together", "At Last")) {
            names(R.id.SongsList, R.id.item_song_title)
        }
        // Row 1 is the second song, Wish you were here, which the player's current song must
        // become.
        row(R.id.SongsList, 1).performClick()
        awaitValue("the tapped song playing", "Wish you were here") {
            // ViewModelProvider(activity) returns the activity's existing PlayerViewModel, the one
            // the screens share, not a new one.
            ViewModelProvider(activity).get(PlayerViewModel::class.java).playerState.currentSong.value?.title
        }
    }
}
