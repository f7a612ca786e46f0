/*
 * Drives MainActivity under Robolectric through Spotify sign-in and browsing, checking what the
 * screen shows after each step. Each test calls openTheApp, which binds the player service and
 * builds the activity, and closeTheApp tears both down afterwards. Tests that need an account call
 * logIn, which runs connectSpotify and then waits for a stored token. The helpers row, texts and
 * shows scroll and lay out RecyclerView rows so that their text views exist, then poll with await
 * until the visible texts match. Before a sign-in, the StandIn server can be set to refuse
 * consent, to use a free account or to go offline.
 */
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
import com.drareria.consumer.PHONE
import com.drareria.consumer.R
import com.drareria.consumer.await
import com.drareria.consumer.bindPlayerService
import com.drareria.consumer.layOutScreen
import com.drareria.consumer.roomToTap
import com.drareria.consumer.seenOnScreen
import com.drareria.consumer.tap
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import spotify.standin.StandIn

/**
 * The Spotify jobs from the main screen as the app starts: the library home's connect button signs
 * in through the sign-in screen (a refusal shows its error), then the Spotify library, the curated
 * grid and search's Spotify page list the stand-in's catalogue, and a tapped track plays.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PHONE, shadows = [DetachFdShadow::class, MediaSessionHost.Session::class,
    MediaSessionHost.Controller::class, MediaSessionHost.Transport::class])
class SpotifyScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: ServiceController<IrisPlayerService>
    private lateinit var host: ActivityController<MainActivity>
    /**
     * A getter rather than a stored value, so it always reads the controller that the current
     * test's openTheApp created.
     */
    private val activity get() = host.get()

    /** The app as it starts, without a Spotify sign-in unless one was stored before. */
    private fun openTheApp() {
        // Order: host components and fresh databases come first, then the bound service, then the
        // activity. The final idle runs the main-looper work that setup queued, so the first
        // screen is in place before a test looks at it.
        registerHostComponents(app)
        freshDatabases(app)
        service = bindPlayerService(app)
        host = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun closeTheApp() {
        // A test that fails before openTheApp leaves host unset, and destroying it would throw
        // over the real failure, so teardown is skipped.
        if (!::host.isInitialized) return
        host.destroy()
        service.destroy()
        // Idling after destroy runs callbacks posted during teardown within this test rather than
        // in the next one.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Looked up on every call; ViewModelProvider hands back the same PlayerViewModel for as long
     * as the activity lives.
     */
    private fun player() = ViewModelProvider(activity).get(PlayerViewModel::class.java)

    /**
     * Order matters, because shows compares lists element by element: the Spotify screen lists all
     * six in this order, and the home's Spotify section shows only the first four.
     */
    private val topTracks = listOf("Harbour Lights", "Slow Burn", "Afterglow", "Midnight Standard", "Paper Boats", "Last Call")

    /** The Spotify screen, as the library home's Spotify title opens it. */
    private fun openTheSpotifyScreen() {
        activity.findViewById<View>(R.id.spotify_title).performClick()
        // The click does not switch screens at once, so the current destination is polled.
        await("the Spotify screen") { activity.navController.currentDestination?.id == R.id.spotifyFragment }
    }

    /** Taps a connect button (the library home's unless told) and hands the sign-in screen's result back to the main screen. */
    private fun connectSpotify(connect: () -> Unit = { activity.findViewById<View>(R.id.btn_library_connect_spotify).performClick() },
                               beforeTheResult: () -> Unit = {}) {
        connect()
        // Takes the intent that the connect button started for a result; if nothing was started,
        // the request-code check fails here.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1337, started.requestCode)
        // The sign-in activity runs for real on the same intent, and the wait lasts until it
        // finishes itself. Its result intent is then handed to the main screen, as if returning
        // from it.
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup()
        await("the sign-in screen") { login.get().isFinishing }
        // Runs after sign-in but before the result is delivered, so a test can change the server
        // in between, for example by going offline so that the following code exchange fails.
        beforeTheResult()
        // The result code is always RESULT_OK, so a refusal or a failure reaches the app only
        // through the content of the result intent.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(login.get()).resultIntent)
    }

    /** Signed in, with the access token the player service got for it stored for the Web API calls. */
    private fun logIn() {
        connectSpotify()
        // Waits for both the flag and a non-empty stored token, since the later screens call the
        // Web API with that token.
        await("signed in") { activity.mainViewModel.spotifyLoggedInState.value == true && PreferencesKt.getSpotifyToken().isNotEmpty() }
    }

    /** The row at [position], scrolled into view as the screen lays it out (the horizontal lists show one row at a time). */
    private fun RecyclerView.row(position: Int): View? {
        // Scrolling comes before layout, because findViewHolderForAdapterPosition finds only
        // bound, attached rows and returns null for a row still off screen.
        scrollToPosition(position)
        layOutScreen(activity)
        return findViewHolderForAdapterPosition(position)?.itemView
    }

    /**
     * Gives one entry per adapter item, each fetched through row so off-screen items get scrolled
     * in. A row that is not bound, or that lacks the view, gives null, which never equals a String
     * in an expected list.
     */
    private fun texts(list: RecyclerView, id: Int): List<String?> =
        (0 until (list.adapter?.itemCount ?: 0)).map { list.row(it)?.findViewById<TextView>(id)?.text?.toString() }

    /** Waits until the list [listId] on screen shows [expected] in its [textId] views, and returns it. */
    private fun shows(listId: Int, textId: Int, expected: List<String>): RecyclerView {
        // list and seen live outside the await, so a timeout can report the last texts seen and
        // the item count.
        lateinit var list: RecyclerView
        var seen: List<String?>? = null
        try {
            await("$expected") {
                // The list is looked up again on every poll, since navigation may replace the
                // view; a missing list counts as not ready yet.
                list = activity.findViewById(listId) ?: return@await false
                texts(list, textId).also { seen = it } == expected
            }
        } catch (e: AssertionError) { throw AssertionError("${e.message}, saw $seen of ${list.adapter?.itemCount}") }
        return list
    }

    private fun songsShown(expected: List<String>) {
        // SongsList exists only on the songs screen, so the destination is awaited before the
        // rows.
        await("the songs screen") { activity.navController.currentDestination?.id == R.id.songsFragment }
        shows(R.id.SongsList, R.id.item_song_title, expected)
    }

    /**
     * Walks the whole view tree depth-first from the decor view and collects the text of every
     * view that has the Material snackbar text id; a screen with no snackbar gives an empty list.
     */
    private fun snackbarTexts(view: View = activity.window.decorView): List<String> = when {
        view.id == com.google.android.material.R.id.snackbar_text -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { snackbarTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aRefusedLoginShowsItsError() {
        openTheApp()
        // With consent refused, the sign-in screen still finishes and its result is still
        // delivered as RESULT_OK.
        StandIn.server().setConsent(false)
        connectSpotify()
        await("the error") { snackbarTexts().contains("Please accept terms to access Spotify") }
        assertFalse(activity.mainViewModel.spotifyLoggedInState.value!!)
        // The connect button stays visible after the refusal, so the user can try again.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_library_connect_spotify).visibility)
    }

    @Test
    fun anAccountWithoutPremiumOrAFailedExchangeIsToldWhy() {
        openTheApp()
        // For the account freelistener the sign-in completes, yet the app does not sign in and
        // adds the dialog with this tag instead.
        StandIn.server().setSignedInUser("freelistener")
        connectSpotify()
        await("the premium dialog") {
            activity.supportFragmentManager.findFragmentByTag("Need Spotify Premium dialog")?.isAdded == true
        }
        assertFalse(activity.mainViewModel.spotifyLoggedInState.value!!)

        // the code exchange meets a network failure
        connectSpotify { StandIn.server().setOffline(true) }
        // Any snackbar passes, since this failure's message text is not checked. getString with a
        // default of "" makes a missing refresh token and an empty one both pass, showing that
        // nothing from the failed exchange was stored.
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
        openTheSpotifyScreen()
        // The Spotify screen opens on its list of all six top tracks, in order.
        shows(R.id.spotify_top_artists_list, R.id.item_song_title, topTracks)

        // Taps menu row menuRow (0 Albums, 2 Artists, 3 Playlists), checks the list it opens, taps
        // row tapped and checks the songs screen. It then pops back to the Spotify screen so the
        // next call starts from the menu. For example, open(0, …, 1, …) taps Albums, then Static
        // Bloom, and expects its four songs.
        fun open(menuRow: Int, listId: Int, textId: Int, rows: List<String>, tapped: Int, songs: List<String>) {
            shows(R.id.spotifyMenuItemsList, R.id.library_text_item, listOf("Albums", "Songs", "Artists", "Playlists"))
                .row(menuRow)!!.let(::tap)
            shows(listId, textId, rows).row(tapped)!!.let(::tap)
            songsShown(songs)
            // inclusive = false keeps the Spotify screen itself on the back stack.
            activity.navController.popBackStack(R.id.spotifyFragment, false)
        }
        open(0, R.id.AlbumsList, R.id.item_album_name, listOf("Harbour Lights", "Static Bloom", "Late Night Standards"),
            1, listOf("Static Bloom", "Neon Harbour", "Afterglow", "Signal Lost"))
        open(2, R.id.ArtistsList, R.id.item_artist_name, listOf("The Velvet Harbour", "Mira Okafor", "Lena Brightwater"),
            2, listOf("River Song", "Willow"))
        open(3, R.id.PlaylistsList, R.id.item_playlist_name, listOf("Morning Run", "Blue Evenings", "Folk Corner"),
            0, listOf("Harbour Lights", "Static Bloom", "Afterglow", "Salt and Rope"))
        // The Songs row comes last, with no pop, since the test ends on its songs screen.
        shows(R.id.spotifyMenuItemsList, R.id.library_text_item, listOf("Albums", "Songs", "Artists", "Playlists"))
            .row(1)!!.let(::tap)
        songsShown(listOf("Salt and Rope", "Slow Burn", "Neon Harbour", "Willow"))
    }

    @Test
    fun aSignInStoredEarlierIsUsedAtTheStart() {
        // The refresh token is stored before openTheApp, so the app finds it at start and signs in
        // without any connect button being tapped.
        PreferencesKt.getPreferences().edit().putString("PREF_SPOTIFY_REFRESH_TOKEN", StandIn.refreshToken()).commit()
        openTheApp()
        await("signed in") { activity.mainViewModel.spotifyLoggedInState.value == true }
        // the home's Spotify section fills
        shows(R.id.spotifyLibraryList, R.id.item_song_title, topTracks.take(4))
        openTheSpotifyScreen()
        shows(R.id.spotify_top_artists_list, R.id.item_song_title, topTracks)
        // Once signed in, the connect prompt's button is not seen on the Spotify screen.
        assertFalse(activity.findViewById<View>(R.id.search_results_no_access_cta).seenOnScreen())
    }

    @Test
    fun theCuratedGridFillsAndOpensAPlaylist() {
        openTheApp()
        logIn()
        // Row 1 of the curated grid is Iris Deep Focus, whose songs are awaited below.
        shows(R.id.irisLibraryCuratedList, R.id.item_playlist_name,
            listOf("IRIS Playlist", "Iris Deep Focus", "Iris Warm Jazz", "Iris Harbour Mix")).row(1)!!.let(::tap)
        songsShown(listOf("Static Bloom", "Neon Harbour", "Signal Lost", "Brushes"))
    }

    @Test
    fun searchsSpotifyPageFindsTracksAlbumsArtistsAndPlaylists() {
        openTheApp()
        logIn()
        // isIconified = false opens the search field, and setQuery with submit true runs the
        // search for harbour at once.
        activity.findViewById<SearchView>(R.id.search_view).apply { isIconified = false; setQuery("harbour", true) }
        await("the tabs") { activity.findViewById<TabLayout>(R.id.search_tab_layout)?.tabCount == 3 }
        // Tabs count from 0, so index 1 is the second of three, which page then expects to be the
        // Spotify page.
        activity.findViewById<TabLayout>(R.id.search_tab_layout).getTabAt(1)!!.select()
        // Finds the Spotify results tab inside the SearchFragment that is the nav host's primary
        // fragment. It waits until the tab's left edge sits at x = 0 in the window, so the pager
        // has finished sliding it into place before any tap or text check.
        fun page(): View {
            lateinit var page: View
            await("the Spotify page") {
                val search = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                    .childFragmentManager.primaryNavigationFragment as? SearchFragment ?: return@await false
                page = search.childFragmentManager.fragments.filterIsInstance<SearchResultsTabFragment>()
                    .firstOrNull { it.isSpotify }?.view ?: return@await false
                layOutScreen(activity)
                IntArray(2).also(page::getLocationInWindow)[0] == 0
            }
            return page
        }
        // page is looked up again on every poll, so a re-created page view is still found.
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
            // From the second pass on, the previous see-all screen is still open, so one pop
            // returns to search; the first pass is already there.
            if (activity.navController.currentDestination?.id != R.id.searchFragment) activity.navController.popBackStack()
            tap(page().findViewById(link as Int))
            @Suppress("UNCHECKED_CAST")
            shows(list as Int, text as Int, all as List<String>)
        }
    }

    @Test
    fun aTappedTopTrackPlaysThroughThePlayer() {
        openTheApp()
        // Waiting first for the restored song's length of 3000 makes the later length of 0 prove
        // that a new track replaced it, and not that nothing had loaded yet.
        await("the last song restored") { player().playerState.songLength.value == 3000L }
        logIn()
        openTheSpotifyScreen()
        // Row 2 is Afterglow, so the player is expected to hold songId t10, and the notification's
        // title to read Afterglow.
        shows(R.id.spotify_top_artists_list, R.id.item_song_title, topTracks).row(2)!!.let(::tap)
        // a stream has no length: the engine loaded the track the service set (message 24), not the restored song
        await("the Spotify track loaded") {
            player().playerState.currentSong.value?.songId == "t10" && player().playerState.songLength.value == 0L
        }
        activity.findViewById<View>(R.id.play_btn_widget).performClick()
        await("playing") { player().playerState.isPlaying().value == true }
        // the notification follows once the track's art has loaded from its image URL
        await("the notification shows the track") {
            // getNotification gives null until a notification with this id is posted; the ?. chain
            // keeps the poll going until it exists and carries the title.
            shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1799)
                ?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Afterglow"
        }
    }

    @Test
    fun aTappedPlaylistTrackPlaysThroughThePlayer() {
        openTheApp()
        await("the last song restored") { player().playerState.songLength.value == 3000L }
        logIn()
        openTheSpotifyScreen()
        // Row 3 is Playlists and row 0 of that list is Morning Run; its row 1, Static Bloom, is
        // expected to load as songId t8.
        shows(R.id.spotifyMenuItemsList, R.id.library_text_item, listOf("Albums", "Songs", "Artists", "Playlists")).row(3)!!.let(::tap)
        shows(R.id.PlaylistsList, R.id.item_playlist_name, listOf("Morning Run", "Blue Evenings", "Folk Corner")).row(0)!!.let(::tap)
        val songs = listOf("Harbour Lights", "Static Bloom", "Afterglow", "Salt and Rope")
        songsShown(songs)
        shows(R.id.SongsList, R.id.item_song_title, songs).row(1)!!.let(::tap)
        await("the Spotify track loaded") {
            player().playerState.currentSong.value?.songId == "t8" && player().playerState.songLength.value == 0L
        }
        activity.findViewById<View>(R.id.play_btn_widget).performClick()
        await("playing") { player().playerState.isPlaying().value == true }
    }

    @Test
    fun theSpotifyPagesConnectPromptSignsInAndGivesWayToItsLists() {
        openTheApp()
        // Not signed in: opening the search field, without a query, is enough to bring up the
        // three tabs.
        activity.findViewById<SearchView>(R.id.search_view).isIconified = false
        await("the tabs") { activity.findViewById<TabLayout>(R.id.search_tab_layout)?.tabCount == 3 }
        activity.findViewById<TabLayout>(R.id.search_tab_layout).getTabAt(1)!!.select()
        lateinit var page: View
        await("the Spotify page in place") {
            val search = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment as? SearchFragment ?: return@await false
            // Here the page is a SpotifyFragment under search, and the x = 0 check again waits for
            // the pager to settle.
            page = search.childFragmentManager.fragments.filterIsInstance<SpotifyFragment>().firstOrNull()?.view ?: return@await false
            layOutScreen(activity)
            IntArray(2).also(page::getLocationInWindow)[0] == 0
        }
        val prompt = listOf(R.id.search_results_no_access_logo, R.id.search_results_no_access_title,
            R.id.search_results_no_access_message, R.id.search_results_no_access_cta).map { page.findViewById<View>(it) }
        // All four prompt views must be seen; the button, the fourth, must also pass roomToTap.
        assertTrue(prompt.all { it.seenOnScreen() } && prompt[3].roomToTap())
        assertEquals(app.getString(R.string.connect_to_spotify), (prompt[3] as TextView).text.toString())

        // The sign-in starts from the prompt's button instead of the library home's.
        connectSpotify(connect = { tap(prompt[3]) })
        // The same page view is kept: after sign-in it must show the menu's fourth row and the
        // first top track. getChildAt counts attached child views, so index 3 is the fourth row
        // laid out.
        await("signed in, the menu and the top tracks") {
            layOutScreen(activity)
            activity.mainViewModel.spotifyLoggedInState.value == true &&
                page.findViewById<RecyclerView>(R.id.spotifyMenuItemsList).getChildAt(3)?.seenOnScreen() == true &&
                page.findViewById<RecyclerView>(R.id.spotify_top_artists_list).getChildAt(0)?.seenOnScreen() == true
        }
        assertFalse(prompt.any { it.seenOnScreen() })
    }
}
