/*
 * Loads playlists for a paging list, either by searching playlists by a key or, when no key is
 * found, by calling getUserPlaylists with a limit of 50. loadInitial picks the key from the first
 * selected id, falling back to the first configured playlist id, builds the matching Retrofit call
 * and callback, enqueues the call and then blocks on a ConditionWaiter until a callback signals.
 * Both callbacks convert returned items into Playlists values, publish progress and errors through
 * the shared LiveData fields and hand the list to the paging callback at position 0. loadRange
 * does nothing, so every item comes from this single load.
 */
package app.library.paging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.model.ErrorData;
import com.drareria.consumer.model.Playlists;
import com.drareria.spotifyapi.model.Image;
import com.drareria.spotifyapi.model.PlaylistItem;
import com.drareria.spotifyapi.model.SearchResults;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


import app.common.popup.AppUtils;
import app.network.touch.ConnectivityLiveData;
import app.utils.ConditionWaiter;
import spotify.api.SpotifyApiService;

public final class SpotifyPlaylistSource extends androidx.paging.PositionalDataSource<Playlists> {
    public final MutableLiveData<Boolean> showProgress;
    public final ConnectivityLiveData connectivityLiveData;
    public final MutableLiveData<ErrorData> errorLiveData;
    public final String logTag = "PlaylistsSpotifySource";
    public final String[] playlistIds;
    public final LiveData<String[]> selectedIdsLiveData;

