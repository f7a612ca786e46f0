/*
 * Builds a new TracksSpotifySource on each create() call and forwards the query, sort key, sort
 * order, search text and optional filter LiveData unchanged. Every source made after an
 * invalidation therefore sees the same search parameters and shares the progress, connectivity and
 * error objects.
 */
package app.library.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.network.touch.ConnectivityLiveData
import com.drareria.consumer.model.ErrorData
import com.drareria.consumer.model.Song

class SongSearchDataSourceFactory(val args: Array<String>?,
                          val query: String?,
                          val sortKey:String?,
                          val sortOrder: String?,
                          val searchText: String?,
                          val showProgressLiveData: LiveData<Boolean>,
                          val connectivityLiveData: ConnectivityLiveData,
                          val errorLiveData: LiveData<ErrorData>,
                          val filter: LiveData<Array<String>>?) : DataSource.Factory<Int, Song>() {

    override fun create(): DataSource<Int, Song> {
        // Both LiveData casts throw ClassCastException unless callers supplied MutableLiveData.
        return TracksSpotifySource(args, query, sortKey, sortOrder, searchText, showProgressLiveData as MutableLiveData<Boolean>, connectivityLiveData, errorLiveData as MutableLiveData<ErrorData>, filter)
    }
}
