/*
 * Builds a new ArtistPositionalDataSource for the Paging library on every create call. Each one
 * gets the same context, resolver, fixed search terms and search-terms LiveData.
 */
package app.library.paging;

import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.drareria.consumer.model.Artists;

/**
 * - Paging DataSource Factory
 */
public final class ArtistsMediaStoreSourceFactory extends DataSource.Factory<Integer, Artists> {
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
     * Kept as a reference rather than a snapshot, so later term changes reach every source created
     * afterwards.
     */
    public final LiveData<String[]> searchTermsLiveData;

    /**
     * - Constructor
     */
    public ArtistsMediaStoreSourceFactory(Context context,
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

    @Override
    public DataSource<Integer, Artists> create() {
        // A new instance per call lets Paging replace an invalidated source. Through the shared
        // LiveData reference the replacement sees the latest terms.
        return new ArtistPositionalDataSource(
                context,
                contentResolver,
                searchTerms,
                searchTermsLiveData
        );
    }
}
