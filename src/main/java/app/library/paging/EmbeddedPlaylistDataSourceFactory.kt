/*
 * Produces a fresh CuratedPlaylistSource on each create() call, passing args, playlistType and
 * embeddedPlaylistImageUri along with progress, connectivity and error objects that every produced
 * source shares.
 */
package app.library.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.network.touch.ConnectivityLiveData
import com.drareria.consumer.model.ErrorData
import com.drareria.consumer.model.Playlists

class EmbeddedPlaylistDataSourceFactory(val args: Array<String>?,
                            val showProgress: LiveData<Boolean>,
                             val connectivityLiveData: ConnectivityLiveData,
                             val errorLiveData: LiveData<ErrorData>,
                             val playlistType: Int,
                             val embeddedPlaylistImageUri: String) : DataSource.Factory<Int, Playlists>() {
    override fun create(): DataSource<Int, Playlists> {
        // showProgress and errorLiveData must really be MutableLiveData, or these casts throw
        // ClassCastException.
        return CuratedPlaylistSource(args, showProgress as MutableLiveData<Boolean>, connectivityLiveData, errorLiveData as MutableLiveData<ErrorData>, playlistType, embeddedPlaylistImageUri)
    }

}
