package com.drareria.consumer.ui.library

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.utils.PreferencesKt
import com.drareria.consumer.MainActivity
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R
import com.drareria.consumer.await
import com.drareria.consumer.bindPlayerService
import com.drareria.consumer.freshDatabases
import com.drareria.consumer.registerHostComponents
import com.drareria.irisplayer.DetachFdShadow
import com.drareria.irisplayer.IrisPlayerService
import com.drareria.irisplayer.MediaSessionHost
import com.google.android.material.tabs.TabLayout
import com.spotify.sdk.android.auth.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import spotify.standin.StandIn

/**
 * The Spotify jobs from the main screen as the app starts: the library home's connect button signs
 * in through the sign-in screen (a refusal shows its error), then the Spotify library, the curated
 * grid and search's Spotify page list the stand-in's catalogue, and a tapped track plays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", shadows = [DetachFdShadow::class, MediaSessionHost.Session::class,
    MediaSessionHost.Controller::class, MediaSessionHost.Transport::class])
class SpotifyScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: ServiceController<IrisPlayerService>
    private lateinit var host: ActivityController<MainActivity>
    private val activity get() = host.get()

    /** The app as it starts, without a Spotify sign-in unless one was stored before. */
    private fun openTheApp() {
        registerHostComponents(app)
        freshDatabases(app)
        service = bindPlayerService(app)
        host = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun closeTheApp() {
        if (!::host.isInitialized) return
        host.destroy()
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun player() = ViewModelProvider(activity).get(PlayerViewModel::class.java)

    /** Taps the library home's connect button and hands the sign-in screen's result back to the main screen. */
    private fun connectSpotify(beforeTheResult: () -> Unit = {}) {
        activity.findViewById<View>(R.id.btn_library_connect_spotify).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1337, started.requestCode)
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup()
        await("the sign-in screen") { login.get().isFinishing }
        beforeTheResult()
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(login.get()).resultIntent)
    }

    /** Signed in, with the access token the player service got for it stored for the Web API calls. */
    private fun logIn() {
        connectSpotify()
        await("signed in") { activity.mainViewModel.spotifyLoggedInState.value == true && PreferencesKt.getSpotifyToken().isNotEmpty() }
    }

    /** The row at [position], scrolled into view (the horizontal lists show one row at a time). */
    private fun RecyclerView.row(position: Int): View? {
        scrollToPosition(position)
        measure(0, 0); layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)?.itemView
    }

    private fun texts(list: RecyclerView, id: Int): List<String?> =
        (0 until (list.adapter?.itemCount ?: 0)).map { list.row(it)?.findViewById<TextView>(id)?.text?.toString() }

    /** Waits until the list [listId] on screen shows [expected] in its [textId] views, and returns it. */
    private fun shows(listId: Int, textId: Int, expected: List<String>): RecyclerView {
        lateinit var list: RecyclerView
        var seen: List<String?>? = null
        try {
            await("$expected") {
                list = activity.findViewById(listId) ?: return@await false
                texts(list, textId).also { seen = it } == expected
            }
        } catch (e: AssertionError) { throw AssertionError("${e.message}, saw $seen of ${list.adapter?.itemCount}") }
        return list
    }

    private fun songsShown(expected: List<String>) {
        await("the songs screen") { activity.navController.currentDestination?.id == R.id.songsFragment }
        shows(R.id.SongsList, R.id.item_song_title, expected)
    }

    private fun snackbarTexts(view: View = activity.window.decorView): List<String> = when {
        view.id == com.google.android.material.R.id.snackbar_text -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { snackbarTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aRefusedLoginShowsItsError() {
        openTheApp()
        StandIn.server().setConsent(false)
        connectSpotify()
        await("the error") { snackbarTexts().contains("Please accept terms to access Spotify") }
        assertFalse(activity.mainViewModel.spotifyLoggedInState.value!!)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_library_connect_spotify).visibility)
    }

    @Test
    fun anAccountWithoutPremiumOrAFailedExchangeIsToldWhy() {
        openTheApp()
        StandIn.server().setSignedInUser("freelistener")
        connectSpotify()
        await("the premium dialog") {
            activity.supportFragmentManager.findFragmentByTag("Need Spotify Premium dialog")?.isAdded == true
        }
        assertFalse(activity.mainViewModel.spotifyLoggedInState.value!!)

        // the code exchange meets a network failure
        connectSpotify { StandIn.server().setOffline(true) }
        await("the error") { snackbarTexts().isNotEmpty() }
        assertFalse(activity.mainViewModel.spotifyLoggedInState.value!!)
        assertEquals("", PreferencesKt.getPreferences().getString("PREF_SPOTIFY_REFRESH_TOKEN", ""))
    }

    @Test
    fun theSpotifyLibraryListsTopTracksAlbumsArtistsAndPlaylistsAndOpensTheirSongs() {
        openTheApp()
        logIn()
        // the home's Spotify section replaces its connect button
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.spotify_layout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_library_connect_spotify).visibility)
        activity.findViewById<View>(R.id.spotify_title).performClick()
        await("the Spotify screen") { activity.navController.currentDestination?.id == R.id.spotifyFragment }
        shows(R.id.spotify_top_artists_list, R.id.item_song_title,
            listOf("Harbour Lights", "Slow Burn", "Afterglow", "Midnight Standard", "Paper Boats", "Last Call"))

        fun open(menuRow: Int, listId: Int, textId: Int, rows: List<String>, tapped: Int, songs: List<String>) {
            shows(R.id.spotifyMenuItemsList, R.id.library_text_item, listOf("Albums", "Songs", "Artists", "Playlists"))
                .row(menuRow)!!.performClick()
            shows(listId, textId, rows).row(tapped)!!.performClick()
            songsShown(songs)
            activity.navController.popBackStack(R.id.spotifyFragment, false)
        }
        open(0, R.id.AlbumsList, R.id.item_album_name, listOf("Harbour Lights", "Static Bloom", "Late Night Standards"),
            1, listOf("Static Bloom", "Neon Harbour", "Afterglow", "Signal Lost"))
        open(2, R.id.ArtistsList, R.id.item_artist_name, listOf("The Velvet Harbour", "Mira Okafor", "Lena Brightwater"),
            2, listOf("River Song", "Willow"))
        open(3, R.id.PlaylistsList, R.id.item_playlist_name, listOf("Morning Run", "Blue Evenings", "Folk Corner"),
            0, listOf("Harbour Lights", "Static Bloom", "Afterglow", "Salt and Rope"))
        shows(R.id.spotifyMenuItemsList, R.id.library_text_item, listOf("Albums", "Songs", "Artists", "Playlists"))
            .row(1)!!.performClick()
        songsShown(listOf("Salt and Rope", "Slow Burn", "Neon Harbour", "Willow"))
    }

    @Test
    fun aSignInStoredEarlierIsUsedAtTheStart() {
        PreferencesKt.getPreferences().edit().putString("PREF_SPOTIFY_REFRESH_TOKEN", StandIn.refreshToken()).commit()
        openTheApp()
        await("signed in") { activity.mainViewModel.spotifyLoggedInState.value == true }
        shows(R.id.spotifyLibraryList, R.id.item_song_title, listOf("Harbour Lights", "Slow Burn", "Afterglow", "Midnight Standard"))
    }

    @Test
    fun theCuratedGridFillsAndOpensAPlaylist() {
        openTheApp()
        logIn()
        shows(R.id.irisLibraryCuratedList, R.id.item_playlist_name,
            listOf("IRIS Playlist", "Iris Deep Focus", "Iris Warm Jazz", "Iris Harbour Mix")).row(1)!!.performClick()
        songsShown(listOf("Static Bloom", "Neon Harbour", "Signal Lost", "Brushes"))
    }

    @Test
    fun searchsSpotifyPageFindsTracksAlbumsArtistsAndPlaylists() {
        openTheApp()
        logIn()
        activity.findViewById<SearchView>(R.id.search_view).apply { isIconified = false; setQuery("harbour", true) }
        await("the tabs") { activity.findViewById<TabLayout>(R.id.search_tab_layout)?.tabCount == 3 }
        activity.findViewById<TabLayout>(R.id.search_tab_layout).getTabAt(1)!!.select()
        fun page(): View {
            lateinit var page: View
            await("the Spotify page") {
                val search = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                    .childFragmentManager.primaryNavigationFragment as? SearchFragment ?: return@await false
                page = search.childFragmentManager.fragments.filterIsInstance<SearchResultsTabFragment>()
                    .firstOrNull { it.isSpotify }?.view ?: return@await false
                true
            }
            return page
        }
        fun rows(list: Int, text: Int, expected: List<String>) =
            await("$expected") { texts(page().findViewById(list), text) == expected }
        rows(R.id.SearchSongList, R.id.item_song_title, listOf("Harbour Lights", "Salt and Rope", "Paper Boats"))
        rows(R.id.SearchAlbumList, R.id.item_album_name, listOf("Harbour Lights"))
        rows(R.id.SearchArtistList, R.id.item_artist_name, listOf("The Velvet Harbour"))
        rows(R.id.SearchPlaylistList, R.id.item_playlist_name, listOf("Iris Harbour Mix"))

        // each "see all" opens the section's full list for the query
        for ((link, list, text, all) in listOf(
            listOf(R.id.see_all_songs, R.id.SongsList, R.id.item_song_title,
                listOf("Harbour Lights", "Salt and Rope", "Paper Boats", "Low Tide", "Neon Harbour")),
            listOf(R.id.see_all_albums, R.id.AlbumsList, R.id.item_album_name, listOf("Harbour Lights")),
            listOf(R.id.see_all_artists, R.id.ArtistsList, R.id.item_artist_name, listOf("The Velvet Harbour")),
            listOf(R.id.see_all_playlists, R.id.PlaylistsList, R.id.item_playlist_name, listOf("Iris Harbour Mix")))) {
            if (activity.navController.currentDestination?.id != R.id.searchFragment) activity.navController.popBackStack()
            page().findViewById<View>(link as Int).performClick()
            @Suppress("UNCHECKED_CAST")
            shows(list as Int, text as Int, all as List<String>)
        }
    }

    @Test
    fun aTappedTopTrackPlaysThroughThePlayer() {
        openTheApp()
        await("the last song restored") { player().playerState.songLength.value == 3000L }
        logIn()
        shows(R.id.spotifyLibraryList, R.id.item_song_title, listOf("Harbour Lights", "Slow Burn", "Afterglow", "Midnight Standard"))
            .row(2)!!.performClick()
        // a stream has no length: the engine loaded the track the service set (message 24), not the restored song
        await("the Spotify track loaded") {
            player().playerState.currentSong.value?.songId == "t10" && player().playerState.songLength.value == 0L
        }
        activity.findViewById<View>(R.id.play_btn_widget).performClick()
        await("playing") { player().playerState.isPlaying().value == true }
        // the notification follows once the track's art has loaded from its image URL
        await("the notification shows the track") {
            shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1799)
                ?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Afterglow"
        }
    }

    @Test
    fun aTappedPlaylistTrackPlaysThroughThePlayer() {
        openTheApp()
        await("the last song restored") { player().playerState.songLength.value == 3000L }
        logIn()
        shows(R.id.irisLibraryCuratedList, R.id.item_playlist_name,
            listOf("IRIS Playlist", "Iris Deep Focus", "Iris Warm Jazz", "Iris Harbour Mix")).row(1)!!.performClick()
        songsShown(listOf("Static Bloom", "Neon Harbour", "Signal Lost", "Brushes"))
        shows(R.id.SongsList, R.id.item_song_title, listOf("Static Bloom", "Neon Harbour", "Signal Lost", "Brushes")).row(1)!!.performClick()
        await("the Spotify track loaded") {
            player().playerState.currentSong.value?.songId == "t9" && player().playerState.songLength.value == 0L
        }
        activity.findViewById<View>(R.id.play_btn_widget).performClick()
        await("playing") { player().playerState.isPlaying().value == true }
    }
}