    public SpotifyPlaylistSource(String[] playlistIds, MutableLiveData<Boolean> showProgress, ConnectivityLiveData connectivityLiveData, MutableLiveData<ErrorData> errorLiveData, LiveData<String[]> selectedIdsLiveData) {
        this.playlistIds = playlistIds;
        this.showProgress = showProgress;
        this.connectivityLiveData = connectivityLiveData;
        this.errorLiveData = errorLiveData;
        this.selectedIdsLiveData = selectedIdsLiveData;
    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<Playlists> callback) {
        // Created per load; the await at the end keeps loadInitial from returning until a callback
        // below calls signal, which each does after handing over its result.
        ConditionWaiter conditionWaiter = new ConditionWaiter();
        showProgress.postValue(true);
        SharedPreferences sharedPreferences = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE);
        // A missing token falls back to an empty string and is still used to build the service.
        String spotifyToken = Objects.requireNonNull(sharedPreferences.getString("PREF_SPOTIFY_TOKEN", ""));
        SpotifyApiService spotifyApiService = SpotifyApiService.SpotifyApiHolder.withAccessToken(spotifyToken);
        // Shared by whichever callback runs; it stays empty on every error path.
        final List<Playlists> result = new ArrayList<>();
        // Raw types let either branch assign its own call and callback before the single enqueue
        // below.
        retrofit2.Call call;
        retrofit2.Callback requestCallback;
        String searchKey=null;
        // The selection wins over the configured ids: with selected ids {"jazz"} and configured
        // ids {"rock"} the key is "jazz"; with no selection value, or a null first entry, it is
        // "rock".
        String[] selectedIds = selectedIdsLiveData != null ? selectedIdsLiveData.getValue() : null;
        if (selectedIds != null && selectedIds[0] != null) {
            searchKey = selectedIds[0];
        }else if(playlistIds != null){
            searchKey = playlistIds[0];
        }
        // A null or empty key switches to the user-playlist request in the else branch.
        if (!(searchKey==null || searchKey.length()==0)) {
            // the third search argument is left at its default value
            call = spotifyApiService.search(searchKey, "playlist", "20");
            requestCallback = new retrofit2.Callback<SearchResults>() {
                @Override
                public void onResponse(retrofit2.Call<SearchResults> call, retrofit2.Response<SearchResults> response) {
                    try {
                        if (response.isSuccessful()) {
                            Log.d(logTag, "myPlaylists onResponse: " + ((response.body() != null ? response.body().getPlaylists() : null)));
                            result.clear();
                            // A missing body or playlists section throws here and ends in the
                            // catch block; a null items list is tolerated by the check below and
                            // leaves the result empty.
                            List<PlaylistItem> spotifyPlaylists = response.body().getPlaylists().getItems();
                            if (spotifyPlaylists != null) {
                                List<Playlists> converted = new ArrayList<>();
                                for (PlaylistItem item : spotifyPlaylists) {
                                    // A missing id throws before addAll runs, so one bad item
                                    // drops the whole page and is reported as an error.
                                    String id = Objects.requireNonNull(item.getId());
                                    String name = item.getName();
                                    String tracksHref = item.getTracks().getHref();
                                    List<Image> images = item.getImages();
                                    // First image's URL, or null when the image list is absent or
                                    // empty.
                                    String imageUrl = images != null && !images.isEmpty() ? images.get(0).getUrl() : null;
                                    converted.add(new Playlists(id, name, new String[0], tracksHref, imageUrl));
                                }
                                result.addAll(converted);
                            }
                        } else {
                            errorLiveData.setValue(AppUtils.buildErrorData(Objects.requireNonNull(connectivityLiveData.getValue()), null));
                        }
                    } catch (Exception ex) {
                        errorLiveData.setValue(AppUtils.buildErrorData(Objects.requireNonNull(connectivityLiveData.getValue()), ex));
                    }
                    showProgress.postValue(false);
                    if (callback != null) {
                        // Passes the item count as the total, so with 20 results the list starts
                        // at position 0 with a total of 20.
                        callback.onResult(result, 0, result != null ? result.size() : null);
                    }
                    // Signalled after onResult so the blocked loadInitial returns only once the
                    // paging callback has the data.
                    conditionWaiter.signal();
                }

                @Override
                public void onFailure(retrofit2.Call<SearchResults> call, Throwable t) {
                    showProgress.postValue(false);
                    errorLiveData.setValue(AppUtils.buildErrorData(Objects.requireNonNull(connectivityLiveData.getValue()), t));
                    // A failed request releases the wait with an empty list, as the error paths do
                    callback.onResult(result, 0);
                    conditionWaiter.signal();
                }
            };
        } else{
            // Used when no search key was found.
            call = spotifyApiService.getUserPlaylists("50");
            requestCallback = new retrofit2.Callback<com.drareria.spotifyapi.model.Playlists>() {
                @Override
                public void onResponse(retrofit2.Call<com.drareria.spotifyapi.model.Playlists> call, retrofit2.Response<com.drareria.spotifyapi.model.Playlists> response) {
                    try {
                        if (response.isSuccessful()) {
                            Log.d(logTag, "myPlaylists onResponse: " + (response.body() != null && response.body().getItems() != null ? response.body().getItems().size() : null));
                            result.clear();
                            List<PlaylistItem> spotifyPlaylists = response.body().getItems();
                            List<Playlists> converted = new ArrayList<>();
                            // A null items list throws in this loop and is reported through the
                            // catch block, leaving the result empty.
                            for (PlaylistItem item : spotifyPlaylists) {
                                String id = Objects.requireNonNull(item.getId());
                                String name = item.getName();
                                String tracksHref = item.getTracks().getHref();
                                List<Image> images = item.getImages();
                                String imageUrl = images != null && !images.isEmpty() ? images.get(0).getUrl() : null;
                                converted.add(new Playlists(id, name, new String[0], tracksHref, imageUrl));
                            }
                            result.addAll(converted);
                        } else {
                            errorLiveData.setValue(AppUtils.buildErrorData(Objects.requireNonNull(connectivityLiveData.getValue()), null));
                        }
                    } catch (Exception ex) {
                        errorLiveData.setValue(AppUtils.buildErrorData(Objects.requireNonNull(connectivityLiveData.getValue()), ex));
                    }
                    showProgress.postValue(false);
                    if (callback != null) {
                        // Unlike the search branch, no total count is passed here.
                        callback.onResult(result, 0);
                    }
                    conditionWaiter.signal();
                }

                @Override
                public void onFailure(retrofit2.Call<com.drareria.spotifyapi.model.Playlists> call, Throwable t) {
                    showProgress.postValue(false);
                    errorLiveData.setValue(AppUtils.buildErrorData(Objects.requireNonNull(connectivityLiveData.getValue()), t));
                    // A failed request releases the wait with an empty list, as the error paths do
                    callback.onResult(result, 0);
                    conditionWaiter.signal();
                }
            };

        }
        // The call runs asynchronously while the await below blocks the calling thread, so the
        // callbacks must run on another thread or loadInitial never returns.
        call.enqueue(requestCallback);
        conditionWaiter.await();
    }

    /**
     * Left empty because loadInitial delivers every item in one go.
     */
    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<Playlists> callback) {
    }

}
