/*
 * Builds a fresh AlbumsSpotifySource on each create() call, as the paging library needs after an
 * invalidation, and hands every instance the same args, filter and shared progress, connectivity
 * and error objects.
 */
package app.library.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.network.touch.ConnectivityLiveData
import com.drareria.consumer.model.Albums
import com.drareria.consumer.model.ErrorData

class AlbumDataSourceFactory(val args: Array<String>?,
                             val showProgressLiveData: LiveData<Boolean>,
                             val connectivityLiveData: ConnectivityLiveData,
                             val errorLiveData: LiveData<ErrorData>,
                             val filter: LiveData<Array<String>>?) : DataSource.Factory<Int, Albums>() {
    override fun create(): DataSource<Int, Albums> {
        // Callers must pass MutableLiveData for progress and errors, or these casts throw
        // ClassCastException.
        return AlbumsSpotifySource(args, showProgressLiveData as MutableLiveData<Boolean>, connectivityLiveData, errorLiveData as MutableLiveData<ErrorData>, filter)
    }

}
