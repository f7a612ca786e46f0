/*
 * Gives the Paging library a new AlbumsMediaStoreSource on each create call. Every instance
 * receives the same context, resolver, fixed search terms and search-terms LiveData.
 */
package app.library.paging;

import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.drareria.consumer.model.Albums;

/**
 * - Paging DataSource Factory
 */
public final class AlbumsMediaStoreSourceFactory extends DataSource.Factory<Integer, Albums> {
    /**
     * Context
     */
    public final Context context;
    public final ContentResolver contentResolver;
    /**
     * Search Term
     */
    public final String[] searchTerms;
    /**
     * Passed on as a reference rather than a snapshot, so every source created later reads the
     * LiveData's current terms.
     */
    public final LiveData<String[]> searchTermsLiveData;

    /**
     * - Constructor
     */
    public AlbumsMediaStoreSourceFactory(Context context,
                                         ContentResolver contentResolver,
                                         String[] searchTerms,
                                         LiveData<String[]> searchTermsLiveData
    )
    {
        this.context = context;
        this.contentResolver = contentResolver;
        this.searchTerms = searchTerms;
        this.searchTermsLiveData = searchTermsLiveData;
    }

    /**
     * - [PositionalDataSource] Paging Datasource
     * - [AlbumsMediaStoreSource] Paging Data Source: Mediastore
     */
    @Override
    public DataSource<Integer, Albums> create() {
        // Paging calls create again after a source is invalidated. The replacement shares the same
        // LiveData, so its next query uses whatever terms that LiveData holds then.
        return new AlbumsMediaStoreSource(
            context,
            contentResolver,
            searchTerms,
            searchTermsLiveData
        );
    }

}
