package app.library

import android.content.Context
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.common.popup.AppUtils
import app.library.paging.SongDataSourceFactory
import app.network.touch.ConnectivityLiveData
import com.drareria.consumer.model.ErrorData
import com.drareria.consumer.model.Song
import app.data.model.SongColumns as ISong

/**
 *
 *
 * Song list view model
 */
class SongListViewModel2(context: Context,
                         showProgressLiveData: LiveData<Boolean>,
                         connectivityLiveData: ConnectivityLiveData,
                         errorLiveData: LiveData<ErrorData>): ViewModel() {

    // Region properties
    private val showProgressLiveData: LiveData<Boolean>
    private val connectivityLiveData: ConnectivityLiveData
    private val errorData: LiveData<ErrorData>
    /**
     * Set only by loadSongs; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var songsFactory: DataSource.Factory<Int, Song>
    /**
     * Each loadSongs call replaces this with a new LiveData, so observers must subscribe after the
     * call and again after any later call.
     */
    lateinit var SongList: LiveData<PagedList<ISong>>
    // End region


    /**
     *
     *
     * Init block expression
     */
    init {
        this.showProgressLiveData = showProgressLiveData
        this.connectivityLiveData  = connectivityLiveData
        this.errorData = errorLiveData
    }


    /**
     *
     *
     * Build the paged song list for the given arguments
     *
     * @param album Values handed to the data source factory; also give the page size
     * @param artist Value handed to the data source factory
     */
    fun loadSongs(album: Array<String>?, artist: String?)  {
        // The page size is derived from the album values, so the array also decides how many rows
        // each load asks for.
        val pgSize =  AppUtils.pageSizeOf(album)
        val pagedConfig = PagedList.Config.Builder()
            .setPageSize(pgSize)
            .setEnablePlaceholders(false)
            .build()
        songsFactory = SongDataSourceFactory(album,
            artist,
            this.showProgressLiveData,
            this.connectivityLiveData,
            this.errorData)
        // Page loads run on the shared IO executor, never on the main thread.
        val fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
        // Generic arguments are erased, so this cast is not checked when it runs; items are read
        // as ISong only when observers touch them.
        @Suppress("UNCHECKED_CAST")
        SongList = LivePagedListBuilder<Int, Song>(songsFactory, pagedConfig)
            .setFetchExecutor(fetchExecutor)
            .build() as LiveData<PagedList<ISong>>
    }


}

/** The top tracks list under the names the library home and the Spotify screen read it by. */
val SongListViewModel2.songsList: LiveData<PagedList<ISong>> get() = SongList
@JvmName("songListOf")
fun SongListViewModel2.getSongList(): LiveData<PagedList<ISong>> = SongList
