/*
 * Turns a paged list of song records into RecyclerView rows, choosing the holder class and layout
 * from the adapter's option type and, for play queue and user playlist options, from the view
 * type. Binding only writes the record into the holder's LiveData. Each holder's init registers
 * observers on it that fill the views and rebuild an action bundle for the click listeners.
 * ActiveSongObserver merges each row's song with the player's current song to mark the playing
 * row. In play queue and user playlist lists, edit rows can be dragged through an ItemTouchHelper
 * made on attach, and each accepted move is queued in a channel and written to the database in the
 * adapter's coroutine scope. Every holder observes with its view's context cast to LifecycleOwner,
 * so the list must be inflated from a context that is one.
 */
package app.library.playlist

import Actions
import android.annotation.SuppressLint
import app.playlist.db.moveSongRow
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.common.popup.AppUtils
import app.common.popup.ItemTouchCallback
import app.data.model.SongRecord as PlaylistSong
import app.data.model.SongColumns as SongRecord
import com.drareria.consumer.PlayerViewModel
import com.drareria.consumer.R
import com.drareria.consumer.db.IrisClientRoomDatabase
import app.network.touch.TouchAreaExpander
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

/**
 * SongsAdapter
 *
 * Gestionnaire de vues pour les objets [SongRecord]
 *
 * @param coroutineScope Requis pour lancer les coroutines
 * @param playerViewModel partage l'état du player
 * @param type describes which holders and song actions to use
 *
 */
