/*
 * Builds a paged LiveData list of songs from a source chosen by the kind of SongSource passed to
 * loadSongs. Search sources get a network-backed factory fed with the progress, connectivity,
 * error and names LiveData given to the constructor. Stored and downloaded sources get Room or
 * local factories. Each loadSongs call replaces songList with a new LiveData object, so observers
 * must attach after the call. Reading songList or songsList before the first call throws, because
 * songList is lateinit.
 */
package app.library

import android.content.Context
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.data.model.SongColumns
import app.library.paging.LocalSongDataSourceFactory
import app.library.paging.SongSearchDataSourceFactory
import com.drareria.consumer.db.IrisClientRoomDatabase
import com.drareria.consumer.model.ErrorData
import app.network.touch.ConnectivityLiveData
import app.common.popup.AppUtils
import unnamed.SongMenus

class SongListViewModel(
    private val context: Context,
    showProgressLiveData: LiveData<Boolean>,
    connectivityLiveData: ConnectivityLiveData,
    errorLiveData: LiveData<ErrorData>,
    private val names: LiveData<Array<String>>?
) : ViewModel() {
    // LiveData pushed into the DataSource
    private val showProgress = showProgressLiveData //live data holds a boolean
    private val connectivity = connectivityLiveData
    private val error = errorLiveData

    /**
     * Both builders get viewModelScope, so any coroutine launched in that scope is cancelled when
     * this ViewModel is cleared.
     */
    val songNetwork = SongMenus.CombinedNamedPlayerBundle.Builder(null, null, null, null, null, 31).apply { scopeBuilder.coScope = viewModelScope }
    val playlistNetwork = SongMenus.ContextSongActionBundleImpl.Builder().apply { scopeBuilder.coScope = viewModelScope }

    // LiveData pulled from the DataSource
    lateinit var songList: LiveData<PagedList<SongColumns>>

    /**
     * Holds the factory behind the most recent songList. It stays null until loadSongs first
     * completes its factory choice.
     */
    private var sourceFactory: DataSource.Factory<Int, SongColumns>? = null

    /**
     * Builds [songList] from the data source selected by [sourceType].
     */
    fun loadSongs(source: Array<String>? = null, sourceType: SongSource, callback: PagedList.BoundaryCallback<SongColumns>? = null) {
        // Set up PagedList

        val config = when (sourceType is SongSource.FilteredSource) {
            // Search results load without placeholders, so the list grows as pages arrive. A
            // prefetch distance of one page asks for the next page once that many rows remain. For
            // example, a page size of 20 gives a first load of 60 items and a fetch when 20 rows
            // remain.
            true -> {
                val pageSize = AppUtils.pageSizeFor(source)

                // A page size below one ends the call with IllegalArgumentException before any
                // factory is built, leaving songList and sourceFactory as they were.
                if (pageSize < 1) {
                    throw IllegalArgumentException("Page size must be a positive number")
                }
                val initialSize = pageSize * 3
                if (pageSize == 0) {
                    throw java.lang.IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.")
                }

                PagedList.Config.Builder()
                    .setPageSize(pageSize)
                    .setPrefetchDistance(pageSize)
                    .setEnablePlaceholders(false)
                    .setInitialLoadSizeHint(initialSize)
                    .setMaxSize(Integer.MAX_VALUE)
                    .build()
            }
            // Other sources enable placeholders, so a source that reports its total count gives a
            // full-size list whose unloaded rows are null until their page arrives.
            false -> {
                val pageSize = AppUtils.pageSizeFor(source)

                if (pageSize < 1) {
                    throw IllegalArgumentException("Page size must be a positive number")
                }
                PagedList.Config.Builder()
                    .setPageSize(pageSize)
                    .setPrefetchDistance(pageSize)
                    .setEnablePlaceholders(true)
                    .setInitialLoadSizeHint(pageSize * 3)
                    .setMaxSize(Integer.MAX_VALUE)
                    .build()
            }
        }

        // The sealed SongSource hierarchy makes this when exhaustive, so a new subclass must be
        // mapped here before the code compiles. AllSongsSource uses the first entry of source as
        // its search term: a null source throws NullPointerException and an empty array throws an
        // index error.
        val factory: DataSource.Factory<Int, SongColumns> =
            when (sourceType) {
                is SongSource.FilteredSource -> SongSearchDataSourceFactory(
                    source,
                    sourceType.query,
                    sourceType.source,
                    sourceType.filter,
                    sourceType.sort,
                    showProgress,
                    connectivity,
                    error,
                    names
                ) as DataSource.Factory<Int, SongColumns>
                is SongSource.PlayableSource.AlbumSource -> IrisClientRoomDatabase.get(context)
                    .tracksPlayedDao().getShuffledSongs(sourceType.albumId) as DataSource.Factory<Int, SongColumns>
                is SongSource.DownloadedSource -> LocalSongDataSourceFactory(
                    context,
                    source,
                    names
                ) as DataSource.Factory<Int, SongColumns>
                is SongSource.PlayableSource.ArtistSource -> IrisClientRoomDatabase.get(context)
                    .tracksPlayedDao().getPlaylistSongs(sourceType.artistName) as DataSource.Factory<Int, SongColumns>
                is SongSource.PlayableSource.PlaylistSource -> IrisClientRoomDatabase.get(context)
                    .tracksPlayedDao().getQueueSongs(sourceType.playlistId) as DataSource.Factory<Int, SongColumns>
                is SongSource.AllSongsSource -> IrisClientRoomDatabase.get(context).tracksPlayedDao()
                    .searchSongs(source?.get(0)!!) as DataSource.Factory<Int, SongColumns>
                is SongSource.FavoritesSource -> IrisClientRoomDatabase.get(context)
                    .tracksPlayedDao().allTracks as DataSource.Factory<Int, SongColumns>
            }

        // Records the factory that the LiveData built below reads from.
        sourceFactory = factory

        // This builds a LiveData<PagedList<Song>> that handles all creation of
        // PagedLists internally:
        songList = LivePagedListBuilder(factory, config)
            .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
            .setBoundaryCallback(callback)
            .build()

        // So now songList can be used to get the current PagedList, and to be
        // notified when the current PagedList is updated.
    }

    /** The song list under the name the search page's observer reads. */
    val songsList: LiveData<PagedList<SongColumns>> get() = songList
}
