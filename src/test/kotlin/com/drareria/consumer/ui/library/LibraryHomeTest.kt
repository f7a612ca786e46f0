/*
 * Robolectric tests of the library home on a phone: which sections the storage permission shows,
 * whether its texts meet a contrast ratio, and the delayed headphones prompt. Each test calls open
 * first, which fills the MediaStore and the database through openMainScreen and sets the lateinit
 * activity and home that every helper reads. shown only checks a view's visibility, while readable
 * and rows also scroll views onto the screen and assert their contrast before returning their
 * text.
 */
package com.drareria.consumer.ui.library

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.UserSession
import app.data.model.PlaylistDb
import app.library.paging.TestMediaStore
import app.library.playlist.PlaylistAdapter2
import app.library.playlist.SongsAdapter
import app.playlist.db.PlaylistDaoImpl
import com.drareria.consumer.MainActivity
import com.drareria.consumer.PHONE
import com.drareria.consumer.R
import com.drareria.consumer.layOutScreen
import com.drareria.consumer.onScreen
import com.drareria.consumer.db.IrisClientRoomDatabase
import com.drareria.consumer.onDatabaseThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The library home's sections as the storage permission chooses them (no Spotify login), as a phone lays them out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class LibraryHomeTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private lateinit var home: View

    private fun open(storageGranted: Boolean): MainActivity =
        openMainScreen(app, storageGranted) { resolver ->
            TestMediaStore.addSong(resolver, "Blue", "Ann", 1, "Colours", 10, 1)
            TestMediaStore.addSong(resolver, "Rain", "Bob", 2, "Weather", 20, 1)
            onDatabaseThread {
                (IrisClientRoomDatabase.get(app).playlistDao() as PlaylistDaoImpl).insertPlaylist(PlaylistDb(0, "Road", false, true, 0))
            }
        }.also {
            activity = it
            // The home is the nav host's primary navigation fragment; the !! and requireView fail
            // the test at once if openMainScreen's idle left no destination with a view.
            home = it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment!!.requireView()
        }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both give false and the expected lists below pin
     * each section exactly.
     */
    private fun shown(id: Int) = home.findViewById<View>(id).visibility == View.VISIBLE

    /** [text] on the screen, in a colour readable on the first solid background behind it; its text. */
    private fun readable(text: TextView): String {
        onScreen(activity, text)
        var behind: View = text
        // Walks up the parents until one has a fully opaque ColorDrawable; a missing background or
        // any other drawable counts as alpha 0 and is passed over, because
        // ColorUtils.calculateContrast rejects a translucent background.
        while (((behind.background as? ColorDrawable)?.alpha ?: 0) < 255) behind = behind.parent as View
        // 4.5:1 is the WCAG AA minimum for normal text: white on black gives 21, while grey
        // #777777 on white gives about 4.48 and fails.
        assertTrue("'${text.text}' is hard to read", ColorUtils.calculateContrast(text.currentTextColor,
            (behind.background as ColorDrawable).color) >= 4.5)
        return text.text.toString()
    }

    /** The rows the screen lays out in [list], each scrolled onto the screen; their [text] views' texts. */
    private fun rows(list: Int, text: Int): List<String> {
        // The layout pass gives the RecyclerView its children first; only the rows laid out for
        // the screen are read, not the whole adapter, so first() is the top row.
        layOutScreen(activity)
        val rv = home.findViewById<RecyclerView>(list)
        return (0 until rv.childCount).map { onScreen(activity, rv.getChildAt(it)); readable(rv.getChildAt(it).findViewById(text)) }
    }

    private fun textOnScreen(id: Int) = readable(home.findViewById(id))

    @Test
    fun withStorageTheHomeShowsTheUsersPlaylistsAndTheLocalMusic() {
        open(storageGranted = true)
        // Both lists fill asynchronously, so they are polled: the user's list holds "playlist1"
        // then "Road", and the local songs come newest first, so Rain, added last, precedes Blue.
        awaitValue("the user's playlists", listOf("playlist1", "Road")) {
            (home.findViewById<RecyclerView>(R.id.irisLibraryCustomList).adapter as PlaylistAdapter2).currentList.map { it?.name }
        }
        awaitValue("the local songs", listOf("Rain", "Blue")) {
            (home.findViewById<RecyclerView>(R.id.musicLibraryList).adapter as SongsAdapter).currentList?.map { it?.title }
        }
        // With storage granted, the library and local music sections show while the
        // single-playlist section and the connect-local prompt stay hidden; the next test expects
        // the reverse.
        assertEquals(listOf(true, true, false, false), listOf(R.id.iris_library_layout, R.id.music_library_layout,
            R.id.iris_playlist_layout, R.id.btn_library_connect_local).map(::shown))
        // The two lists pair up by position: each string resource must be the text of the title
        // view in the same slot, and each view must pass the contrast check.
        assertEquals(listOf(R.string.iris, R.string.iris_curated_playlists, R.string.playlists, R.string.spotify,
            R.string.music_library).map(app::getString), listOf(R.id.library_iris_library_title, R.id.iris_library_curated_subtitle, R.id.iris_library_custom_subtitle,
                R.id.spotify_title, R.id.library_music_library_title).map(::textOnScreen))
        assertEquals(app.getString(R.string.connect_to_spotify), readable(onScreen(activity,
            home.findViewById<ViewGroup>(R.id.btn_library_connect_spotify)).getChildAt(0) as TextView))
        assertEquals("playlist1", rows(R.id.irisLibraryCustomList, R.id.item_playlist_name).first())
        assertEquals("Rain", rows(R.id.musicLibraryList, R.id.item_song_title).first())
        // the bar is transparent with a white title: what shows behind it is dark
        assertEquals(app.getString(R.string.library_title), readable(activity.findViewById(R.id.toolbar_title)))
    }

    @Test
    fun withoutStorageTheHomeShowsTheIrisPlaylistAndTheLocalPrompt() {
        open(storageGranted = false)
        awaitValue("the IRIS playlist's songs",
            listOf("I want to break free", "Wish you were here", "Monkey Dance", "Better Together", "At Last")) {
            rows(R.id.irisPlaylistList, R.id.item_song_title)
        }
        assertEquals(listOf(true, true, false, false), listOf(R.id.iris_playlist_layout, R.id.btn_library_connect_local,
            R.id.iris_library_layout, R.id.music_library_layout).map(::shown))
        assertEquals(app.getString(R.string.connect_to_music_library), readable(onScreen(activity,
            home.findViewById<ViewGroup>(R.id.btn_library_connect_local)).getChildAt(0) as TextView))
        // Child 4 is the fifth laid-out row, the last song, so this needs all five rows laid out
        // at once on the phone screen.
        val row = home.findViewById<RecyclerView>(R.id.irisPlaylistList).getChildAt(4)
        assertEquals(app.getString(R.string.song_menu), readable(row.findViewById<Button>(R.id.popupButton)))
    }

    @Test
    fun theBuyHeadphonesPromptComesAfterTenSecondsAndOpensTheShop() {
        val activity = open(storageGranted = true)
        val library = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        // the prompt's timer counts real time
        val end = System.currentTimeMillis() + 25000
        while (library.childFragmentManager.findFragmentByTag("Buy Headphones dialog") == null) {
            assertTrue("no prompt after 25 s", System.currentTimeMillis() < end)
            // Each round moves the paused main looper 100 ms of clock and then lets 20 ms of real
            // time pass, so posted work runs and the real-time timer can reach its mark.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        (library.childFragmentManager.findFragmentByTag("Buy Headphones dialog") as DialogFragment)
            .requireView().findViewById<View>(R.id.btn_buy_now).performClick()
        val shop = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, shop.action)
        assertEquals(Uri.parse(UserSession.getOrderHeadphonesUrl()), shop.data)
        // The read defaults to true, so only a stored false passes: buying turns the prompt off.
        assertFalse(app.getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
            .getBoolean("PREF_SHOW_HEADPHONES_BUY_NOTIFICATION", true))
    }
}