open class SongsAdapter(
    context: Context,
    private val playerViewModel: PlayerViewModel,
    @JvmField val type: SongsOption,
    private val coroutineScope: CoroutineScope,
) :
    PagedListAdapter<SongRecord, SongsAdapter.BaseHolder>(SongDiffCallback.songDiffCallback) {

    /**
     * Set in onAttachedToRecyclerView and null before that. setMode uses it to drop the laid-out
     * rows.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Created only for PlayQueue and UserPlaylistOption lists. In any other list it stays null, so
     * a touch on an edit row's handle starts no drag.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * The player's current song as LiveData. Each ActiveSongObserver adds it as a source and
     * compares its songId with the row's song_id.
     */
    private val currentSong = playerViewModel.playerState.callback

    /**
     * Read by getItemViewType, which uses it only for UserPlaylistOption lists. It is changed only
     * through setMode.
     */
    private var mode: Mode = Mode.Normal

    /************/
    /* HOLDERS */
    /************/

    /***
     * @param itemView displayed View
     */
    open class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Written by onBindViewHolder on every bind. Observers added in the subclasses' init stay
         * for the holder's whole life, so each rebind runs all of them again. A null value is a
         * row with no record loaded.
         */
        val songLive = MutableLiveData<SongRecord?>(null)

        /** The holder's binder (the search list's wrapper binds rows through it). */
        @JvmField val binder: BaseHolder = this

        /** Shows [song] in this row. */
        fun bind(song: SongRecord?) { songLive.value = song }
    }

    /***
     * Applies a [SongRecord] to each View
     *
     */
    open class SongHolder(itemView: View) : BaseHolder(itemView) {
        val artistView: TextView = itemView.findViewById(R.id.item_song_artist)
        val titleView: TextView = itemView.findViewById(R.id.item_song_title)
        val thumbnailView: ImageView = itemView.findViewById(R.id.item_song_thumbnail)
        /**
         * A null record shows fixed text, and the thumbnail keeps whatever image it last had.
         */
        init {
            songLive.observe(itemView.context as LifecycleOwner) {
                if (it != null) {
                    artistView.text = it.artist
                    titleView.text = it.title
                    AppUtils.loadImage(itemView.context, it.album_art_uri, thumbnailView)
                    // Makes the image follow the view's outline shape instead of its rectangular
                    // bounds.
                    thumbnailView.clipToOutline = true
                } else {
                    artistView.text = "Artist"
                    titleView.text = "Title"
                }
            }
        }
    }

    /***
     * Shows whether the song is the one currently playing
     *
     */
    open class ActiveSongHolder(
        itemView: View,
        adapter: SongsAdapter
    ) : SongHolder(itemView) {
        val activeIcon: ImageView = itemView.findViewById<ImageView?>(R.id.activeSongIcon)
        /**
         * Each holder gets its own mediator, observed with the holder's lifecycle. It emits only
         * while that lifecycle is active.
         */
        val activeObserverLiveData = ActiveSongObserver(this, adapter)
        init {
            activeObserverLiveData.observe(itemView.context as LifecycleOwner) {
                setActive(it)
            }
        }
        /**
         * Shows the icon for the playing row and hides it otherwise. SelectableSongHolder
         * overrides this to toggle selected state instead.
         */
        open fun setActive(value: Boolean) {
            activeIcon.isVisible = value
        }

    }

    /**
     * Emits true when the holder's song has the same id as the player's current song. A change
     * from either source recomputes the value through update.
     */
    class ActiveSongObserver(
        private val holder: ActiveSongHolder,
        private val adapter: SongsAdapter,
    ) : MediatorLiveData<Boolean>() {

        init {
            addSource(holder.songLive, SongChangeObserver(this))
            addSource(adapter.currentSong, ActiveChangeObserver(this))
        }

        /**
         * Leaves the value untouched when the row has no record or no song_id, so such a row keeps
         * its previous flag. Example: row song_id "a" and current songId "a" gives true. The
         * player moving to "b" gives false, and no current song compares "a" with null, giving
         * false.
         */
        fun update() {
            val song = holder.songLive.value
            if (song != null) {
                val songId = song.song_id
                if (songId != null) {
                    value = songId == adapter.currentSong.value?.songId
                }
            }
        }

        /**
         * A change of the player's current song re-evaluates this row.
         */
        class ActiveChangeObserver(val parent: ActiveSongObserver) : Observer<PlaylistSong?> {
            override fun onChanged(value: PlaylistSong?) {
                parent.update()
            }
        }

        /**
         * A rebind of the row with a new record re-evaluates it against the current song.
         */
        class SongChangeObserver(val parent: ActiveSongObserver) : Observer<SongRecord?> {
            override fun onChanged(value: SongRecord?) {
                parent.update()
            }

        }
    }

    /**
     * Affiche les menus contextuels pour la vue
     *
     */
    class PopupSongHolder(
        itemView: View,
        adapter: SongsAdapter,
        actionArgsBuilder: Actions.MenuBundle.Builder,
        mainAction: (Actions.MenuBundle) -> Job
    ) : ActiveSongHolder(itemView, adapter) {

        val popupButton: Button = itemView.findViewById(R.id.popupButton)

        init {
            // Queued on the view's message queue, so it runs after construction rather than while
            // the holder is being built.
            itemView.post(
                TouchAreaExpander(
                    popupButton,
                    100,
                    itemView
                )
            )
            // The builder passed in must implement both IData2or3.Builder and IData5.Builder, or
            // these casts throw. Its song and share text are overwritten on every bind, so the
            // bundle always describes the row's current record.
            songLive.observe(itemView.context as LifecycleOwner) { song ->
                if (song != null) {
                    (actionArgsBuilder as Actions.IData2or3.Builder).setSong(song)
                    (actionArgsBuilder as Actions.IData5.Builder).setShareText(
                        itemView.context.getString(
                            R.string.player_share_text, song.title, song.artist
                        )
                    )
                    val bundle = actionArgsBuilder.build()
                    // Listeners are replaced on each bind, so clicks act on the bundle of the
                    // record now shown and not on one from a recycled row.
                    popupButton.setOnClickListener { button -> Actions.showPopupMenu(button, bundle, song) }
                    // The Job returned by mainAction is not kept.
                    itemView.setOnClickListener { mainAction(bundle) }
                }
            }
        }
    }

    /**
     * Add mode action
     *
     * @property addButton Toggle Button allowing one-shot action
     */
    class AddSongHolder(
        itemView: View, adapter: SongsAdapter, actionArgsBuilder: Actions.MenuBundle.Builder
    ) : ActiveSongHolder(itemView, adapter) {

        val addButton: ToggleButton = itemView.findViewById(R.id.addSongsButton)

        init {
            songLive.observe(itemView.context as LifecycleOwner) { song ->
                if (song != null) {
                    // Checking whether the song is already added runs on Dispatchers.Default, off
                    // the bind path, and the listeners are chosen once it has finished.
                    adapter.coroutineScope.launch(Dispatchers.Main) {
                        // The builder belongs to this holder alone, because onCreateViewHolder
                        // makes a new one per holder, so setting fields here affects no other row.
                        val builder = actionArgsBuilder as Actions.Data6.Builder
                        builder.song = song
                        // This holder is created only when the type is AddMode, so the cast holds.
                        builder.playlistId = (adapter.type as AddMode).playlistId
                        val bundle = builder.build()
                        // The branch below reads addButton.isChecked after this call has returned,
                        // so the choice of listeners follows the state it leaves on the button.
                        withContext(Dispatchers.Default) { Actions.checkAdded(song, builder.playlistId, addButton) }
                        // One lambda shared by the button and the row, so both kinds of click add
                        // the song and then disable the button.
                        val addSong = {
                            Actions.addSong(bundle)
                            addButton.isEnabled = false
                        }
                        // Adding is one-shot. After an add the button is disabled, and a song already
                        // checked gets no click action. A recycled holder drops its last song's state.
                        if (!addButton.isChecked) {
                            addButton.isEnabled = true
                            addButton.setOnClickListener { addSong() }
                            itemView.setOnClickListener { addSong() }
                        } else {
                            addButton.isEnabled = false
                            // Clears the row click left by a previous song in this recycled
                            // holder. The button's own listener is not cleared, but the button is
                            // disabled.
                            itemView.setOnClickListener(null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Search result action
     *
     */
    class PreviewSongHolder(
        itemView: View,
        adapter: SongsAdapter,
        actionArgsBuilder: Actions.MenuBundle.Builder,
        mainAction: (Actions.MenuBundle) -> Job
    ) : ActiveSongHolder(itemView, adapter) {
        init {
            songLive.observe(itemView.context as LifecycleOwner) { song ->
                if (song != null) {
                    // Builds the preview bundle for the bound song. A click passes that bundle to
                    // the main action.
                    val builder = actionArgsBuilder as Actions.IData2or3.Builder
                    builder.setSong(song)
                    val bundle = builder.build()
                    itemView.setOnClickListener { mainAction(bundle) }
                }
            }
        }
    }

    /**
     * selected state is active
     *
     */
    class SelectableSongHolder(
        itemView: View,
        adapter: SongsAdapter,
        actionArgsBuilder: Actions.MenuBundle.Builder,
        mainAction: (Actions.MenuBundle) -> Job
    ) : ActiveSongHolder(itemView, adapter) {

        init {
            songLive.observe(itemView.context as LifecycleOwner) { song ->
                if (song != null) {
                    // Unlike the other holders, this one expects an IData0 builder, and any other
                    // builder type makes the cast throw.
                    val builder = actionArgsBuilder as Actions.IData0.Builder
                    builder.setSong(song)
                    val bundle = builder.build()
                    itemView.setOnClickListener { mainAction(bundle) }
                }
            }
        }
        /**
         * Uses selected state, so the layout's state drawable shows the playing row instead of the
         * icon being hidden.
         */
        override fun setActive(value: Boolean) {
            activeIcon.isSelected = value
        }
    }

    /**
     * Horizontal track list action
     *
     */
    class HorizontalTrackHolder(
        itemView: View,
        adapter: SongsAdapter,
        actionArgsBuilder: Actions.MenuBundle.Builder,
        mainAction: (Actions.MenuBundle) -> Job
    ) : SongHolder(itemView) {

        init {
            songLive.observe(itemView.context as LifecycleOwner) { song ->
                if (song != null) {
                    val builder = actionArgsBuilder as Actions.IData2or3.Builder
                    builder.setSong(song)
                    val bundle = builder.build()
                    itemView.setOnClickListener { mainAction(bundle) }
                }
            }
            // The color is chosen once at construction, not per bind, because the adapter's type
            // never changes. Example: isTextWhite true gives white for both texts, and false gives
            // marine.
            val color: Int
            val resources: Resources
            // This holder is built only for TracksHorizontal lists, so the cast holds.
            val type1 = adapter.type as TracksHorizontal

            if (type1.isTextWhite) {
                resources = artistView.context.resources
                color = R.color.white
            } else {
                resources = artistView.context.resources
                color = R.color.marine
            }
            artistView.setTextColor(
                resources.getColor(color)
            )
            titleView.setTextColor(
                titleView.context.resources.getColor(color)
            )
        }
    }

    /**
     * Top tracks action
     *
     */
    class TopTrackHolder(
        itemView: View,
        actionArgsBuilder: Actions.MenuBundle.Builder,
        mainAction: (Actions.MenuBundle) -> Job
    ) : SongHolder(itemView) {

        init {
            songLive.observe(itemView.context as LifecycleOwner) { song ->
                if (song != null) {
                    val builder = actionArgsBuilder as Actions.IData2or3.Builder
                    builder.setSong(song)
                    val bundle = builder.build()
                    itemView.setOnClickListener { mainAction(bundle) }
                    // Clipping to the outline is set only once a record is bound. A row that never
                    // gets a record keeps its default clipping.
                    itemView.clipToOutline = true
                }
            }
        }
    }

    /**
     * Reorderable provides way to declare view reorder enabled
     *
     */
    interface Reorderable {
        /**
         * Returns whether the holder under the drag may take this one.
         */
        fun canDropOver(vh: RecyclerView.ViewHolder) : Boolean
        /**
         * Returns true when the move from one adapter position to the other is accepted.
         */
        fun onMove(fromPosition: Int, toPosition: Int): Boolean
        fun onItemSelected()
        fun onItemClear()
        /**
         * Returns ItemTouchHelper movement flags for this row.
         */
        fun movementFlags() : Int
    }

    /**
     * Drag to reorder and delete the songs of a playlist
     *
     */
    @SuppressLint("ClickableViewAccessibility")
    open class EditModeHolder(itemView: View, private val adapter: SongsAdapter) :
        ActiveSongHolder(itemView, adapter), Reorderable {
        val deleteIcon: ImageView = itemView.findViewById(R.id.delete_icon)
        val reorderHandle: ImageView = itemView.findViewById(R.id.reorder_handle)

        /**
         * Unlimited capacity means trySend in onMove never fails for lack of room. Each holder has
         * its own channel and its own collector.
         */
        private val dragState = kotlinx.coroutines.channels.Channel<Triple<Int, Int, Int>>(kotlinx.coroutines.channels.Channel.UNLIMITED)
        private val dragFlow: Flow<Triple<Int, Int, Int>> = dragState.receiveAsFlow()

        /**
         * The collector is launched in the adapter's scope, not tied to the holder, so it runs as
         * long as that scope does. Moves are written in the order they were sent.
         * distinctUntilChanged drops a move equal to the one just before it. Example: two (2, 7,
         * 3) in a row are written once, but (2, 7, 3), (2, 3, 7), (2, 7, 3) are written three
         * times.
         */
        init {
            // moves are stored one after the other: (playlist, from row, to row)
            dragFlow.buffer(Int.MAX_VALUE)
            .flowOn(Dispatchers.Default)
            .distinctUntilChanged()
            .onEach { (playlistId, fromRow, toRow) ->
                IrisClientRoomDatabase.get(itemView.context).tracksPlayedDao()
                    .moveSongRow(playlistId, fromRow, toRow)
            }.launchIn(adapter.coroutineScope)

            // The record is cast to PlaylistSong to read its playlistId, which throws for rows of
            // any other type. The delete bundle is rebuilt on each bind, so the icon always
            // removes the record now shown.
            songLive.observe(itemView.context as LifecycleOwner) { song ->
                if (song != null) {
                    val deleteBundle = Actions.SongIdBundle.Builder().apply {
                        context = itemView.context
                        scopeArgs.scope = adapter.coroutineScope
                        this.song = song
                        playlistId = (song as PlaylistSong).playlistId
                    }.build()
                    deleteIcon.setOnClickListener { Actions.removeSong(deleteBundle) }
                }
            }

            // A single-finger press on the handle starts a drag through the adapter's helper.
            // Returning false leaves the event unconsumed, so the handle's normal touch handling
            // still runs.
            reorderHandle.setOnTouchListener { _: View, event: MotionEvent ->
                if (event.action == MotionEvent.ACTION_DOWN && event.pointerCount == 1) {
                    adapter.itemTouchHelper?.startDrag(this)
                }
                false
            }
        }

        /**
         * Called when a holder is dragged over another one
         * @param fromPosition from position
         * @param toPosition to position
         */
        override fun onMove(fromPosition: Int, toPosition: Int): Boolean {
            // Negative positions, such as RecyclerView.NO_POSITION (-1) for an unbound holder, are
            // rejected.
            if (0 > fromPosition || 0 > toPosition) {
                return false
            }

            // Rows that are not loaded or are not PlaylistSong records fail the as? casts and
            // reject the move.
            val fromSong = adapter.getItem(fromPosition) as? PlaylistSong
            if (fromSong != null) {
                val toSong = adapter.getItem(toPosition) as? PlaylistSong
                if (toSong != null && fromSong.playlistId == toSong.playlistId) {
                    // Sends row ids, not adapter positions. Example: dragging the record with
                    // rowId 7 over the one with rowId 3 in playlist 2 queues (2, 7, 3). This
                    // method does not itself notify the adapter of any item move.
                    dragState.trySend(Triple(fromSong.playlistId, fromSong.rowId, toSong.rowId))
                    return true
                }
            }
            return false
        }
        /*
         * Only songs of the same playlist can be dropped over each other
         * @param vh targeted view
         */
        override fun canDropOver(vh: RecyclerView.ViewHolder): Boolean {
            // Compares the playlist id of the target row with that of this row, where an unbound
            // row counts as null. Example: rows of playlists 2 and 2 match, and 2 and 5 do not.
            // Two unbound rows, or two rows that are not PlaylistSong, both give null and match.
            val vhPlaylistId = if (0 <= vh.bindingAdapterPosition)
                (adapter.getItem(vh.bindingAdapterPosition)!! as? PlaylistSong)?.playlistId
            else
                null
            val bindPlaylistId = if (0 <= bindingAdapterPosition)
                (adapter.getItem(bindingAdapterPosition)!! as? PlaylistSong)?.playlistId
            else
                null
            return vhPlaylistId == bindPlaylistId
        }
        /*
         * Highlight the dragged object so that it can be manipulated by the user
         */
        override fun onItemSelected() {
            itemView.context.let {
                // Called when this row is picked up for dragging; the tint marks it until
                // onItemClear resets it.
                itemView.setBackgroundColor(ContextCompat.getColor(it, R.color.marine_12))
            }
        }
        /*
         * The user has finished dragging
         */
        override fun onItemClear() {
            // A background of 0 is fully transparent, which removes the drag tint.
            itemView.setBackgroundColor(0)
        }
        /*
         * @return drag up and down, no swipe
         */
        override fun movementFlags(): Int {
            // Swipe flags are 0, so rows can be dragged up or down but never swiped away.
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }
    }

    /**
     * Edit mode holder that also runs the main action on click
     *
     */
    @SuppressLint("ClickableViewAccessibility")
    class EditSongClickHolder(
        itemView: View, adapter: SongsAdapter, actionArgsBuilder: Actions.MenuBundle.Builder, mainAction: (Actions.MenuBundle) -> Job
    ) : EditModeHolder(itemView, adapter) {
        init {
            songLive.observe(itemView.context as LifecycleOwner) { song ->
                if (song != null) {
                    // Expects an IData10 builder. The playlist id comes from each bound record, so
                    // a recycled row always acts on its current record's playlist.
                    val builder = actionArgsBuilder as Actions.IData10.Builder
                    builder.setSong(song)
                    builder.setPlaylistId((song as PlaylistSong).playlistId)
                    val bundle = builder.build()
                    itemView.setOnClickListener { mainAction(bundle) }
                }
            }
        }
    }

    /**
     * Shows a play queue section title, taken from the record's artist field. A null record leaves
     * the previous text in place.
     */
    class HeaderHolder(itemView: View) : BaseHolder(itemView) {
        private val headerText: TextView = itemView.findViewById(R.id.header_text)

        init {
            songLive.observe(itemView.context as LifecycleOwner) {
                if (it != null) {
                    headerText.text = it.artist
                }
            }
        }
    }

    /****************
     * Adapter Basic
     * implementations
     * ***************/

    /**
     * Pushes the song into the holder's live data
     *
     * @param holder target view
     * @param position adapter position
     */
    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        // Setting the value notifies the holder's active observers even when the same record is
        // set again. This is what fills the views and rebuilds the listeners.
        holder.songLive.value = this.getItem(position)
    }

    /*
     * Inflates the layout item file matching the adapter type and view type
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        // Every call makes a fresh builder, so no two holders share one. The casts to
        // ChoosePlaylist, Share and Name require the option type to implement those, or creation
        // throws. currentList is read once here, so a builder keeps the paged list that was
        // current when its holder was created.
        val inflater = LayoutInflater.from(parent.context)
        return  when (val type1 = type) {
            is EmbeddedSongsOption -> {
                SelectableSongHolder(
                    inflater.inflate(R.layout.list_item_song_embedded, parent, false),
                    this,
                    Actions.PagedSongBundle.Builder().apply {
                        scopeArgs.scope = coroutineScope
                        songs = currentList
                        playerViewModel = this@SongsAdapter.playerViewModel
                        playlistId = type1.callback
                    },
                    Actions.MENU_ACTIONS[0]
                )
            }
            is SongSectionOption, is SongSectionOption2, is LocalSongs, is LocalArtist ->
                PopupSongHolder(
                    inflater.inflate(R.layout.list_item_song_dots, parent, false),
                    this,
                    Actions.SongDotsBundle.Builder().apply {
                        contextArgs.context = parent.context
                        scopeArgs.scope = coroutineScope
                        playlistArgs.action = (type as ChoosePlaylist).getCallback()
                        shareArgs.action = (type as Share).getShareCallback()
                    },
                    Actions.MENU_ACTIONS[2]
                )
            is SpotifyAlbum, is SpotifyPlaylist, is LocalAlbum, is LocalPlaylist ->
                PopupSongHolder(
                    inflater.inflate(R.layout.list_item_song_dots, parent, false),
                    this,
                    Actions.NamedSongDotsBundle.Builder().apply {
                        contextArgs.context = parent.context
                        scopeArgs.scope = coroutineScope
                        listArgs.songs = currentList
                        listArgs.playerViewModel = playerViewModel
                        listArgs.name = (type as Name).getTitle()
                        playlistArgs.action = (type as ChoosePlaylist).getCallback()
                        shareArgs.action = (type as Share).getShareCallback()
                    },
                    Actions.MENU_ACTIONS[1]
                )
            is UserPlaylistOption -> {
                // The view type comes from getItemViewType: 1 for normal rows and 2 for rows in
                // edit mode.
                when (viewType) {
                    1 -> PopupSongHolder(
                        inflater.inflate(R.layout.list_item_song_dots, parent, false),
                        this,
                        Actions.SongDotsEditBundle.Builder().apply {
                            this.contextArgs.context = parent.context
                            this.scopeArgs.scope = coroutineScope
                            this.listArgs.songs = currentList
                            this.listArgs.playerViewModel = playerViewModel
                            this.listArgs.playlistId = type1.playlistId
                            this.playlistArgs.action = (type as ChoosePlaylist).getCallback()
                            this.shareArgs.action = (type as Share).getShareCallback()
                        },
                        Actions.MENU_ACTIONS[0]
                    )
                    2 -> EditModeHolder(
                        inflater.inflate(R.layout.list_item_song_editmode, parent, false), this
                    )
                    else ->
                        BaseHolder(View(null))
                }
            }
            is SearchSpotifyOption, is SearchLocalOption ->
                PreviewSongHolder(
                    inflater.inflate(R.layout.list_item_song_preview, parent, false),
                    this,
                    Actions.SongPreviewBundle.Builder().apply {
                        scopeArgs.scope = coroutineScope
                        context = parent.context
                    },
                    Actions.MENU_ACTIONS[2]
                )
            is TracksHorizontal -> HorizontalTrackHolder(
                inflater.inflate(R.layout.list_item_song_h, parent, false),
                this,
                Actions.SongPreviewBundle.Builder().apply {
                    scopeArgs.scope = coroutineScope
                    context = parent.context
                },
                Actions.MENU_ACTIONS[2]
            )
            is TracksVerticalOption -> TopTrackHolder(
                inflater.inflate(R.layout.list_item_top_track, parent, false),
                Actions.SongPreviewBundle.Builder().apply {
                    scopeArgs.scope = coroutineScope
                    context = parent.context
                },
                Actions.MENU_ACTIONS[2]
            )
            is AddMode -> AddSongHolder(
                inflater.inflate(R.layout.list_item_song_plus, parent, false),
                this,
                Actions.Data6.Builder().apply {
                    scopeArgs.scope = coroutineScope
                    context = parent.context
                    target = type1.target
                    playlistId = type1.playlistId
                }
            )
            is PlayQueue -> {
                // The view type comes from getItemViewType: 0 for the header row and 1 for song
                // rows.
                when (viewType) {
                    0 -> HeaderHolder(
                        inflater.inflate(R.layout.list_item_header, parent, false)
                    )
                    1 -> EditSongClickHolder(
                        inflater.inflate(R.layout.list_item_song_editmode, parent, false),
                        this,
                        Actions.EditSongBundle.Builder().apply {
                            this.playerViewModel = this@SongsAdapter.playerViewModel
                            this.playlistId = type1.playlistId
                            this.scopeArgs.scope = coroutineScope
                        },
                        Actions.MENU_ACTIONS[10]
                    )
                    else ->
                        BaseHolder(View(null))
                }
            }
            else -> BaseHolder(View(null))
        }
    }

    /**
     * Enable/Disable user entries
     *
     * @param value Mode Normal or Edit User entries
     */
    fun setMode(value: Mode) {
        // For user playlists, the view type depends on the mode. For any other type, the value is
        // only stored, and getItemViewType ignores it.
        mode = value
        if (type is UserPlaylistOption) {
            // the view type depends on the mode, so the laid out children are dropped
            recyclerView?.layoutManager?.removeAllViews()
        }
    }

    /*
     * A non zero limit of the option caps the number of displayed songs
     */
    override fun getItemCount(): Int {
        // A cap of 0 means no limit. Example: 50 loaded rows with maxItems 10 shows 10, and 4 rows
        // with maxItems 10 shows 4.
        if (type.maxItems != 0) {
            return min(super.getItemCount(), type.maxItems)
        }
        return super.getItemCount()
    }

    /*
     * 0: play queue header, 1: song, 2: user playlist song in edit mode
     */
    override fun getItemViewType(position: Int): Int {
        // In PlayQueue lists every row must be loaded, since the item is read with !!. A song_id
        // of "__HEADER__" marks a header. In user playlists, any mode other than Normal gives 2,
        // and every other case gives 1.
        val type1 = type
        var viewType = 1
        if (type1 is PlayQueue) {
            if (getItem(position)!!.song_id == "__HEADER__") {
                viewType = 0
            }
        } else if (type1 is UserPlaylistOption && mode !is Mode.Normal) {
            viewType = 2
        }
        return viewType
    }

    /**
     * Makes a new ItemTouchHelper on each attach, but only for the two editable list types. Its
     * reference is stored so edit rows can start drags through it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        val type1 = type
        if (type1 is PlayQueue || type1 is UserPlaylistOption) {
            val helper = ItemTouchHelper(ItemTouchCallback())
            helper.attachToRecyclerView(this.recyclerView)
            itemTouchHelper = helper
        }
    }

    /**
     * User options can be edited or normal behaviour
     *
     */
    sealed class Mode {
        /**
         * The mode that makes user playlist rows use the edit-mode holder.
         */
        object Editing: Mode()
        /**
         * The mode that makes user playlist rows use the popup holder.
         */
        object Normal: Mode()
    }

    /** The row's song, readable by the search list's wrapper that holds this adapter. */
    public override fun getItem(position: Int): SongRecord? = super.getItem(position)
}
