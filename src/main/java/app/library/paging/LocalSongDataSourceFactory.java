package app.library.paging;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.drareria.consumer.model.Song;

/**
 * The factory for the [LocalSongDataSource] object for the [Song] object.<br>
 * <br>
 *
 * @param context The context for use to access the [ContentResolver] object.
 * @param filters For sql function queries.
 * @param filterLiveData For sql function queries.
 */
public final class LocalSongDataSourceFactory extends DataSource.Factory<Integer, Song> {

    public final Context context;

    public final String[] filters;

    public final LiveData<String[]> filterLiveData;

    /**
     * Builds a new source on every call, since the paging library needs a fresh one after the
     * previous source is invalidated. All sources share these fields, so each one reads the
     * current filterLiveData value.
     */
    @Override
    public DataSource<Integer, Song> create() {

        DataSource<Integer, Song> mSongDataSourceFactory =
                new LocalSongDataSource(context, filters, filterLiveData);
        return mSongDataSourceFactory;
    }

    public LocalSongDataSourceFactory(Context context,
                               String[] filters, LiveData<String[]> filterLiveData) {

        this.context = context;
        this.filters = filters;
        this.filterLiveData = filterLiveData;
    }
}
