/*
 * Robolectric tests run the main activity bound to a player service, build the user playlist Road
 * from the IRIS playlist's songs and act on its screen through clicks and menu choices. openTheApp
 * grants storage, prepares fresh databases and keeps the playlist id they return, binds the
 * service, starts the activity and waits for the restored last song. closeTheApp destroys the
 * activity, then the service, then drains the main looper. Every check reads the database through
 * query, and songsOf turns that into a playlist's song ids in pl_pos order.
 */
package com.drareria.consumer.ui.library

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.account.MainViewModel
import app.data.model.PlaylistDb
import app.library.playlist.PlaylistAdapter2
import app.library.playlist.SongsAdapter
import app.playlist.db.PlaylistDaoImpl
import com.drareria.consumer.MainActivity
import com.drareria.consumer.PHONE
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R
import com.drareria.consumer.await
import com.drareria.consumer.db.IrisClientRoomDatabase
import com.drareria.consumer.bindPlayerService
import com.drareria.consumer.freshDatabases
import com.drareria.consumer.layOutScreen
import com.drareria.consumer.onScreen
import com.drareria.consumer.onDatabaseThread
import com.drareria.consumer.registerHostComponents
import com.drareria.irisplayer.DetachFdShadow
import com.drareria.irisplayer.IrisPlayerService
import com.drareria.irisplayer.MediaSessionHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/**
 * The user-playlist jobs on the running app: a song's menu creates a playlist holding the song;
 * the playlist screen's menu renames (edit mode), plays and deletes it; in edit mode a drag
 * reorders and the delete icon removes a song. Each change is checked in the database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE, shadows = [DetachFdShadow::class, MediaSessionHost.Session::class,
    MediaSessionHost.Controller::class, MediaSessionHost.Transport::class])
class UserPlaylistTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: ServiceController<IrisPlayerService>
    private lateinit var host: ActivityController<MainActivity>
    /**
     * Holds -1 until openTheApp stores the id freshDatabases returns; openRoad copies the songs of
     * the playlist with that id.
     */
    private var irisPlaylistId = -1

    /**
     * Runs the main looper's queued tasks, so a click's navigation or dialog is in place before
     * the next read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app as it starts, with the storage permission (the library home then shows the user's playlists). */
    @Before
    fun openTheApp() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        registerHostComponents(app)
        irisPlaylistId = freshDatabases(app)
        service = bindPlayerService(app)
        host = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Setup ends only once the player's current song has song id EMB03, so no test starts
        // before that state is restored.
        await("last song restored") { player().playerState.currentSong.value?.songId == "EMB03" }
    }

    /**
     * A ViewModelProvider on the current activity returns that activity's PlayerViewModel, so
     * player() follows whatever host.get() is at the time.
     */
    private fun player() = ViewModelProvider(host.get()).get(PlayerViewModel::class.java)

    @After
    fun closeTheApp() {
        // The activity is destroyed before the service it binds, and idle then runs the work that
        // teardown queued.
        host.destroy()
        service.destroy()
        idle()
    }

    /**
     * Runs the raw SQL on the database thread and maps cursor rows with row until moveToNext
     * fails; use closes the cursor even if row throws. generateSequence stops at the first null,
     * so a row mapped to null ends the list early.
     */
    private fun <T> query(sql: String, vararg args: Any, row: (android.database.Cursor) -> T): List<T> =
        onDatabaseThread {
            IrisClientRoomDatabase.get(app).openHelper.readableDatabase.query(sql, args).use { c ->
                generateSequence { if (c.moveToNext()) row(c) else null }.toList()
            }
        }

    private fun songsOf(playlistId: Int) =
        query("SELECT song_id FROM song_table WHERE playlist_id=? ORDER BY pl_pos", playlistId) { it.getString(0) }

    /**
     * The nav host's primary child is the screen on show; !! throws when there is no nav host or
     * no primary child.
     */
    private fun shownFragment(): Fragment =
        host.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    /** This list once it holds [count] rows, laid out by the screen. */
    private fun RecyclerView.laidOut(count: Int): RecyclerView {
        // A missing adapter counts as zero items; once at least count items are held, the layout
        // makes their view holders exist.
        await("$count rows") { (adapter?.itemCount ?: 0) >= count }
        layOutScreen(host.get())
        return this
    }

    /** [id] in the list's row [position], on the screen. */
    private fun RecyclerView.control(position: Int, id: Int): View =
        onScreen(host.get(), findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id))

    /** The playlist "Road" with the IRIS songs, opened on its screen as the library's strip does. */
    private fun openRoad(): Int {
        // Road is inserted and filled on the database thread. Its songs are copied from the IRIS
        // playlist with pl_pos and shuffled_pos unchanged, so Road keeps that playlist's order.
        val id = onDatabaseThread {
            val dao = IrisClientRoomDatabase.get(app).playlistDao() as PlaylistDaoImpl
            val id = dao.insertPlaylist(PlaylistDb(0, "Road", false, true, 0)).toInt()
            IrisClientRoomDatabase.get(app).openHelper.writableDatabase.execSQL(
                "INSERT INTO song_table (source, playlist_id, pl_pos, shuffled_pos, song_id, artist, album, album_id, " +
                    "album_art_uri, title, track, duration, data) SELECT source, ?, pl_pos, shuffled_pos, song_id, artist, " +
                    "album, album_id, album_art_uri, title, track, duration, data FROM song_table WHERE playlist_id=?",
                arrayOf(id, irisPlaylistId))
            id
        }
        // The library strip must list Road before its index is read. The strip then scrolls to
        // that index and lays out until a holder exists there, and that row is clicked.
        val strip = shownFragment().requireView().findViewById<RecyclerView>(R.id.irisLibraryCustomList)
        await("Road listed") { (strip.adapter as PlaylistAdapter2).currentList.any { it?.name == "Road" } }
        val road = (strip.adapter as PlaylistAdapter2).currentList.indexOfFirst { it?.name == "Road" }
        strip.scrollToPosition(road)
        // laidOut(2) also requires at least two playlists in the strip.
        await("Road shown") { strip.laidOut(2).findViewHolderForAdapterPosition(road) != null }
        onScreen(host.get(), strip.findViewHolderForAdapterPosition(road)!!.itemView).performClick()
        idle()
        // After the looper runs, the click must have navigated to editablePlaylistFragment.
        assertEquals(R.id.editablePlaylistFragment, host.get().navController.currentDestination!!.id)
        shownFragment().requireView().findViewById<RecyclerView>(R.id.SongsList).laidOut(5) // the menu needs the songs
        return id
    }

    @Test
    fun aSongsMenuCreatesAPlaylistHoldingTheSong() {
        openRoad()
        val list = shownFragment().requireView().findViewById<RecyclerView>(R.id.SongsList).laidOut(5)
        // Row 1 holds EMB02 in the copied order, the one song the new playlist must hold.
        list.control(1, R.id.popupButton).performClick()
        choose(app, R.string.add_to_playlist)
        val library = shownFragment()
        // The chooser, and after idle the create dialog, are each taken as the last child fragment
        // of the shown screen.
        val chooser = library.childFragmentManager.fragments.last() as DialogFragment
        chooser.requireView().findViewById<View>(R.id.chooser_create_pl_label).performClick()
        idle()
        val create = library.childFragmentManager.fragments.last() as DialogFragment
        create.requireView().findViewById<EditText>(R.id.playlist_name).setText("Road trip")
        create.requireView().findViewById<View>(R.id.btn_create).performClick()
        // The name Road trip must resolve to exactly one playlist whose only song is EMB02.
        await("playlist stored") {
            query("SELECT _id FROM playlist_table WHERE name=?", "Road trip") { it.getInt(0) }
                .singleOrNull()?.let { songsOf(it) } == listOf("EMB02")
        }
    }

    @Test
    fun aSongsMenuQueuesAndSharesTheSong() {
        openRoad()
        val list = shownFragment().requireView().findViewById<RecyclerView>(R.id.SongsList).laidOut(5)
        // Row 3 holds EMB04; the menu button is kept so the same menu can be reopened for sharing.
        val menu = list.control(3, R.id.popupButton)
        menu.performClick()
        choose(app, R.string.add_to_queue)
        await("queued") {
            query("SELECT s.song_id FROM song_table s JOIN playlist_table p ON s.playlist_id=p._id WHERE p.internal=11") { it.getString(0) } == listOf("EMB04")
        }
        menu.performClick()
        choose(app, R.string.share)
        // Sharing starts a chooser whose wrapped intent carries text naming Better Together and
        // Jack Johnson.
        await("chooser") { shadowOf(host.get()).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val shared = shadowOf(host.get()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(app.getString(R.string.player_share_text, "Better Together", "Jack Johnson"), shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun editModeRenamesReordersAndRemoves() {
        val id = openRoad()
        onScreen(host.get(), host.get().findViewById<View>(R.id.hamburgerBtn)).performClick()
        choose(app, R.string.edit)
        // Setting the name field alone must reach playlist_table; no save step is taken.
        shownFragment().requireView().findViewById<EditText>(R.id.edit_playlist_name).setText("Evening")
        await("renamed") { query("SELECT name FROM playlist_table WHERE _id=?", id) { it.getString(0) } == listOf("Evening") }

        val list = shownFragment().requireView().findViewById<RecyclerView>(R.id.SongsList).laidOut(5)
        val first = list.findViewHolderForAdapterPosition(0) as SongsAdapter.EditModeHolder
        onScreen(host.get(), first.reorderHandle)
        // onMove(0, 2) moves EMB01 from index 0 to 2, and EMB02 and EMB03 shift up: EMB02, EMB03,
        // EMB01, EMB04, EMB05.
        first.onMove(0, 2)
        await("reordered") { songsOf(id) == listOf("EMB02", "EMB03", "EMB01", "EMB04", "EMB05") }

        // The list must rebind so row 0 shows EMB02 before the delete icon on that row is tapped.
        await("list follows") {
            (list.laidOut(5).findViewHolderForAdapterPosition(0) as? SongsAdapter.EditModeHolder)?.songLive?.value?.song_id == "EMB02"
        }
        list.control(0, R.id.delete_icon).performClick()
        await("removed") { songsOf(id) == listOf("EMB03", "EMB01", "EMB04", "EMB05") }
        // After EMB02 is removed, the remaining pl_pos values must run 0 to 3 with no gap.
        assertEquals(listOf(0, 1, 2, 3), query("SELECT pl_pos FROM song_table WHERE playlist_id=? ORDER BY pl_pos", id) { it.getInt(0) })
    }

    @Test
    fun backLeavesEditModeAfterTheAppComesBack() {
        openRoad()
        // Pausing and resuming before edit mode is the case under test: back must still leave edit
        // mode on the playlist screen, with the name field GONE.
        host.pause().resume()
        onScreen(host.get(), host.get().findViewById<View>(R.id.hamburgerBtn)).performClick()
        choose(app, R.string.edit)
        host.get().onBackPressed()
        idle()
        assertEquals(R.id.editablePlaylistFragment, host.get().navController.currentDestination!!.id)
        assertEquals(View.GONE, shownFragment().requireView().findViewById<View>(R.id.edit_playlist_name).visibility)
    }

    @Test
    fun theMenuPlaysThePlaylistAndATapPlaysASong() {
        val id = openRoad()
        onScreen(host.get(), host.get().findViewById<View>(R.id.hamburgerBtn)).performClick()
        choose(app, R.string.play_playlist)
        // Playing the playlist must start Road at its first stored song, EMB01.
        await("Road playing from its first song") {
            player().playerState.currentSong.value?.let { it.playlistId == id && it.songId == "EMB01" } == true
        }

        val list = shownFragment().requireView().findViewById<RecyclerView>(R.id.SongsList).laidOut(5)
        // Tapping row 3 must switch playback to EMB04.
        onScreen(host.get(), list.findViewHolderForAdapterPosition(3)!!.itemView).performClick()
        await("the tapped song playing") { player().playerState.currentSong.value?.songId == "EMB04" }
    }

    @Test
    fun theMenuDeletesThePlaylist() {
        val id = openRoad()
        onScreen(host.get(), host.get().findViewById<View>(R.id.hamburgerBtn)).performClick()
        choose(app, R.string.delete_playlist)
        // Deleting must remove the playlist row and its songs, and the screen must then move away
        // from the playlist.
        await("deleted") { query("SELECT _id FROM playlist_table WHERE _id=?", id) { it.getInt(0) }.isEmpty() }
        await("back") { host.get().navController.currentDestination!!.id != R.id.editablePlaylistFragment }
        assertEquals(emptyList<String>(), songsOf(id))
        assertNotEquals(R.id.editablePlaylistFragment, host.get().navController.currentDestination!!.id)
    }
}
