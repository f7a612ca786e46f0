/*
 * Lets the playlist and song screens fill SongMenus' bundle builders through small named groups of
 * properties. Every property passes straight through to one field of a sub-builder, so the wrapper
 * objects hold no state of their own. Writing a property changes the builder at once, and reading
 * one shows whatever the builder holds. The extension properties build a fresh wrapper on every
 * access, which works for that reason: all writes land on the same builder.
 */
package app.library

import android.content.Context
import androidx.paging.PagedList
import app.data.model.SongColumns
import com.drareria.consumer.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import unnamed.SongMenus


/**
 * The own-playlist menu's arguments (menu group 0: play, add songs, add to queue, add to playlist,
 * edit, delete) under the editable playlist screen's names, on the view model's CombinedPlayerBundle
 * builder; a config's userPlaylistId is the bundle's index.
 */
@Suppress("UNCHECKED_CAST")
class RequestConfig(private val builder: SongMenus.CombinedPlayerBundle.Builder) {

    inner class PlaySongConfig {
        /**
         * The setter's cast is unchecked, because type arguments are erased at run time. A list of
         * any SongColumns subtype is therefore stored as PagedList<SongColumns> with no check.
         */
        var songs: PagedList<out SongColumns>?
            get() = builder.pagedSongPlayerBuilder.pagedList
            set(value) { builder.pagedSongPlayerBuilder.pagedList = value as PagedList<SongColumns>? }
        var player: PlayerViewModel?
            get() = builder.pagedSongPlayerBuilder.playerViewModel
            set(value) { builder.pagedSongPlayerBuilder.playerViewModel = value }
        /**
         * Writes only pagedSongPlayerBuilder's index. The delete action keeps its own index in
         * deleteBuilder, so a screen that needs both must set both userPlaylistId properties.
         */
        var userPlaylistId: Int?
            get() = builder.pagedSongPlayerBuilder.index
            set(value) { builder.pagedSongPlayerBuilder.index = value }
    }

    /**
     * Fills contextPagedSongBuilder, the sub-builder of the same name that ContextOption fills on
     * the named bundle builder.
     */
    inner class SongCloningConfig {
        var context: Context?
            get() = builder.contextPagedSongBuilder.context
            set(value) { builder.contextPagedSongBuilder.context = value }
        var userPlaylist: PagedList<out SongColumns>?
            get() = builder.contextPagedSongBuilder.pagedList
            set(value) { builder.contextPagedSongBuilder.pagedList = value as PagedList<SongColumns>? }
    }

    inner class AddToPlaylistConfig {
        var songs: PagedList<out SongColumns>?
            get() = builder.playlistBuilder.pagedList
            set(value) { builder.playlistBuilder.pagedList = value as PagedList<SongColumns>? }
        /**
         * The getter's cast is unchecked too, so a stored callback of another function type is
         * caught only when it is invoked.
         */
        var choosePlaylistAction: Function2<CoroutineScope, List<SongColumns>, Unit>?
            get() = builder.playlistBuilder.choosePlaylistCallback as Function2<CoroutineScope, List<SongColumns>, Unit>?
            set(value) { builder.playlistBuilder.choosePlaylistCallback = value }
    }

    inner class AddSongsConfig {
        var action: Function0<Unit>?
            get() = builder.addUiBuilder.addUICallback
            set(value) { builder.addUiBuilder.addUICallback = value }
    }

    /**
     * EditingConfig and AddSongsConfig differ only in the sub-builder that stores their action.
     */
    inner class EditingConfig {
        var action: Function0<Unit>?
            get() = builder.editBuilder.editCallback
            set(value) { builder.editBuilder.editCallback = value }
    }

    /**
     * Its context and index are separate from those in the other groups, so setting
     * SongCloningConfig.context gives the delete action no context.
     */
    inner class DeletionConfig {
        var context: Context?
            get() = builder.deleteBuilder.context
            set(value) { builder.deleteBuilder.context = value }
        var userPlaylistId: Int?
            get() = builder.deleteBuilder.index
            set(value) { builder.deleteBuilder.index = value }
        var afterDelete: Function0<Unit>?
            get() = builder.deleteBuilder.deleteCallback
            set(value) { builder.deleteBuilder.deleteCallback = value }
    }

