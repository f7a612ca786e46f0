/*
 * Holds the suspending bodies of the song and playlist menu actions; @file:JvmName gives Java the
 * class MenuActions, where each function takes its bundle plus a continuation. Each pulls the
 * database, view model or callbacks it needs from the bundle and works on the caller's dispatcher;
 * deletePlaylist and addSong switch to the main thread only for their callbacks.
 */
@file:JvmName("MenuActions")

package unnamed

import app.data.model.SongColumns
import app.data.model.SongRecord
import com.drareria.consumer.db.IrisClientRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The work behind the menu actions MenuActionHandler launches, one function per bundle kind.
 */

/** Internal playlist that a list played without a name of its own is copied into. */
private const val TEMP_PLAYLIST = "__TempPlaylist__"

/** Deletes the user playlist [SongMenus.DeleteBundle.index] with its songs, then runs the callback. */
suspend fun deletePlaylist(bundle: SongMenus.DeleteBundle) {
    val db = IrisClientRoomDatabase.get(bundle.context())
    db.tracksPlayedDao().deletePlaylist(bundle.index())
    // Runs after the DAO call; the index is bound as an argument rather than spliced into the SQL
    // text.
    db.openHelper.writableDatabase.execSQL("DELETE FROM playlist_table WHERE _id = ?", arrayOf<Any>(bundle.index()))
    // Reached only after both deletions return, so an exception above skips the callback.
    withContext(Dispatchers.Main) { bundle.deleteCallback().invoke() }
}

/** Plays the user playlist [SongMenus.PagedSongPlayerBundle.index] (the own-playlist menu's play) from its first song. */
suspend fun playPagedList(bundle: SongMenus.PagedSongPlayerBundle) {
    // An empty list, or a null first entry, returns without touching the player.
    val first = bundle.pagedList().firstOrNull() ?: return
    bundle.playerViewModel().setCurrentSong(bundle.index(), first.song_id)
}

/** Plays the whole list as the playlist of its name. */
suspend fun playNamedList(bundle: SongMenus.NamedPagedPlayerBundle) {
    // Null entries are dropped; if none remain, nothing plays.
    val songs = bundle.pagedList().filterNotNull()
    if (songs.isNotEmpty()) {
        bundle.playerViewModel().playAllSongs(songs, bundle.name(), null)
    }
}

/** Plays the list the tapped song belongs to, from that song. */
suspend fun playPagedSong(bundle: SongMenus.PlayerSongBundle) {
    val songs = bundle.pagedList().filterNotNull()
    if (songs.isNotEmpty()) {
        // Played under TEMP_PLAYLIST, starting at the tapped song's song_id.
        bundle.playerViewModel().playAllSongs(songs, TEMP_PLAYLIST, bundle.song().song_id)
    }
}

/** Plays the named list from the tapped song. */
suspend fun playNamedPagedSong(bundle: SongMenus.NamedPagedSongBundle) = PlayerQueueCoroutine(bundle).invoke()

/** Plays the song now. */
suspend fun playTrack(bundle: SongMenus.ContextSongBundle) = SongInsertCoroutine(bundle).invoke()

/** Adds the song to the up-next queue. */
suspend fun queueTrack(bundle: SongMenus.ContextSongBundle) = SongDeleteCoroutine(bundle).invoke()

/** Hands the songs to the playlist chooser. */
suspend fun choosePlaylist(bundle: SongMenus.PlaylistChooserBundle) {
    // No dispatcher switch: the chooser runs on the caller's thread and receives the bundle's
    // scope along with the songs.
    bundle.choosePlaylistCallback().invoke(bundle.coScope(), bundle.songsList())
}

/** Hands the share text to the share callback. */
suspend fun share(bundle: SongMenus.ShareBundle) {
    bundle.shareCallback().invoke(bundle.shareString())
}

/** Adds the song to the user playlist [SongMenus.ContextSongActionBundle.index], then runs the callback. */
suspend fun addSong(bundle: SongMenus.ContextSongActionBundle) {
    IrisClientRoomDatabase.get(bundle.context()).tracksPlayedDao()
        .addSongsToPlaylist(bundle.context(), bundle.index(), listOf(bundle.song()))
    // As in deletePlaylist, the callback waits for the database write and runs on the main thread.
    withContext(Dispatchers.Main) { bundle.addSongCallback().invoke() }
}

/** Removes the song row from the playlist [SongMenus.ContextSongIdBundle.index]. */
suspend fun removeSong(bundle: SongMenus.ContextSongIdBundle) {
    // Throws ClassCastException unless the bundle's song is a SongRecord, whose plPos and rowId
    // pick the row to remove.
    val song = bundle.song() as SongRecord
    IrisClientRoomDatabase.get(bundle.context()).tracksPlayedDao()
        .removeSongFromPlaylist(bundle.context(), bundle.index(), song.plPos, song.rowId)
}

/** Adds every song of the list to the up-next queue. */
suspend fun queuePagedList(bundle: SongMenus.ContextPagedSongBundle) {
    val dao = IrisClientRoomDatabase.get(bundle.context()).tracksPlayedDao()
    // One DAO call per non-null song, in list order, all on the caller's dispatcher.
    bundle.pagedList().filterNotNull().forEach { song: SongColumns -> dao.deleteSong(song) }
}
