package com.drareria.consumer.ui.library

import android.Manifest
import android.provider.MediaStore
import android.content.ContentValues
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.library.paging.TestMediaStore
import com.drareria.consumer.MainActivity
import com.drareria.consumer.R
import com.drareria.consumer.await
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // room for all four result lists
class SearchScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    private fun openTheMainScreenWithLocalMusic(storageGranted: Boolean = true) {
        activity = openMainScreen(app, storageGranted) { resolver ->
            TestMediaStore.addSong(resolver, "Blue", "Ann", 1, "Colours", 10, 1)
            TestMediaStore.addSong(resolver, "Red", "Ann", 1, "Colours", 10, 2)
            TestMediaStore.addSong(resolver, "Rain", "Bob", 2, "Weather", 20, 1)
            for (name in listOf("Bob at home", "Chill"))
                resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                    ContentValues().apply { put(MediaStore.Audio.Playlists.NAME, name) })
        }
    }

    private fun search(query: String): View {
        activity.findViewById<SearchView>(R.id.search_view).apply { isIconified = false; setQuery(query, true) }
        await("the search screen") { activity.navController.currentDestination?.id == R.id.searchFragment }
        await("the tabs") { activity.findViewById<TabLayout>(R.id.search_tab_layout)?.tabCount == 3 }
        activity.findViewById<TabLayout>(R.id.search_tab_layout).getTabAt(2)!!.select()
        lateinit var page: View
        await("the music library results") {
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            val search = host.childFragmentManager.primaryNavigationFragment as SearchFragment
            page = search.childFragmentManager.fragments.filterIsInstance<SearchResultsTabFragment>()
                .firstOrNull { !it.isSpotify }?.view ?: return@await false
            true
        }
        return page
    }

    private fun rows(page: View, list: Int): List<String> =
        page.findViewById<RecyclerView>(list).let { rv ->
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

    @Test
    fun theSearchBoxFindsLocalSongsAlbumsArtistsAndPlaylists() {
        openTheMainScreenWithLocalMusic()
        val page = search("bob")
        await("the songs") { rows(page, R.id.SearchSongList) == listOf("Rain") }
        await("the album") { rows(page, R.id.SearchAlbumList) == listOf("Weather") }
        await("the artist") { rows(page, R.id.SearchArtistList) == listOf("Bob") }
        await("the playlist") { rows(page, R.id.SearchPlaylistList) == listOf("Bob at home") }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.search_results_view).visibility)
    }

    @Test
    fun aQueryWithNoMatchShowsTheEmptyState() {
        openTheMainScreenWithLocalMusic()
        val page = search("zzz")
        await("the empty state") { page.findViewById<View>(R.id.search_results_empty_view).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.search_results_view).visibility)
    }

    @Test
    fun withoutStoragePermissionTheMusicLibraryPageAsksForIt() {
        openTheMainScreenWithLocalMusic(storageGranted = false)
        val page = search("bob")
        await("the no-access view") { page.findViewById<View>(R.id.search_results_no_access_view).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.search_results_view).visibility)
        assertEquals(app.getString(R.string.connect_to_music_library),
            page.findViewById<TextView>(R.id.search_results_no_access_title).text.toString())

        // the page's button asks for the permission; once granted, the results come
        page.findViewById<View>(R.id.search_results_no_access_cta_layout).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        await("the songs") { rows(page, R.id.SearchSongList) == listOf("Rain") }
    }
}
