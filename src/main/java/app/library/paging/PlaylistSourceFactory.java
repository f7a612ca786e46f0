/*
 * Paging factory that keeps a context, content resolver, playlist ids and a LiveData of selected
 * ids, and passes all four to a new PlaylistPositionalDataSource whenever the paging library asks
 * for a source.
 */
package app.library.paging;

import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.drareria.consumer.model.Playlists;

public final class PlaylistSourceFactory extends androidx.paging.DataSource.Factory<Integer, Playlists> {
    public final Context context;
    public final ContentResolver contentResolver;
    public final String[] playlistIds;
    public final LiveData<String[]> selectedIdsLiveData;

    public PlaylistSourceFactory(Context context, ContentResolver contentResolver, String[] playlistIds , LiveData<String[]> selectedIdsLiveData) {
        this.context = context;
        this.contentResolver = contentResolver;
        this.playlistIds = playlistIds;
        this.selectedIdsLiveData = selectedIdsLiveData;
    }

    @Override
    public androidx.paging.DataSource<Integer, Playlists> create() {
        // A fresh source on each call, since the paging library asks the factory again after a
        // source is invalidated.
        return new PlaylistPositionalDataSource(context, contentResolver,playlistIds, selectedIdsLiveData);
    }
}
