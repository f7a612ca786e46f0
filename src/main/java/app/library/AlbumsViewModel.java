/*
 * Holds the inputs the album list needs (a context, a progress flag, connectivity, errors and
 * search terms) and turns them into a paged LiveData of Albums. buildAlbumsList$default picks one
 * of three data source factories, wraps it with a PagedList configuration and stores the result in
 * albumsList. getAlbumsList only returns that stored value, so a build must run first or the call
 * throws. Each build replaces both dataSourceFactory and albumsList, and a LiveData handed out
 * earlier stays the old object.
 */
package app.library;

import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.LiveData;

import app.common.popup.AppUtils;
import app.library.paging.AlbumDataSourceFactory;
import app.library.paging.AlbumsMediaStoreSourceFactory;
import app.network.touch.ConnectivityLiveData;
import app.playlist.db.SongDao2;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.db.IrisClientRoomDatabase;
import com.drareria.consumer.model.Albums;
import com.drareria.consumer.model.ErrorData;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class AlbumsViewModel extends androidx.lifecycle.ViewModel {
    public final Context context;
    public final ConnectivityLiveData connectivity;
    /**
     * Holds the factory chosen by the latest build and stays null until the first build.
     */
    public androidx.paging.DataSource.Factory<Integer, Albums> dataSourceFactory;
    public final LiveData<ErrorData> errorData;

    public LiveData<androidx.paging.PagedList<Albums>> albumsList;
    public final LiveData<String[]> searchTerms;
    public final LiveData<Boolean> showProgress;

    /**
     * searchTerms (liveData3) is the one input not checked for null; it is passed on as is to
     * AlbumDataSourceFactory and AlbumsMediaStoreSourceFactory.
     */
    public AlbumsViewModel(Context context2, LiveData<Boolean> liveData, ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> liveData2, LiveData<String[]> liveData3) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context2, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(liveData, "showProgressLiveData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectivityLiveData, "connectivityLiveData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(liveData2, "errorLiveData");
        this.context = context2;
        this.showProgress = liveData;
        this.connectivity = connectivityLiveData;
        this.errorData = liveData2;
        this.searchTerms = liveData3;
    }

    // Builds the paged albums list from the database, the remote source or the media store
    public static void buildAlbumsList$default(AlbumsViewModel albumsViewModel, String[] strArr, String str, boolean z, boolean z2, androidx.paging.PagedList.BoundaryCallback cVar, int i) {
        // Only bits 1 and 8 are read. Bit 1 clears strArr to null, and bit 8 forces z2 to false,
        // which turns off the tracks-played DAO branch.
        if ((i & 1) != 0) {
            strArr = null;
        }
        boolean z3 = (i & 8) != 0 ? false : z2;
        Objects.requireNonNull(albumsViewModel);
        // AppUtils.pageSize derives the page size from the terms, and a value below 1 is rejected
        // before any factory is built.
        int pageSize = AppUtils.pageSize(strArr);
        if (pageSize < 1) {
            throw new IllegalArgumentException("Page size must be a positive number");
        } else if (pageSize != 0) {
            // Prefetch equals one page, placeholders are off and the first load asks for three
            // pages. With pageSize 20, the initial load hints 60 items and the next page is
            // requested once the reader is within 20 items of the loaded end. A max size of
            // Integer.MAX_VALUE means loaded pages are never dropped.
            androidx.paging.PagedList.Config eVar = new androidx.paging.PagedList.Config.Builder().setPageSize(pageSize).setPrefetchDistance(pageSize).setEnablePlaceholders(false).setInitialLoadSizeHint(pageSize * 3).setMaxSize(Integer.MAX_VALUE).build();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(eVar, "PagedList.Config.Builder…lse)\n            .build()");
            androidx.paging.DataSource.Factory<Integer, Albums> factory;
            // Branch order decides the source. The DAO query wins only when z3 is true and there
            // is at least one term, and it uses only strArr[0]. Otherwise z selects
            // AlbumDataSourceFactory, and with neither set the media store factory is used.
            // Example: z2 true with an empty strArr falls through to the z test.
            if (z3 && strArr != null && strArr.length != 0) {
                SongDao2 dao = IrisClientRoomDatabase.Companion.get(albumsViewModel.context).tracksPlayedDao();
                kotlin.jvm.internal.Intrinsics.checkNotNull(strArr);
                factory = dao.getAlbums(strArr[0]);
            } else if (z) {
                LiveData<Boolean> liveData = albumsViewModel.showProgress;
                ConnectivityLiveData connectivityLiveData = albumsViewModel.connectivity;
                LiveData<ErrorData> liveData2 = albumsViewModel.errorData;
                LiveData liveData3 = albumsViewModel.searchTerms;
                factory = new AlbumDataSourceFactory(strArr, liveData, connectivityLiveData, liveData2, liveData3);
            } else {
                Context context2 = albumsViewModel.context;
                // The content resolver comes from the application context, while the media store
                // factory also receives this view model's own context.
                ContentResolver contentResolver = IrisApplication.Companion.getApplicationContext().getContentResolver();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contentResolver, "IrisApplication.applicationContext.contentResolver");
                LiveData liveData4 = albumsViewModel.searchTerms;
                factory = new AlbumsMediaStoreSourceFactory(context2, contentResolver, strArr, liveData4);
            }
            albumsViewModel.dataSourceFactory = factory;
            // Only the DAO branch can leave factory null, since the other two branches construct
            // it. A null result throws as an uninitialized property.
            if (factory == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dataSource");
                throw null;
            }
            Executor bVar = androidx.arch.core.executor.ArchTaskExecutor.getMainThreadExecutor();
            // Pages are fetched on the IO executor, which keeps loading off the main thread.
            Executor executor = androidx.arch.core.executor.ArchTaskExecutor.getIOThreadExecutor();
            // The boundary callback is attached unchanged, and every call creates a new LiveData
            // that replaces albumsList.
            LiveData pagedList = new androidx.paging.LivePagedListBuilder(factory, eVar).setBoundaryCallback(cVar).setFetchExecutor(executor).build();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pagedList, "LivePagedListBuilder(dat…ack)\n            .build()");
            albumsViewModel.albumsList = pagedList;
        } else {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
    }

    public final LiveData<androidx.paging.PagedList<Albums>> getAlbumsList() {
        // Throws an uninitialized-property exception when no build has run yet.
        LiveData<androidx.paging.PagedList<Albums>> liveData = this.albumsList;
        if (liveData != null) {
            return liveData;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("albumsList");
        throw null;
    }
}
