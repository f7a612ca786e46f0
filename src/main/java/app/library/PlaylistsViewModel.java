/*
 * Builds a paged LiveData list of playlists from one of three sources. The first is a Room DAO
 * query. The second is a PlaylistDataSourceFactory that receives the progress, connectivity, error
 * and args LiveData. The third is a PlaylistSourceFactory that reads through the ContentResolver.
 * The constructor only stores these dependencies. loadPlaylists must run before getPlaylistsList,
 * which throws while playlistsList is unset. Each loadPlaylists call replaces both
 * dataSourceFactory and playlistsList, so observers of an earlier list keep the old one.
 */
package app.library;

import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.LiveData;

import app.common.popup.AppUtils;
import app.network.touch.ConnectivityLiveData;
import app.library.paging.PlaylistDataSourceFactory;
import app.library.paging.PlaylistSourceFactory;

import com.drareria.consumer.db.IrisClientRoomDatabase;
import com.drareria.consumer.model.ErrorData;
import com.drareria.consumer.model.Playlists;

import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.PagedList;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class PlaylistsViewModel extends ViewModel {

    public final Context context;
    public final ContentResolver contentResolver;
    public final LiveData<Boolean> showProgressLiveData;
    public final ConnectivityLiveData connectivityLiveData;
    public final LiveData<ErrorData> errorLiveData;
    /**
     * argsLiveData is the only constructor argument that is not null-checked, so it may be null
     * and is passed on unchanged to the saved-list and ContentResolver factories.
     */
    public final LiveData<String[]> argsLiveData;
    public DataSource.Factory<Integer, Playlists> dataSourceFactory;
    public LiveData<PagedList<Playlists>> playlistsList;

    public PlaylistsViewModel(Context context, ContentResolver contentResolver, LiveData<Boolean> showProgressLiveData,
                              ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> errorLiveData, LiveData<String[]> argsLiveData) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
        Intrinsics.checkNotNullParameter(showProgressLiveData, "showProgressLiveData");
        Intrinsics.checkNotNullParameter(connectivityLiveData, "connectivityLiveData");
        Intrinsics.checkNotNullParameter(errorLiveData, "errorLiveData");
        this.context = context;
        this.contentResolver = contentResolver;
        this.showProgressLiveData = showProgressLiveData;
        this.connectivityLiveData = connectivityLiveData;
        this.errorLiveData = errorLiveData;
        this.argsLiveData = argsLiveData;
    }

    /**
     * Until loadPlaylists has assigned playlistsList, the intrinsic call throws an
     * uninitialized-property exception. The throw null after it is never reached.
     */
    public final LiveData<PagedList<Playlists>> getPlaylistsList() {
        LiveData<PagedList<Playlists>> list = playlistsList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playlistsList");
            throw null;
        }
        return list;
    }

    // Bits in defaultsMask select the default value of the matching argument.
    public static void loadPlaylists(PlaylistsViewModel viewModel, String[] args, boolean useSavedList,
                                     boolean distinctUntilChanged, PagedList.BoundaryCallback boundaryCallback, int defaultsMask) {
        // Bit 1 replaces args with null. Bit 4 forces the distinctUntilChanged flag, used here as
        // fromDatabase, to false. No other bit is read, so useSavedList and boundaryCallback are
        // always taken as given. For example, mask 5 gives null selection args and rules out the
        // database source.
        String[] selectionArgs = (defaultsMask & 1) != 0 ? null : args;
        boolean fromDatabase = (defaultsMask & 4) != 0 ? false : distinctUntilChanged;
        Objects.requireNonNull(viewModel);
        DataSource.Factory<Integer, Playlists> playlistDataSourceFactory;

        // AppUtils.pageSize derives the page size from the selection args. Any result below 1 is
        // rejected before the config is built.
        int pageSize = AppUtils.pageSize(selectionArgs);
        if (pageSize < 1) {
            throw new IllegalArgumentException("Page size must be a positive number");
        }
        // The initial load hint is three pages. For example, a pageSize of 20 asks for 60 items
        // first. The prefetch distance is one page, placeholders are off, and the size is
        // unbounded.
        int initialLoadSize = pageSize * 3;
        if (pageSize == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        PagedList.Config build = new PagedList.Config.Builder().setPageSize(pageSize).setPrefetchDistance(pageSize).setEnablePlaceholders(false).setInitialLoadSizeHint(initialLoadSize).setMaxSize(Integer.MAX_VALUE).build();
        Intrinsics.checkNotNullExpressionValue(build, "PagedList.Config.Builder\u2026lse)\n            .build()");

        // The DAO query is used only when the flag is set and at least one selection arg exists.
        // Only the first element is passed to the query, and any further args are ignored on this
        // path.
        if (fromDatabase && !(selectionArgs == null || selectionArgs.length == 0)) {
            playlistDataSourceFactory = IrisClientRoomDatabase.Companion.get(viewModel.context).tracksPlayedDao().getPlaylists(selectionArgs[0]);
        } else if (useSavedList) {
            playlistDataSourceFactory = new PlaylistDataSourceFactory(selectionArgs, viewModel.showProgressLiveData,
                    viewModel.connectivityLiveData, viewModel.errorLiveData, viewModel.argsLiveData);
        } else {
            playlistDataSourceFactory = new PlaylistSourceFactory(viewModel.context, viewModel.contentResolver,
                    selectionArgs, viewModel.argsLiveData);
        }

        viewModel.dataSourceFactory = playlistDataSourceFactory;

        if (playlistDataSourceFactory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataSource");
            throw null;
        }

        Executor mainExecutor = androidx.arch.core.executor.ArchTaskExecutor.getMainThreadExecutor();
        Executor ioExecutor = androidx.arch.core.executor.ArchTaskExecutor.getIOThreadExecutor();
        // Pages are fetched on the IO executor. boundaryCallback, which may be null, is told when
        // the loaded data runs out at either end.
        LiveData list = new androidx.paging.LivePagedListBuilder(playlistDataSourceFactory, build).setBoundaryCallback(boundaryCallback).setFetchExecutor(ioExecutor).build();
        Intrinsics.checkNotNullExpressionValue(list, "LivePagedListBuilder(dat\u2026ack)\n            .build()");
        viewModel.playlistsList = list;
    }
}
