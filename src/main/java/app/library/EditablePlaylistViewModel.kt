/*
 * Holds a playlist id, a paged song list and an updater that saves playlist name edits to the Room
 * database. Each name set on the updater's nameLiveData is sent into a one-slot channel. A
 * collector started on the IO dispatcher reads that channel as a flow and runs an
 * UpdatePlaylistNameTask in a Room transaction for the current playlistId. That id is read when
 * each update runs, so it should be set before names are written. Both menu builders get
 * viewModelScope as their coroutine scope in the init block.
 */
package app.library

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.room.CoroutinesRoom
import app.network.touch.ConnectivityLiveData
import app.playlist.db.PlaylistDaoImpl
import app.playlist.db.UpdatePlaylistNameTask
import com.drareria.consumer.db.IrisClientRoomDatabase
import com.drareria.consumer.model.ErrorData
import app.data.model.SongRecord
import unnamed.SongMenus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 *
 *
 * Model class for an editable playlist
 *
 * @param context Context
 * @param showProgressLiveData Show progress data
 * @param connectivityLiveData Connectivity data
 * @param errorLiveData Error data
 * @param coroutineScope Coroutine scope
 */
internal class EditablePlaylistViewModel(val context: Context,
                                         showProgressLiveData: LiveData<Boolean>,
                                         connectivityLiveData: ConnectivityLiveData,
                                         errorLiveData: LiveData<ErrorData>,
                                         private val coroutineScope: CoroutineScope) : ViewModel() {

    // Attributes
    var playlistId: Int = 0
    /**
     * Must be assigned before any read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var songList: LiveData<PagedList<SongRecord>>
    /**
     * Created on first access, starting as false.
     */
    val flagState by lazy { MutableLiveData(false) }
    /**
     * Building the updater here starts its collector while the view model is being constructed.
     */
    val nameUpdater = PlaylistNameUpdater()
    val requestConfig: SongMenus.CombinedPlayerBundle.Builder


    /** Query configuration */
    val queryConfig: SongMenus.ContextSongActionBundleImpl.Builder




    /**
     *
     *
     * Init block
     */
    init {
        requestConfig = SongMenus.CombinedPlayerBundle.Builder(null, null, null, null, null, null, null, 127)
        // Work launched in viewModelScope is cancelled when the view model is cleared.
        requestConfig.scopeBuilder.coScope = viewModelScope
        queryConfig   = SongMenus.ContextSongActionBundleImpl.Builder()
        queryConfig.scopeBuilder.coScope = viewModelScope
    }


    /**
     *
     *
     * Playlist name updater
     */
    internal inner class PlaylistNameUpdater() {

        // Members
        val nameChannel = Channel<String>(1)
        /**
         * With capacity 1, a second send suspends until the collector takes the first name.
         */
        val nameChannelFlow = nameChannel.receiveAsFlow()

        /** The name field writes here (PlaylistNameTextWatcher); each name goes to the channel the updater reads. */
        @JvmField
        val nameLiveData: MutableLiveData<String> = object : MutableLiveData<String>() {
            override fun setValue(value: String?) {
                super.setValue(value)
                // send can suspend when the buffer is full, so it is launched rather than run
                // inside setValue on the caller's thread; null values are stored but never saved.
                if (value != null) viewModelScope.launch { nameChannel.send(value) }
            }
        }


        /**
         *
         *
         * Init block expression
         */
        init {
            // collectLatest cancels an update still running when a newer name arrives, so after
            // quick typing the last name is the one saved.
            viewModelScope.launch(Dispatchers.IO) { nameChannelFlow.collectLatest{ nameValue: String ->
                val playDao = IrisClientRoomDatabase.get(context).playlistDao() as PlaylistDaoImpl
                // The cast reaches the DAO's database; passing true runs the task inside a
                // transaction.
                CoroutinesRoom.execute(playDao.database, true, UpdatePlaylistNameTask(playDao, nameValue, playlistId))
            }
            }
        }


    }

    /**
     * Loads the songs of the playlist into songList (EditablePlaylistLoadSongs).
     */
    suspend fun loadSongs(playlistId: Int) = EditablePlaylistLoadSongs(this, playlistId)()
}
