/*
 * Drives the music library's songs list on a phone-sized MainActivity under Robolectric, with
 * shadows for the player's file and media-session pieces. openTheSongs fills the MediaStore with
 * Blue and then Rain, adds the user playlist Road to the database, and opens the songs entry. The
 * tests tap Rain's row or use its popup menu. They check the results in the client database, the
 * PlayerViewModel's state and the started intents.
 */
package com.drareria.consumer.ui.library

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.data.model.PlaylistDb
import app.library.paging.TestMediaStore
import app.playlist.db.PlaylistDaoImpl
import com.drareria.consumer.MainActivity
import com.drareria.consumer.PHONE
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R
import com.drareria.consumer.await
import com.drareria.consumer.db.IrisClientRoomDatabase
import com.drareria.consumer.onDatabaseThread
import com.drareria.consumer.onScreen
import com.drareria.irisplayer.DetachFdShadow
import com.drareria.irisplayer.MediaSessionHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A local song from the music library's songs list: a tap plays it; its menu queues, adds to a playlist, shares. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE, shadows = [DetachFdShadow::class, DetachFdShadow.Wrapper::class, MediaSessionHost.Session::class,
    MediaSessionHost.Controller::class, MediaSessionHost.Transport::class])
class LocalSongsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    /**
     * Rain's MediaStore id, compared with song_id in song_table.
     */
    private var rain = 0L
    /**
     * Road's playlist id, set while openMainScreen fills the stores, which happens before the
     * activity is built.
     */
    private var roadId = 0

    /** The music library's songs list (Rain, Blue), with the user playlist "Road" in the database. */
    private fun openTheSongs(): RecyclerView {
        // Rain is added after Blue, so it is row 0 in the newest-first list.
        activity = openMainScreen(app) { resolver ->
            TestMediaStore.addSong(resolver, "Blue", "Ann", 1, "Colours", 10, 1)
            rain = TestMediaStore.addSong(resolver, "Rain", "Bob", 2, "Weather", 20, 2)
            // Inserted inside the fill lambda, which openMainScreen calls after freshDatabases, so
            // the playlist is not wiped along with the old data.
            roadId = onDatabaseThread {
                (IrisClientRoomDatabase.get(app).playlistDao() as PlaylistDaoImpl).insertPlaylist(PlaylistDb(0, "Road", false, true, 0))
            }.toInt()
        }
        activity.navController.navigate(R.id.action_actionLibrary_to_musicLibraryFragment)
        await("the music library's menu") { activity.findViewById<RecyclerView>(R.id.musicLibraryMenuItemsList)?.childCount == 4 }
        // Entry 1 of the four-entry menu is the songs list.
        activity.findViewById<RecyclerView>(R.id.musicLibraryMenuItemsList).getChildAt(1).performClick()
        lateinit var list: RecyclerView
        await("the songs") {
            list = activity.findViewById(R.id.SongsList) ?: return@await false
            list.childCount == 2 && list.getChildAt(0).findViewById<TextView>(R.id.item_song_title).text == "Rain"
        }
        return list
    }

    /**
     * The activity-scoped PlayerViewModel, whose playerState carries songLength.
     */
    private fun player() = ViewModelProvider(activity).get(PlayerViewModel::class.java).playerState

    /**
     * Runs the raw query on the database thread and maps each row through the row function.
     */
    private fun <T> query(sql: String, vararg args: Any, row: (android.database.Cursor) -> T): List<T> = onDatabaseThread {
        IrisClientRoomDatabase.get(app).openHelper.readableDatabase.query(sql, args).use { c ->
            generateSequence { if (c.moveToNext()) row(c) else null }.toList()
        }
    }

    @Test
    fun aTapPlaysTheSong() {
        val list = openTheSongs()
        onScreen(activity, list.getChildAt(0)).performClick()
        // the tap puts the song at the head of the up-next queue, and the player loads its file (2 s long)
        await("Rain at the queue's head") {
            // Only rows with a negative pl_pos in the internal=11 playlist are read, and the
            // result must be Rain alone.
            query("SELECT s.song_id FROM song_table s JOIN playlist_table p ON s.playlist_id=p._id WHERE p.internal=11 AND s.pl_pos<0") { it.getString(0) } == listOf(rain.toString())
        }
        // awaitValue polls songLength until it reads 2000, and reports the last value seen if it
        // times out.
        awaitValue("Rain's file in the player", 2000L) { player().songLength.value }
    }

    @Test
    fun theMenuQueuesAddsToAPlaylistAndShares() {
        val row = openTheSongs().getChildAt(0)
        // The same popup button is clicked again to reopen the menu for each of the three actions.
        val menu = onScreen(activity, row.findViewById<View>(R.id.popupButton))
        menu.performClick()
        choose(app, R.string.add_to_queue)
        await("queued") {
            // No position filter here: after queuing, the internal=11 playlist must hold Rain
            // alone.
            query("SELECT s.song_id FROM song_table s JOIN playlist_table p ON s.playlist_id=p._id WHERE p.internal=11") { it.getString(0) } == listOf(rain.toString())
        }

        menu.performClick()
        choose(app, R.string.add_to_playlist)
        // The chooser dialog is looked for among the child fragments of the current navigation
        // fragment, which is the songs screen.
        val songs = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        lateinit var chooser: DialogFragment
        lateinit var road: View
        await("the playlist chooser") {
            // Retries until the last child fragment is a dialog whose playlist list has a row
            // labelled Road.
            chooser = songs.childFragmentManager.fragments.lastOrNull() as? DialogFragment ?: return@await false
            val rows = chooser.view?.findViewById<RecyclerView>(R.id.pl_menu_list) ?: return@await false
            road = (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.label).text == "Road" } ?: return@await false
            true
        }
        road.performClick()
        await("Rain in Road") { query("SELECT title FROM song_table WHERE playlist_id=?", roadId) { it.getString(0) } == listOf("Rain") }

        menu.performClick()
        choose(app, R.string.share)
        // Peeking leaves the intent in place; nextStartedActivity then takes it, and the chooser's
        // wrapped target intent is unpacked.
        await("chooser") { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the player_share_text string formatted with Rain's title and artist.
        assertEquals(app.getString(R.string.player_share_text, "Rain", "Bob"), shared.getStringExtra(Intent.EXTRA_TEXT))
    }
}