    /**
     * Each group is created once per RequestConfig and reaches the builder through this wrapper.
     */
    val playSongConfig = PlaySongConfig()
    val songCloningConfig = SongCloningConfig()
    val addToPlaylistConfig = AddToPlaylistConfig()
    val addSongsConfig = AddSongsConfig()
    val userPlaylistEditingConfig = EditingConfig()
    val userPlaylistDeletionConfig = DeletionConfig()
}

/**
 * Each read builds a new RequestConfig. Because the groups store nothing, setting
 * builder.playSongConfig.songs and then builder.playSongConfig.player fills one and the same
 * builder.
 */
val SongMenus.CombinedPlayerBundle.Builder.playSongConfig get() = RequestConfig(this).playSongConfig
val SongMenus.CombinedPlayerBundle.Builder.songCloningConfig get() = RequestConfig(this).songCloningConfig
val SongMenus.CombinedPlayerBundle.Builder.addToPlaylistConfig get() = RequestConfig(this).addToPlaylistConfig
val SongMenus.CombinedPlayerBundle.Builder.addSongsConfig get() = RequestConfig(this).addSongsConfig
val SongMenus.CombinedPlayerBundle.Builder.userPlaylistEditingConfig get() = RequestConfig(this).userPlaylistEditingConfig
val SongMenus.CombinedPlayerBundle.Builder.userPlaylistDeletionConfig get() = RequestConfig(this).userPlaylistDeletionConfig

/**
 * The songs screen's header-menu options (play the list, queue it, add it to a playlist, share),
 * named as the screen sets them, on SongMenus' CombinedNamedPlayerBundle builder.
 */
@Suppress("UNCHECKED_CAST")
class SongListOptions(private val builder: SongMenus.CombinedNamedPlayerBundle.Builder) {
    /**
     * The same play action as PlaySongConfig but on the named bundle, where a title takes the
     * place of the index.
     */
    inner class PlayOption {
        var songs: PagedList<out SongColumns>?
            get() = builder.namedPagedPlayerBuilder.pagedList
            set(value) { builder.namedPagedPlayerBuilder.pagedList = value as PagedList<SongColumns>? }
        var playerViewModel: PlayerViewModel?
            get() = builder.namedPagedPlayerBuilder.playerViewModel
            set(value) { builder.namedPagedPlayerBuilder.playerViewModel = value }
        var title: String?
            get() = builder.namedPagedPlayerBuilder.name
            set(value) { builder.namedPagedPlayerBuilder.name = value }
    }

    inner class ContextOption {
        var context: Context?
            get() = builder.contextPagedSongBuilder.context
            set(value) { builder.contextPagedSongBuilder.context = value }
        var songs: PagedList<out SongColumns>?
            get() = builder.contextPagedSongBuilder.pagedList
            set(value) { builder.contextPagedSongBuilder.pagedList = value as PagedList<SongColumns>? }
    }

    inner class PlaylistOption {
        var songs: PagedList<out SongColumns>?
            get() = builder.playlistBuilder.pagedList
            set(value) { builder.playlistBuilder.pagedList = value as PagedList<SongColumns>? }
        var callback: Function2<CoroutineScope, List<SongColumns>, Unit>?
            get() = builder.playlistBuilder.choosePlaylistCallback as Function2<CoroutineScope, List<SongColumns>, Unit>?
            set(value) { builder.playlistBuilder.choosePlaylistCallback = value }
    }

    inner class ShareOption {
        /**
         * The read is an unchecked cast, as in PlaylistOption. The text is stored apart from the
         * callback, so both must be set.
         */
        var callback: Function1<String, Unit>?
            get() = builder.shareBuilder.shareCallback as Function1<String, Unit>?
            set(value) { builder.shareBuilder.shareCallback = value }
        var text: String?
            get() = builder.shareBuilder.shareString
            set(value) { builder.shareBuilder.shareString = value }
    }

    val playOption = PlayOption()
    val contextOption = ContextOption()
    val playlistOption = PlaylistOption()
    val shareOption = ShareOption()
}

/**
 * Built anew on each read, like the RequestConfig properties; all four write into this builder.
 */
val SongMenus.CombinedNamedPlayerBundle.Builder.playOption get() = SongListOptions(this).playOption
val SongMenus.CombinedNamedPlayerBundle.Builder.contextOption get() = SongListOptions(this).contextOption
val SongMenus.CombinedNamedPlayerBundle.Builder.playlistOption get() = SongListOptions(this).playlistOption
val SongMenus.CombinedNamedPlayerBundle.Builder.shareOption get() = SongListOptions(this).shareOption
