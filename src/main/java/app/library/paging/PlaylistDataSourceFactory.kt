/*
 * Produces a fresh SpotifyPlaylistSource on each create() call and hands every instance the same
 * args, optional filter LiveData and shared progress, connectivity and error objects.
 */
package app.library.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.network.touch.ConnectivityLiveData
import com.drareria.consumer.model.ErrorData
import com.drareria.consumer.model.Playlists

class PlaylistDataSourceFactory(val args: Array<String>?,
                                val showProgress: LiveData<Boolean>,
                                val connectivityLiveData: ConnectivityLiveData,
                                val errorLiveData: LiveData<ErrorData>,
                                val filter: LiveData<Array<String>>?) : DataSource.Factory<Int, Playlists>() {
    override fun create(): DataSource<Int, Playlists> {
        // Callers must pass MutableLiveData for progress and errors, or these casts throw
        // ClassCastException.
        return SpotifyPlaylistSource(args, showProgress as MutableLiveData<Boolean>, connectivityLiveData, errorLiveData as MutableLiveData<ErrorData>, filter)
    }

}
