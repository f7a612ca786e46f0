import android.content.Context
import android.view.View
import android.widget.ToggleButton
import androidx.paging.PagedList
import app.common.popup.HeaderPopupMenu
import app.data.model.SongColumns
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.db.IrisClientRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.SongMenus

/**
 * The song-row vocabulary SongsAdapter is written in, joined to unnamed.SongMenus: the builders
 * collect a row's arguments and build one bundle that answers every SongMenus bundle interface
 * (a builder's playlistId is the bundle's index, as the menu actions read it), and the actions are
 * SongMenus' MENU_ACTIONS.
 */
object Actions {
    @JvmField
    val MENU_ACTIONS: Array<out (MenuBundle) -> Job> = SongMenus.MENU_ACTIONS

    interface MenuBundle : SongMenus.MenuBundle {
        abstract class Builder {
            val scopeArgs = ScopeArgs()
            abstract fun build(): MenuBundle
        }
    }

    class ScopeArgs { var scope: CoroutineScope? = null }
    class ContextArgs { var context: Context? = null }
    class ActionArgs<T> { var action: T? = null }
    class ListArgs {
        var songs: PagedList<out SongColumns>? = null
        var playerViewModel: PlayerViewModel? = null
        var name: String? = null
        var playlistId: Int = 0
    }

    interface IData0 { interface Builder { fun setSong(song: SongColumns); fun build(): MenuBundle } }
    interface IData2or3 { interface Builder { fun setSong(song: SongColumns); fun build(): MenuBundle } }
    interface IData5 { interface Builder { fun setShareText(text: String); fun build(): MenuBundle } }
    interface IData10 { interface Builder { fun setSong(song: SongColumns); fun setPlaylistId(id: Int); fun build(): MenuBundle } }

    /** Collects every argument a row can give; each builder below names the ones it is given. */
    abstract class RowBuilder : MenuBundle.Builder(), IData0.Builder, IData2or3.Builder, IData5.Builder, IData10.Builder {
        val contextArgs = ContextArgs()
        val listArgs = ListArgs()
        val playlistArgs = ActionArgs<Function2<CoroutineScope, List<SongColumns>, Unit>>()
        val shareArgs = ActionArgs<Function1<String, Unit>>()
        var context: Context?
            get() = contextArgs.context
            set(value) { contextArgs.context = value }
        @set:JvmName("putSong")
        var song: SongColumns? = null
        var songs: PagedList<out SongColumns>?
            get() = listArgs.songs
            set(value) { listArgs.songs = value }
        @set:JvmName("putPlaylistId")
        var playlistId: Int
            get() = listArgs.playlistId
            set(value) { listArgs.playlistId = value }
        var target: Function0<Unit>? = null
        private var shareText: String? = null

        override fun setSong(song: SongColumns) { this.song = song }
        override fun setShareText(text: String) { shareText = text }
        override fun setPlaylistId(id: Int) { playlistId = id }

        override fun build(): MenuBundle = Bundle(
            scopeArgs.scope, contextArgs.context, song, listArgs.songs, listArgs.playerViewModel, listArgs.name,
            listArgs.playlistId, playlistArgs.action, shareArgs.action, shareText, target
        )
    }

    /**
     * A row builder that also takes the player under its own name. Only the rows that set it so
     * have it: inside the other builders' apply blocks, `playerViewModel` is the adapter's.
     */
    abstract class PlayerRowBuilder : RowBuilder() {
        var playerViewModel: PlayerViewModel?
            get() = listArgs.playerViewModel
            set(value) { listArgs.playerViewModel = value }
    }

    class PagedSongBundle { class Builder : PlayerRowBuilder() }
    class SongDotsBundle { class Builder : RowBuilder() }
    class NamedSongDotsBundle { class Builder : RowBuilder() }
    class SongDotsEditBundle { class Builder : RowBuilder() }
    class SongPreviewBundle { class Builder : RowBuilder() }
    class EditSongBundle { class Builder : PlayerRowBuilder() }
    class SongIdBundle { class Builder : RowBuilder() }
    class Data6 { class Builder : RowBuilder() }

    /** One row's arguments, read through whichever SongMenus interface the menu action casts to. */
    @Suppress("UNCHECKED_CAST")
    class Bundle(
        private val scope: CoroutineScope?,
        private val context: Context?,
        private val song: SongColumns?,
        private val songs: PagedList<out SongColumns>?,
        private val playerViewModel: PlayerViewModel?,
        private val name: String?,
        private val index: Int,
        private val playlistCallback: Function2<CoroutineScope, List<SongColumns>, Unit>?,
        private val shareCallback: Function1<String, Unit>?,
        private val shareText: String?,
        private val addCallback: Function0<Unit>?
    ) : MenuBundle, SongMenus.PlayerSongBundle, SongMenus.NamedPagedSongBundle, SongMenus.ContextSongBundle,
        SongMenus.PlaylistChooserBundle, SongMenus.ShareBundle, SongMenus.ContextSongActionBundle,
        SongMenus.ContextSongIdBundle, SongMenus.SkipToSongBundle {
        override fun coScope(): CoroutineScope? = scope
        override fun context(): Context? = context
        override fun song(): SongColumns? = song
        override fun index(): Int = index
        override fun pagedList(): PagedList<SongColumns>? = songs as PagedList<SongColumns>?
        override fun playerViewModel(): PlayerViewModel? = playerViewModel
        override fun name(): String? = name
        override fun songsList(): List<SongColumns> = listOfNotNull(song)
        override fun choosePlaylistCallback(): Function2<CoroutineScope, List<SongColumns>, Unit>? = playlistCallback
        override fun shareString(): String? = shareText
        override fun shareCallback(): Function1<String, Unit>? = shareCallback
        override fun addSongCallback(): Function0<Unit>? = addCallback
    }

    /** The track menu (play, add to queue, add to playlist, share) under the song's art and title. */
    fun showPopupMenu(button: View, bundle: MenuBundle, song: SongColumns) {
        HeaderPopupMenu(
            button.context, SongMenus.MENU_GROUPS[2], bundle,
            SongMenus.MenuHeaderArgs(song.album_art_uri ?: "", song.title ?: ""), button
        ).show()
    }

    /** Adds the row's song to the playlist being filled (add mode). */
    fun addSong(bundle: MenuBundle): Job = SongMenus.MENU_ACTIONS[6].invoke(bundle)

    /** Removes the row's song from its user playlist. */
    fun removeSong(bundle: MenuBundle): Job = SongMenus.MENU_ACTIONS[7].invoke(bundle)

    /** Checks the add button when the song is already in the playlist [playlistId] the add-mode list fills. */
    suspend fun checkAdded(song: SongColumns, playlistId: Int, button: ToggleButton) {
        val added = IrisClientRoomDatabase.get(button.context).tracksPlayedDao().getSong(playlistId, song.song_id) != null
        withContext(Dispatchers.Main) { button.isChecked = added }
    }
}
