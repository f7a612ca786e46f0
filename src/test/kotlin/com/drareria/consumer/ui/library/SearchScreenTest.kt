/*
 * Robolectric UI tests drive the main activity's search box on a phone-sized screen and check what
 * each results page lists. Each test first opens the activity through
 * openTheMainScreenWithLocalMusic, which seeds the media store with three songs and two playlists.
 * Some tests also copy songs from the internal playlist into user playlists with storePlaylist.
 * search submits a query, selects a tab and returns that tab's page once it sits at the window's
 * left edge; rows, showsOneMatchEach and showsTheEmptyState then read the page's lists. Every
 * helper looks views up through activity, so the opening step must run before any of them.
 */
package com.drareria.consumer.ui.library

import android.Manifest
import android.provider.MediaStore
import android.content.ContentValues
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.library.paging.TestMediaStore
import com.drareria.consumer.MainActivity
import com.drareria.consumer.PHONE
import com.drareria.consumer.R
import com.drareria.consumer.onDatabaseThread
import com.drareria.consumer.db.IrisClientRoomDatabase
import app.data.model.PlaylistDb
import app.playlist.db.PlaylistDaoImpl
import com.drareria.consumer.await
import com.drareria.consumer.layOutScreen
import com.drareria.consumer.roomToTap
import com.drareria.consumer.seenOnScreen
import com.drareria.consumer.tap
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PHONE) // a phone: the results page scrolls through its four sections
class SearchScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned by openTheMainScreenWithLocalMusic and reassigned after the recreate in the
     * rotation test; being lateinit, reading it before the first assignment throws.
     */
    private lateinit var activity: MainActivity

    /**
     * Opens the main activity with or without the storage grant and seeds the media store through
     * the resolver. The songs Blue, Red and Rain are later found under Ann with Colours and Bob
     * with Weather, and two playlists are added.
     */
    private fun openTheMainScreenWithLocalMusic(storageGranted: Boolean = true) {
        activity = openMainScreen(app, storageGranted) { resolver ->
            TestMediaStore.addSong(resolver, "Blue", "Ann", 1, "Colours", 10, 1)
            TestMediaStore.addSong(resolver, "Red", "Ann", 1, "Colours", 10, 2)
            TestMediaStore.addSong(resolver, "Rain", "Bob", 2, "Weather", 20, 1)
            // Bob at home is the playlist the query bob must find, while Chill gives the playlist
            // section a row that none of the local queries here match.
            for (name in listOf("Bob at home", "Chill"))
                resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                    ContentValues().apply { put(MediaStore.Audio.Playlists.NAME, name) })
        }
    }

    /**
     * Returns the nav host's primary child when it is a SearchFragment and null otherwise; the nav
     * host fragment itself must exist or !! throws.
     */
    private fun searchScreen() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment as? SearchFragment

    /**
     * Submits the query, waits for the search destination and its three tabs, then selects tab,
     * which is 2 by default and 0 for the Iris page. Tab 0 returns the first
     * SearchResultsIrisTabFragment's view, and any other value returns the first
     * SearchResultsTabFragment that is not the Spotify one.
     */
    private fun search(query: String, tab: Int = 2): View {
        // isIconified = false opens the box before setQuery, whose true argument submits the query
        // and not just types it.
        activity.findViewById<SearchView>(R.id.search_view).apply { isIconified = false; setQuery(query, true) }
        await("the search screen") { activity.navController.currentDestination?.id == R.id.searchFragment }
        await("the tabs") { activity.findViewById<TabLayout>(R.id.search_tab_layout)?.tabCount == 3 }
        activity.findViewById<TabLayout>(R.id.search_tab_layout).getTabAt(tab)!!.select()
        lateinit var page: View
        // page is assigned inside the condition; returning false while the search screen, its
        // child fragments or the page's view are missing keeps the condition failing.
        await("the results page") {
            val pages = searchScreen()?.childFragmentManager?.fragments ?: return@await false
            page = (if (tab == 0) pages.filterIsInstance<SearchResultsIrisTabFragment>().firstOrNull()
                else pages.filterIsInstance<SearchResultsTabFragment>().firstOrNull { !it.isSpotify })?.view ?: return@await false
            true
        }
        // getLocationInWindow fills the two-element array with x and y. The condition holds only
        // once x is 0 after a layout, so the returned page is the one at the window's left edge
        // and not one placed beside it.
        await("the page in place") { layOutScreen(activity); IntArray(2).also(page::getLocationInWindow)[0] == 0 }
        return page
    }

    /** The user playlist [name] holding the IRIS playlist's songs [titles], in that order. */
    private fun storePlaylist(name: String, vararg titles: String) = onDatabaseThread {
        val db = IrisClientRoomDatabase.get(app)
        // The id insertPlaylist returns is bound as the playlist_id of every copied row.
        val id = (db.playlistDao() as PlaylistDaoImpl).insertPlaylist(PlaylistDb(0, name, false, true, 0))
        // Each title copies the matching rows of the playlist with internal=1, setting both pl_pos
        // and shuffled_pos to the title's index; Commute thus gets Better Together at 0 and Wish
        // you were here at 1. A title with no match copies nothing, and a title matching several
        // rows copies each of them at the same position.
        titles.forEachIndexed { position, title ->
            db.openHelper.writableDatabase.execSQL(
                "INSERT INTO song_table (source, playlist_id, pl_pos, shuffled_pos, song_id, artist, album, album_id, " +
                    "album_art_uri, title, track, duration, data) SELECT source, ?, ?, ?, song_id, artist, album, album_id, " +
                    "album_art_uri, title, track, duration, data FROM song_table s JOIN playlist_table p " +
                    "ON s.playlist_id=p._id WHERE p.internal=1 AND s.title=?", arrayOf(id, position, position, title))
        }
    }

    /** The user playlist "Road" holding the IRIS playlist's five songs (the Iris page searches the user's playlists). */
    private fun storeRoad() = storePlaylist("Road", "I want to break free", "Wish you were here", "Monkey Dance", "Better Together", "At Last")

    /** The song titles the songs screen shows. */
    private fun shownSongs(): List<String>? = activity.findViewById<RecyclerView>(R.id.SongsList)?.also { layOutScreen(activity) }?.let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.item_song_title).text.toString() }
    }

    /**
     * Lays the screen out, then reads one TextView from each attached child of the list, picking
     * the text id by which list it is: songs, albums and artists each have their own, and any
     * other list is read as playlist names. Only attached children count, so the result is the
     * rows the list has laid out, not the adapter's full item count.
     */
    private fun rows(page: View, list: Int): List<String> =
        page.findViewById<RecyclerView>(list).also { layOutScreen(activity) }.let { rv ->
            (0 until rv.childCount).map { i ->
                rv.getChildAt(i).findViewById<TextView>(
                    when (list) {
                        R.id.SearchSongList -> R.id.item_song_title
                        R.id.SearchAlbumList -> R.id.item_album_name
                        R.id.SearchArtistList -> R.id.item_artist_name
                        else -> R.id.item_playlist_name
                    }).text.toString()
            }
        }

    /** Waits until each section of the results [page] lists its one match, with the results shown. */
    private fun showsOneMatchEach(page: View, song: String, album: String, artist: String, playlist: String) {
        // Each wait compares the whole list, so an extra row in a section keeps it failing just as
        // a missing row does.
        await("the songs") { rows(page, R.id.SearchSongList) == listOf(song) }
        await("the album") { rows(page, R.id.SearchAlbumList) == listOf(album) }
        await("the artist") { rows(page, R.id.SearchArtistList) == listOf(artist) }
        await("the playlist") { rows(page, R.id.SearchPlaylistList) == listOf(playlist) }
        // The sections are checked first and the container after, so a visible container with
        // empty lists cannot pass.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.search_results_view).visibility)
        // the first section's title and its See all show on the phone; the others are reached by scrolling
        val songsTitle = page.findViewById<ViewGroup>(R.id.search_songs_header).getChildAt(0) as TextView
        // The header's first child is taken as the section title and must both be seen and read
        // the songs string.
        assertTrue(songsTitle.seenOnScreen() && songsTitle.text == app.getString(R.string.songs))
        val seeAll = page.findViewById<TextView>(R.id.see_all_songs)
        assertTrue(seeAll.roomToTap() && seeAll.text == app.getString(R.string.see_all))
        // The first song row must also be seen on screen, not only listed by the adapter.
        assertTrue(page.findViewById<RecyclerView>(R.id.SearchSongList).getChildAt(0).seenOnScreen())
    }

    /** Waits until the results [page] shows its empty state in place of the results. */
    private fun showsTheEmptyState(page: View) {
        await("the empty state") { page.findViewById<View>(R.id.search_results_empty_view).visibility == View.VISIBLE }
        // GONE rather than merely covered, so the results cannot sit behind the empty view.
        assertEquals(View.GONE, page.findViewById<View>(R.id.search_results_view).visibility)
        // Laid out again before the message's on-screen check, since the visibility change alone
        // does not place it.
        layOutScreen(activity)
        val message = page.findViewById<ViewGroup>(R.id.search_results_empty_view).getChildAt(0) as TextView
        assertTrue(message.seenOnScreen() && message.text == app.getString(R.string.no_search_results))
    }

    @Test
    fun theSearchBoxFindsLocalSongsAlbumsArtistsAndPlaylists() {
        openTheMainScreenWithLocalMusic()
        // bob matches the artist Bob, which brings his song Rain and album Weather, and the
        // playlist Bob at home; Ann's songs and Chill do not match.
        val page = search("bob")
        showsOneMatchEach(page, "Rain", "Weather", "Bob", "Bob at home")
    }

    @Test
    fun aQueryWithNoMatchShowsTheEmptyState() {
        openTheMainScreenWithLocalMusic()
        val page = search("zzz")
        showsTheEmptyState(page)
    }

    @Test
    fun theIrisPageFindsSongsAlbumsArtistsAndPlaylistsOfTheUsersPlaylists() {
        openTheMainScreenWithLocalMusic()
        storeRoad()
        // Tab 0 reads the Iris page, whose matches come from the Road playlist stored just before,
        // so none of the seeded media-store names appear in its results.
        val page = search("jack", tab = 0)
        showsOneMatchEach(page, "Better Together", "In Between Dreams", "Jack Johnson", "Road")
    }

    @Test
    fun theIrisPageShowsTheEmptyStateForNoMatch() {
        openTheMainScreenWithLocalMusic()
        storeRoad()
        // With Road stored, the Iris page still has rows it could show, so the empty state comes
        // from the query and not from an empty library.
        val page = search("zzz", tab = 0)
        showsTheEmptyState(page)
    }

    @Test
    fun anEmptyQueryShowsTheLibrariesAndATermTheResults() {
        openTheMainScreenWithLocalMusic()
        // Opening the box without setQuery leaves the query empty, which must show the library
        // pages rather than results.
        activity.findViewById<SearchView>(R.id.search_view).isIconified = false
        await("the search screen") { activity.navController.currentDestination?.id == R.id.searchFragment }
        // Collects the simple class names of the search screen's child fragments into a set, so
        // the check is which kinds are present and not how many of each.
        fun pages() = searchScreen()?.childFragmentManager?.fragments.orEmpty().map { it::class.simpleName }.toSet()
        awaitValue("the library pages", setOf("IrisLibraryFragment", "SpotifyFragment", "MusicLibraryFragment"), ::pages)
        activity.findViewById<SearchView>(R.id.search_view).setQuery("bob", true)
        // Two names for three tabs: the Spotify and local results pages are both
        // SearchResultsTabFragment, told apart only by isSpotify.
        awaitValue("the results pages", setOf("SearchResultsIrisTabFragment", "SearchResultsTabFragment"), ::pages)
    }

    @Test
    fun seeAllOpensTheFullListOfASection() {
        openTheMainScreenWithLocalMusic()
        storeRoad()
        val iris = search("e", tab = 0) // all five songs of Road match; the page shows three
        val all = listOf("I want to break free", "Wish you were here", "Monkey Dance", "Better Together", "At Last")
        // The page's songs must be exactly the first three of Road's five, in stored order.
        awaitValue("the page's songs", all.take(3)) { rows(iris, R.id.SearchSongList) }
        // See all for songs must lead to the songs screen listing all five matches in the same
        // order.
        tap(iris.findViewById(R.id.see_all_songs))
        await("the songs screen") { activity.navController.currentDestination?.id == R.id.songsFragment }
        awaitValue("all matching songs", all, ::shownSongs)
        // Back returns to the search; search then submits ann and reads the local page.
        activity.onBackPressed()
        await("back on the search") { activity.navController.currentDestination?.id == R.id.searchFragment }
        val local = search("ann")
        // Ann has two songs on one album, so the album section must list Colours once.
        await("the albums") { rows(local, R.id.SearchAlbumList) == listOf("Colours") }
        tap(local.findViewById(R.id.see_all_albums))
        await("the albums screen") { activity.navController.currentDestination?.id == R.id.albumsFragment }
        // The albums screen must also list Colours only, read from the attached rows of
        // AlbumsList.
        awaitValue("all matching albums", listOf("Colours")) {
            activity.findViewById<RecyclerView>(R.id.AlbumsList)?.let { rv ->
                (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.item_album_name).text.toString() }
            }
        }
    }

    @Test
    fun withoutStoragePermissionTheMusicLibraryPageAsksForIt() {
        openTheMainScreenWithLocalMusic(storageGranted = false)
        val page = search("bob")
        // Without the grant the page must show its no-access view in place of the results.
        await("the no-access view") { page.findViewById<View>(R.id.search_results_no_access_view).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.search_results_view).visibility)
        assertEquals(app.getString(R.string.connect_to_music_library),
            page.findViewById<TextView>(R.id.search_results_no_access_title).text.toString())
        layOutScreen(activity)
        val prompt = listOf(R.id.search_results_no_access_logo, R.id.search_results_no_access_title,
            R.id.search_results_no_access_message, R.id.search_results_no_access_cta).map { page.findViewById<View>(it) }
        // Logo, title, message and button of the prompt must each be seen on screen.
        assertTrue(prompt.all { it.seenOnScreen() })

        // the page's button asks for the permission; once granted, the results come and the prompt goes
        assertTrue(page.findViewById<View>(R.id.search_results_no_access_cta).roomToTap())
        tap(page.findViewById(R.id.search_results_no_access_cta))
        // Robolectric records the activity's last permission request; the tap must have asked for
        // READ_EXTERNAL_STORAGE alone.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // Robolectric shows no permission dialog, so the grant is made on the application shadow
        // and the result is delivered by hand with the request's own code.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        // After the grant the local page must search again and list Rain without a new query.
        await("the songs") { rows(page, R.id.SearchSongList) == listOf("Rain") }
        // Each prompt view must now be off screen.
        assertFalse(prompt.any { it.seenOnScreen() })
    }

    @Test
    fun withoutStoragePermissionTheMusicLibraryScreenAsksForItThenShowsItsMenuAndNewSongs() {
        openTheMainScreenWithLocalMusic(storageGranted = false)
        // Goes straight to the music library screen while the grant is still missing.
        activity.navController.navigate(R.id.action_actionLibrary_to_musicLibraryFragment)
        // The screen's prompt uses the same no-access view ids as the search page; it counts as
        // ready once its title has text.
        await("the prompt") { activity.findViewById<TextView>(R.id.search_results_no_access_title)?.text?.isNotEmpty() == true }
        layOutScreen(activity)
        val prompt = listOf(R.id.search_results_no_access_logo, R.id.search_results_no_access_title,
            R.id.search_results_no_access_message, R.id.search_results_no_access_cta).map { activity.findViewById<View>(it) }
        assertTrue(prompt.all { it.seenOnScreen() })
        // The library content must stay hidden while the prompt shows.
        assertFalse(activity.findViewById<View>(R.id.music_library_content).isShown)

        tap(activity.findViewById(R.id.search_results_no_access_cta))
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        // After the grant the screen must show four menu rows, the last one on screen, and three
        // recently added rows, each on screen.
        await("the menu and the newest songs") {
            layOutScreen(activity)
            activity.findViewById<RecyclerView>(R.id.musicLibraryMenuItemsList).let { it.childCount == 4 && it.getChildAt(3).seenOnScreen() } &&
                activity.findViewById<RecyclerView>(R.id.music_library_recently_added_list).let { list ->
                    list.childCount == 3 && (0 until 3).all { list.getChildAt(it).seenOnScreen() } }
        }
        assertFalse(prompt.any { it.seenOnScreen() })
    }

    @Test
    fun aPlaylistTappedOnTheIrisPageOfAnEmptySearchOpensWithItsOwnSongs() {
        openTheMainScreenWithLocalMusic()
        // Two user playlists built from the internal playlist's songs: Commute with two titles in
        // that order, Late with one.
        storePlaylist("Commute", "Better Together", "Wish you were here")
        storePlaylist("Late", "At Last")
        activity.findViewById<SearchView>(R.id.search_view).isIconified = false
        await("the search screen") { activity.navController.currentDestination?.id == R.id.searchFragment }
        // Waits for the Iris page's custom list to bind a holder at position, taps its row, then
        // waits for the songs screen. The holder is looked up inside the wait, since it does not
        // exist until the list is laid out.
        fun open(position: Int) {
            lateinit var row: View
            await("the Iris page's playlist $position") {
                layOutScreen(activity)
                row = activity.findViewById<RecyclerView>(R.id.irislibrary_custom_list)
                    ?.findViewHolderForAdapterPosition(position)?.itemView ?: return@await false
                true
            }
            tap(row)
            await("the songs screen") { activity.navController.currentDestination?.id == R.id.songsFragment }
        }
        // the user's playlists: the new user's empty "playlist1", then "Commute" and "Late"
        for ((position, songs) in listOf(1 to listOf("Better Together", "Wish you were here"), 2 to listOf("At Last"))) {
            // Each opened playlist must list only its own songs in stored order, and back must
            // return to the search before the next one opens.
            open(position)
            awaitValue("playlist $position's own songs", songs, ::shownSongs)
            activity.onBackPressed()
            await("back on the search") { activity.navController.currentDestination?.id == R.id.searchFragment }
        }
        // Position 0 holds the empty playlist1, which opens to the empty state and its message.
        open(0)
        await("the empty state") { activity.findViewById<View>(R.id.empty_view_songs)?.visibility == View.VISIBLE }
        layOutScreen(activity)
        assertTrue(activity.findViewById<TextView>(R.id.title_empty).let { it.seenOnScreen() && it.text == app.getString(R.string.no_songs_to_show) })
    }

    @Test
    fun aRotationOnTheResultsBringsBothLibraryPagesBack() {
        openTheMainScreenWithLocalMusic()
        search("rain")
        // Selecting tab 1 creates the Spotify results page, so both SearchResultsTabFragment kinds
        // exist before the recreate.
        activity.findViewById<TabLayout>(R.id.search_tab_layout).getTabAt(1)!!.select()
        await("the Spotify page") {
            searchScreen()!!.childFragmentManager.fragments.filterIsInstance<SearchResultsTabFragment>().any { it.isSpotify }
        }
        // recreate builds a new MainActivity. Once the main looper has run its queued work, the
        // single resumed activity is taken as the new one, since the old reference belongs to a
        // destroyed activity.
        activity.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity
        val pages = searchScreen()!!.childFragmentManager.fragments.filterIsInstance<SearchResultsTabFragment>()
        // The set of isSpotify values must be both true and false, so each kind of results page
        // was restored.
        assertEquals(setOf(true, false), pages.map { it.isSpotify }.toSet())
    }
}
