package com.drareria.consumer.ui.library

import android.content.ContentUris
import android.content.ContentValues
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.library.paging.TestMediaStore
import com.drareria.consumer.R
import com.drareria.consumer.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // the whole menu on screen
class PlaylistsScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun theMusicLibraryMenuListsThePlaylistsAndARowOpensItsSongs() {
        val activity = openMainScreen(app) { resolver ->
            val rain = TestMediaStore.addSong(resolver, "Rain", "Bob", 2, "Weather", 20, 1)
            TestMediaStore.addSong(resolver, "Blue", "Ann", 1, "Colours", 10, 1)
            for (name in listOf("Road", "Sleep")) {
                val id = ContentUris.parseId(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                    ContentValues().apply { put(MediaStore.Audio.Playlists.NAME, name) })!!)
                if (name == "Road") resolver.insert(MediaStore.Audio.Playlists.Members.getContentUri("external", id),
                    ContentValues().apply { put("audio_id", rain); put("play_order", 0); put("title", "Rain") })
            }
        }

        activity.navController.navigate(R.id.action_actionLibrary_to_musicLibraryFragment)
        lateinit var menu: RecyclerView
        await("the music library's menu") {
            menu = activity.findViewById(R.id.musicLibraryMenuItemsList) ?: return@await false
            menu.childCount == 4
        }
        menu.getChildAt(3).performClick()
        await("the playlists screen") { activity.navController.currentDestination?.id == R.id.playlistsFragment }
        lateinit var list: RecyclerView
        await("the playlists") {
            list = activity.findViewById(R.id.PlaylistsList) ?: return@await false
            texts(list, R.id.item_playlist_name) == listOf("Road", "Sleep")
        }

        list.getChildAt(0).performClick()
        await("the playlist's songs") { activity.navController.currentDestination?.id == R.id.songsFragment }
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("Road", args.getString("albumName"))
        await("its songs") {
            activity.findViewById<RecyclerView>(R.id.SongsList)?.let { texts(it, R.id.item_song_title) } == listOf("Rain")
        }
    }
}
