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

import f0.q.s0;
import f0.v.e_2;
import f0.v.h;
import j.z.c.j_2;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Holds what the three playlist sources need; playlistsList stays unset until loadPlaylists has
 * run at least once.
 */
public final class PlaylistsViewModel extends s0 {

    public final Context context;
    public final ContentResolver contentResolver;
    public final LiveData<Boolean> showProgressLiveData;
    public final ConnectivityLiveData connectivityLiveData;
    public final LiveData<ErrorData> errorLiveData;
    public final LiveData<String[]> argsLiveData;
    public e_2.a<Integer, Playlists> dataSourceFactory;
    public LiveData<h<Playlists>> playlistsList;

    public PlaylistsViewModel(Context context, ContentResolver contentResolver, LiveData<Boolean> showProgressLiveData,
                              ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> errorLiveData, LiveData<String[]> argsLiveData) {
        super();
        j_2.e(context, "context");
        j_2.e(contentResolver, "contentResolver");
        j_2.e(showProgressLiveData, "showProgressLiveData");
        j_2.e(connectivityLiveData, "connectivityLiveData");
        j_2.e(errorLiveData, "errorLiveData");
        this.context = context;
        this.contentResolver = contentResolver;
        this.showProgressLiveData = showProgressLiveData;
        this.connectivityLiveData = connectivityLiveData;
        this.errorLiveData = errorLiveData;
        this.argsLiveData = argsLiveData;
    }

    /**
     * Calling this before loadPlaylists has set playlistsList throws instead of returning null.
     */
    public final LiveData<h<Playlists>> getPlaylistsList() {
        LiveData<h<Playlists>> list = playlistsList;
        if (list == null) {
            j_2.k("playlistsList");
            throw null;
        }
        return list;
    }

    // Bits in defaultsMask select the default value of the matching argument.
    public static void loadPlaylists(PlaylistsViewModel viewModel, String[] args, boolean useSavedList,
                                     boolean distinctUntilChanged, h.c boundaryCallback, int defaultsMask) {
        // With bit 1 set, selectionArgs is null, so every branch below must cope with a null args
        // array.
        String[] selectionArgs = (defaultsMask & 1) != 0 ? null : args;
        // With bit 4 set, the database source is never chosen, whatever distinctUntilChanged
        // holds.
        boolean fromDatabase = (defaultsMask & 4) != 0 ? false : distinctUntilChanged;
        Objects.requireNonNull(viewModel);
        e_2.a<Integer, Playlists> playlistDataSourceFactory;

        int pageSize = AppUtils.pageSize(selectionArgs);
        if (pageSize < 1) {
            throw new IllegalArgumentException("Page size must be a positive number");
        }
        // The initial load is three pages. For example, a page size of 20 loads 60 items first.
        int initialLoadSize = pageSize * 3;
        if (pageSize == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        h.e_2 build = new h.e_2(pageSize, pageSize, false, initialLoadSize, Integer.MAX_VALUE);
        j_2.d(build, "PagedList.Config.Builder\u2026lse)\n            .build()");

        // The database source needs a first argument as its key. A null or empty args array falls
        // through to the other two sources, even when fromDatabase is true.
        if (fromDatabase && !(selectionArgs == null || selectionArgs.length == 0)) {
            playlistDataSourceFactory = IrisClientRoomDatabase.Companion.getInstance(viewModel.context).songDao().getPlaylists(selectionArgs[0]);
        } else if (useSavedList) {
            playlistDataSourceFactory = new PlaylistDataSourceFactory(selectionArgs, viewModel.showProgressLiveData,
                    viewModel.connectivityLiveData, viewModel.errorLiveData, viewModel.argsLiveData);
        } else {
            playlistDataSourceFactory = new PlaylistSourceFactory(viewModel.context, viewModel.contentResolver,
                    selectionArgs, viewModel.argsLiveData);
        }

        // Kept on the view model so the current source factory can be reached after the list is
        // built.
        viewModel.dataSourceFactory = playlistDataSourceFactory;

        if (playlistDataSourceFactory == null) {
            j_2.k("dataSource");
            throw null;
        }

        Executor mainExecutor = f0.c.a.a.a.b;
        Executor ioExecutor = f0.c.a.a.a.c;
        LiveData list = new f0.v.f(ioExecutor, null, playlistDataSourceFactory, build, mainExecutor, ioExecutor, null).b;
        j_2.d(list, "LivePagedListBuilder(dat\u2026ack)\n            .build()");
        // Each call replaces the previous list, so observers of an earlier LiveData must fetch it
        // again through getPlaylistsList.
        viewModel.playlistsList = list;
    }
}
