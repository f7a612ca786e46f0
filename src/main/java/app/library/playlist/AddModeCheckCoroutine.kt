/*
 * Looks up whether the row's song already belongs to the playlist held in the holder's add mode,
 * then sets the owner's checkbox on the Main dispatcher. The query runs before the switch to Main.
 */
package app.library.playlist

import app.data.model.SongColumns
import com.drareria.consumer.db.IrisClientRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Checks the row's checkbox when the song is already in the playlist being added to.
class AddModeCheckCoroutine(song: SongColumns, holder: ClickContext) {
    val song: SongColumns
    private val holder : ClickContext
    suspend operator fun invoke() {
        // Fails with a cast exception unless holder.addMode is an AddMode.
        val addMode = holder.addMode as AddMode
        val playlistId = addMode.playlistId
        val entry: PlaylistSong? = IrisClientRoomDatabase.getFactory(holder.itemView.context).playlistSongDao()
                .findPlaylistSong(playlistId, song.song_id)
        withContext(Dispatchers.Main) { holder.owner.checkBox.isChecked = entry != null }
    }

    init {
        this.song = song
        this.holder = holder
    }
}
