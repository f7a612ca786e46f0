/*
 * Exercises the client song DAO's playlist edits on a fresh Room database under Robolectric. The
 * first test adds three songs to a new user playlist, removes the middle one, and reorders for
 * shuffle, checking pl_pos and shuffled_pos after each step through raw SQL. The second test
 * checks that insertPlaylist reuses one temporary playlist and replaces both its songs and its
 * name.
 */
package app.playlist.db

import app.data.model.PlaylistDb
import com.drareria.consumer.db.IrisClientRoomDatabase
import com.drareria.consumer.model.Song
import com.drareria.consumer.await
import com.drareria.consumer.freshClientDatabase
import com.drareria.consumer.registerHostComponents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The playlist edits the song menus and the player run through the client song DAO. */
@RunWith(RobolectricTestRunner::class)
class PlaylistEditingTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: IrisClientRoomDatabase
    /**
     * Three songs that differ only in id, title and file path; the ids a, b and c are what the row
     * checks compare.
     */
    private val songs = listOf("a", "b", "c").map { Song(0, it, "Artist", "Album", null, null, "Title $it", "1", "1000", "/music/$it.mp3") }

    @Before
    fun openTheDatabase() {
        registerHostComponents(app)
        freshClientDatabase()
        db = IrisClientRoomDatabase.get(app)
        // the reserved playlists are seeded on an IO thread once the database opens
        await("the seeded playlists") { db.openHelper.readableDatabase.query("SELECT _id FROM playlist_table WHERE internal=12").use { it.count } == 1 }
    }

    /** song_id, pl_pos, shuffled_pos of the playlist's rows in playlist order. */
    private fun rows(playlistId: Int): List<Triple<String, Int, Int>> =
        db.openHelper.readableDatabase.query("SELECT song_id, pl_pos, shuffled_pos FROM song_table WHERE playlist_id=? ORDER BY pl_pos", arrayOf(playlistId)).use { c ->
            generateSequence { if (c.moveToNext()) Triple(c.getString(0), c.getInt(1), c.getInt(2)) else null }.toList()
        }

    /**
     * The _id of the playlist's song_table row for songId, which removeSongFromPlaylist takes.
     */
    private fun rowId(playlistId: Int, songId: String): Int =
        db.openHelper.readableDatabase.query("SELECT _id FROM song_table WHERE playlist_id=? AND song_id=?", arrayOf(playlistId, songId))
            .use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun songsAreAddedRemovedAndShuffledInAUserPlaylist() = runBlocking {
        val dao = db.tracksPlayedDao()
        val playlistId = withContext(Dispatchers.IO) {
            (db.playlistDao() as PlaylistDaoImpl).insertPlaylist(PlaylistDb(0, "Mine", false, true, 0)).toInt()
        }
        // addSongsToPlaylist returns the playlist id, and the rows get pl_pos 0, 1 and 2 in list
        // order.
        assertEquals(playlistId, dao.addSongsToPlaylist(app, playlistId, songs))
        assertEquals(listOf("a" to 0, "b" to 1, "c" to 2), rows(playlistId).map { it.first to it.second })
        // Only the set of shuffled_pos values is checked: it must be 0 to 2 with no gap or
        // duplicate, in any order.
        assertEquals(setOf(0, 1, 2), rows(playlistId).map { it.third }.toSet())

        // removing the middle row closes the gap in both orders
        dao.removeSongFromPlaylist(app, playlistId, 1, rowId(playlistId, "b"))
        // The call passed 1, which is b's pl_pos, and b's _id. Afterwards c moves from pl_pos 2 to
        // 1.
        assertEquals(listOf("a" to 0, "c" to 1), rows(playlistId).map { it.first to it.second })
        assertEquals(setOf(0, 1), rows(playlistId).map { it.third }.toSet())

        // shuffle on: the song at pl_pos 1 plays first
        withContext(Dispatchers.IO) { dao.reorderQueue(playlistId, 1) }
        // After reorderQueue with 1, c, now at pl_pos 1, holds shuffled_pos 0.
        assertEquals(0, rows(playlistId).single { it.first == "c" }.third)
    }

    @Test
    fun playingAListRefillsTheTemporaryPlaylist() = runBlocking {
        val dao = db.tracksPlayedDao()
        // insertPlaylist takes a name and songs and returns a playlist id; both calls here must
        // return the same id.
        val first = dao.insertPlaylist("Album one", songs)
        val second = dao.insertPlaylist("Album two", songs.take(1))
        assertEquals(first, second)
        // The second list replaces the first one's songs instead of adding to them, so only a
        // remains.
        assertEquals(listOf("a"), rows(second).map { it.first })
        val name = db.openHelper.readableDatabase.query("SELECT name, internal FROM playlist_table WHERE _id=?", arrayOf(second))
            .use { it.moveToFirst(); it.getString(0) to it.getInt(1) }
        // The refilled playlist takes the new name and has internal 12, the value that the wait in
        // openTheDatabase looks for.
        assertEquals("Album two" to 12, name)
    }
}
