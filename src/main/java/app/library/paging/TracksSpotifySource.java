package app.library.paging;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PositionalDataSource;

import app.common.popup.AppUtils;
import app.network.touch.ConnectivityLiveData;
import app.utils.ConditionWaiter;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.model.ErrorData;
import com.drareria.consumer.model.Song;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import spotify.api.SpotifyApiService;

public final class TracksSpotifySource extends PositionalDataSource<Song> {
    public final String extra;
    public final ConnectivityLiveData connectivity;
    public final MutableLiveData<ErrorData> errorData;
    public final MutableLiveData<Boolean> showProgress;
    public final String logTag;
    public final LiveData<String[]> queryLiveData;
    public final String itemId;
    public final String[] queryParts;
    public final String sourceName;
    public final String type;

    /**
     * Shared by the callback classes. Initial loads always report position 0. The signal runs
     * after either branch, and even when callback is neither type, so the waiting loader is always
     * released.
     */
    public static final void deliverResults(TracksSpotifySource source, List songs, Object callback, ConditionWaiter pendingTask) {
        if (callback instanceof LoadInitialCallback) {
            ((LoadInitialCallback)callback).onResult(songs, 0);
        } else if (callback instanceof LoadRangeCallback) {
            ((LoadRangeCallback)callback).onResult(songs);
        }

        pendingTask.signal();
    }

    @Override
    public void loadInitial(@NotNull LoadInitialParams params, @NotNull LoadInitialCallback<Song> callback) {
        // A new waiter is created for each load and passed to the callback, which signals it when
        // delivery is done.
        ConditionWaiter pendingTask = new ConditionWaiter();
        showProgress.postValue(Boolean.TRUE);
        SharedPreferences sharedPreferences = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", 0);
        // The token comes from the app's private preferences and falls back to the given default
        // when it is absent.
        String token = sharedPreferences.getString("PREF_SPOTIFY_TOKEN", "");
        final SpotifyApiService spotifyApiService = SpotifyApiService.SpotifyApiHolder.withAccessToken(token);
        List songs = new ArrayList();
        // The live query wins over the fixed query parts
        String firstQueryPart = queryParts != null ? queryParts[0] : null;
        String[] queryValue = queryLiveData != null ? queryLiveData.getValue() : null;
        // Only the first element of either array is used. For example, a live value of ["rock"]
        // with parts ["jazz"] gives "rock", and a null live value gives "jazz".
        String query = queryValue != null ? queryValue[0] : null;
        if (query == null) {
            query = firstQueryPart;
        }

        Call call;
        Callback responseCallback;
        // A search needs both type "search" and a non-empty query. With type "search" and an empty
        // query, none of the branches below match, so the saved tracks are requested.
        if (query != null && query.length() != 0 && "search".equals(type)) {
            call = spotifyApiService.search(query, "track", "20");
            responseCallback = new SearchResultsCallback(this, songs, callback, pendingTask);
        } else if (kotlin.text.StringsKt.equals(type, "artists", false)) {
            call = spotifyApiService.getArtistTopTracks(itemId, "50");
            responseCallback = new ArtistTracksCallback(this, songs, callback, pendingTask);
        } else if (kotlin.text.StringsKt.equals(type, "albums", false)) {
            call = spotifyApiService.getAlbumTracks(itemId, "50");
            responseCallback = new AlbumTracksCallback(this, songs, callback, pendingTask);
        } else {
            // These three types share the playlist endpoint keyed by itemId. Any other type, null
            // included, gets the saved tracks.
            if ("playlists".equals(type) || "iris_library".equals(type) || "library".equals(type)) {
                call = spotifyApiService.getPlaylistTracks(itemId, "100");
            } else {
                call = spotifyApiService.getSavedTracks("50");
            }
            responseCallback = new TracksResponseCallback(this, songs, callback, pendingTask);
        }
        call.enqueue(responseCallback);
        // Blocks until deliverResults signals, so the paging callback has been given its results
        // before loadInitial returns.
        pendingTask.await();
    }

    /**
     * The body is empty and the callback is never invoked, so no further pages arrive.
     */
    @Override
    public void loadRange(@NotNull LoadRangeParams params, @NotNull LoadRangeCallback<Song> callback) {
   }

    public TracksSpotifySource(@Nullable String[] queryParts, @Nullable String itemId, @Nullable String type, @Nullable String sourceName, @Nullable String extra, @NotNull MutableLiveData<Boolean> showProgressLiveData, @NotNull ConnectivityLiveData connectivityLiveData, @NotNull MutableLiveData<ErrorData> errorLiveData, @Nullable LiveData<String[]> queryLiveData) {
        this.queryParts = queryParts;
        this.itemId = itemId;
        this.type = type;
        this.sourceName = sourceName;
        this.extra = extra;
        this.showProgress = showProgressLiveData;
        this.connectivity = connectivityLiveData;
        this.errorData = errorLiveData;
        this.queryLiveData = queryLiveData;
        this.logTag = "TracksSpotifySource";
    }

}
