/*
 * Hands the paging library a new SpotifyTopTracksDataSource on each create() call, passing args
 * and the filterKey string along with the shared progress, connectivity and error objects.
 */
package app.library.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.network.touch.ConnectivityLiveData
import com.drareria.consumer.model.ErrorData
import com.drareria.consumer.model.Song

class SongDataSourceFactory(
    val args: Array<String>?,
    val filterKey: String?,
    val showProgressLiveData: LiveData<Boolean>,
    val connectivityLiveData: ConnectivityLiveData,
    val errorLiveData: LiveData<ErrorData>): DataSource.Factory<Int, Song>() {
        override fun create(): DataSource<Int, Song> {
            // Callers must pass MutableLiveData for progress and errors, or these casts throw
            // ClassCastException.
            return SpotifyTopTracksDataSource(args, filterKey, showProgressLiveData as MutableLiveData<Boolean>, connectivityLiveData, errorLiveData as MutableLiveData<ErrorData>)
        }
}
