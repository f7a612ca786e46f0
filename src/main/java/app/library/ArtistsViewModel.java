/*
 * Holds the paged list of artists for a library or search screen. The list does not exist until
 * initArtistsList picks a data source factory and wraps it in a LivePagedListBuilder. That factory
 * is either a Room query for one id, a remote artist factory when isSpotify is set, or a
 * MediaStore reader. The progress, connectivity, error and id LiveData passed in at construction
 * are forwarded unchanged to the factory that needs them, so each screen reads state from the same
 * objects it handed over.
 */
package app.library;

import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.PagedList;

import app.library.paging.ArtistDataSourceFactory;
import app.library.paging.ArtistsMediaStoreSourceFactory;
import app.network.touch.ConnectivityLiveData;
import app.common.popup.AppUtils;

import com.drareria.consumer.db.IrisClientRoomDatabase;
import com.drareria.consumer.model.Artists;
import com.drareria.consumer.model.ErrorData;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class ArtistsViewModel extends ViewModel {
    /**
     * Null until initArtistsList runs, and replaced by a new LiveData on each later call.
     */
    public LiveData<PagedList<Artists>> artistsList;
    public final Context context;
    public final ContentResolver contentResolver;
    public final ConnectivityLiveData connectivity;
    /**
     * The factory behind the current artistsList, kept so the source of the latest list stays
     * reachable.
     */
    public DataSource.Factory<Integer, Artists> dataSourceFactory;
    public final LiveData<ErrorData> errorData;
    public final LiveData<Boolean> showProgress;
    /**
     * Unlike the other constructor arguments, idsLiveData is not checked for null and may be
     * stored as null.
     */
    public final LiveData<String[]> idsLiveData;

    public ArtistsViewModel(Context context, ContentResolver contentResolver, LiveData<Boolean> showProgressLiveData,
                            ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> errorLiveData,
                            LiveData<String[]> idsLiveData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
        Intrinsics.checkNotNullParameter(showProgressLiveData, "showProgressLiveData");
        Intrinsics.checkNotNullParameter(connectivityLiveData, "connectivityLiveData");
        Intrinsics.checkNotNullParameter(errorLiveData, "errorLiveData");
        this.context = context;
        this.contentResolver = contentResolver;
        this.showProgress = showProgressLiveData;
        this.connectivity = connectivityLiveData;
        this.errorData = errorLiveData;
        this.idsLiveData = idsLiveData;
    }

    /**
     * Throws an uninitialized-property exception when called before initArtistsList has built the
     * list.
     */
    public final LiveData<PagedList<Artists>> getArtistsList() {
        LiveData<PagedList<Artists>> factoryLiveData = this.artistsList;
        if (factoryLiveData != null) {
            return factoryLiveData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("artistsList");
        return null;
    }

    /**
     * Mask bit 1 nulls ids, bit 4 sets isInsert to false and bit 8 nulls boundaryCallback. isSpotify
     * has no default and is always passed through as given.
     */
    public static void initArtistsList$default(ArtistsViewModel artistsViewModel,
                                               String[] ids, boolean isSpotify, boolean isInsert,
                                               PagedList.BoundaryCallback boundaryCallback,
                                               int i) {
        if ((i & 1) != 0) {
            ids = null;
        }
        if ((i & 4) != 0) {
            isInsert = false;
        }
        if ((i & 8) != 0) {
            boundaryCallback = null;
        }
        artistsViewModel.initArtistsList(ids, isSpotify, isInsert, boundaryCallback);
    }

    private final void initArtistsList(String[] ids, boolean isSpotify, boolean isInsert,
                                       PagedList.BoundaryCallback<Artists> boundaryCallback) {
        // The page size comes from AppUtils.getPageSize, computed from the ids (which may be
        // null).
        int pageSize = AppUtils.getPageSize(ids);
        Executor notifyExecutor = androidx.arch.core.executor.ArchTaskExecutor.getMainThreadExecutor();
        Executor fetchExecutor = androidx.arch.core.executor.ArchTaskExecutor.getIOThreadExecutor();

        // Placeholders are off, so the list holds only loaded rows. The first load asks for three
        // pages, for example 60 rows when pageSize is 20.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize * 3)
                .build();

        DataSource.Factory<Integer, Artists> factory;
        // An insert with non-empty ids reads artists from the Room song DAO, keyed by ids[0] only.
        // Otherwise isSpotify picks ArtistDataSourceFactory, and anything else uses
        // ArtistsMediaStoreSourceFactory.
        if (isInsert && ids != null && ids.length != 0) {
            factory = IrisClientRoomDatabase.Companion.get(context).tracksPlayedDao().getArtists(ids[0]);
        } else if (isSpotify) {
            factory = new ArtistDataSourceFactory(ids, showProgress, connectivity, errorData, idsLiveData);
        } else {
            factory = new ArtistsMediaStoreSourceFactory(context, contentResolver, ids, idsLiveData);
        }

        // The field is written before it is read back, so the builder below always receives the
        // factory just chosen.
        dataSourceFactory = factory;
        DataSource.Factory<Integer, Artists> dataSource = dataSourceFactory;
        if (dataSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataSource");
            throw null;
        }

        // the boundary callback is never passed on
        artistsList = new androidx.paging.LivePagedListBuilder(dataSource, config).setFetchExecutor(fetchExecutor).build();
    }
}
