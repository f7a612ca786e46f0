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

import f0.q.h0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import l0.a0;

import app.common.popup.AppUtils;
import app.network.touch.ConnectivityLiveData;
import app.utils.ConditionWaiter;
import spotify.api.SpotifyApiService;

/**
 * Searches playlists by a keyword, or lists the user's own playlists when there is no keyword. The
 * loading method then waits on conditionWaiter until a success handler signals.
 */
public final class SpotifyPlaylistSource extends f0.v.m<Playlists> {
    public final h0_2<Boolean> showProgress;
    public final ConnectivityLiveData connectivityLiveData;
    public final h0_2<ErrorData> errorLiveData;
    public final String logTag = "PlaylistsSpotifySource";
    public final String[] playlistIds;
    public final LiveData<String[]> selectedIdsLiveData;

    public SpotifyPlaylistSource(String[] playlistIds, h0_2<Boolean> showProgress, ConnectivityLiveData connectivityLiveData, h0_2<ErrorData> errorLiveData, LiveData<String[]> selectedIdsLiveData) {
        this.playlistIds = playlistIds;
        this.showProgress = showProgress;
        this.connectivityLiveData = connectivityLiveData;
        this.errorLiveData = errorLiveData;
        this.selectedIdsLiveData = selectedIdsLiveData;
    }

    @Override
    public void h(f0.v.m.d params, f0.v.m.b_2<Playlists> callback) {
        ConditionWaiter conditionWaiter = new ConditionWaiter();
        showProgress.i(true);
        SharedPreferences sharedPreferences = IrisApplication.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE);
        // A missing token becomes an empty string. Unlike the curated source, the request is still
        // sent.
        String spotifyToken = Objects.requireNonNull(sharedPreferences.getString("PREF_SPOTIFY_TOKEN", ""));
        SpotifyApiService spotifyApiService = SpotifyApiService.Companion.withAccessToken(spotifyToken);
        final List<Playlists> result = new ArrayList<>();
        l0.d call;
        l0.f requestCallback;
        String searchKey=null;
        // The first selected id takes precedence over the first playlistIds entry. For example,
        // selected {"jazz"} with playlistIds {"rock"} searches for "jazz". Only element 0 of
        // either array is read.
        String[] selectedIds = selectedIdsLiveData != null ? selectedIdsLiveData.d() : null;
        if (selectedIds != null && selectedIds[0] != null) {
            searchKey = selectedIds[0];
        }else if(playlistIds != null){
            searchKey = playlistIds[0];
        }
        // A null or empty keyword falls through to the user-playlists request.
        if (!(searchKey==null || searchKey.length()==0)) {
            // the third search argument is left at its default value
            call = AppUtils.searchByKeyword$default(spotifyApiService, searchKey, "playlist", null, 4, null);
            requestCallback = new l0.f<SearchResults>() {
                @Override
                public void a(l0.d<SearchResults> call, a0<SearchResults> response) {
                    try {
                        if (response.a()) {
                            Log.d(logTag, "myPlaylists onResponse: " + ((response.b != null ? response.b.getPlaylists() : null)));
                            result.clear();
                            // getPlaylists() is dereferenced without a check. If it is null, the
                            // catch below reports the error and result stays empty.
                            List<PlaylistItem> spotifyPlaylists = response.b.getPlaylists().getItems();
                            // A null item list leaves result empty, and an empty list is still
                            // delivered.
                            if (spotifyPlaylists != null) {
                                List<Playlists> converted = new ArrayList<>();
                                for (PlaylistItem item : spotifyPlaylists) {
                                    // An item without an id throws. The catch reports it, and
                                    // earlier converted items are dropped because converted is
                                    // added only after the loop.
                                    String id = Objects.requireNonNull(item.getId());
                                    String name = item.getName();
                                    String tracksHref = item.getTracks().getHref();
                                    List<Image> images = item.getImages();
                                    String imageUrl = images != null && !images.isEmpty() ? images.get(0).getUrl() : null;
                                    converted.add(new Playlists(id, name, new String[0], tracksHref, imageUrl));
                                }
                                result.addAll(converted);
                            }
                        } else {
                            errorLiveData.k(AppUtils.createErrorData(Objects.requireNonNull(connectivityLiveData.d()), null));
                        }
                    } catch (Exception ex) {
                        errorLiveData.k(AppUtils.createErrorData(Objects.requireNonNull(connectivityLiveData.d()), ex));
                    }
                    showProgress.i(false);
                    if (callback != null) {
                        // result is never null here, so the third argument is always
                        // result.size(). For example, 4 results pass (result, 0, 4).
                        callback.b(result, 0, result != null ? result.size() : null);
                    }
                    // Signalled after the callback, so the waiting thread resumes only once the
                    // list has been handed over.
                    conditionWaiter.signal();
                }

                @Override
                public void b(l0.d<SearchResults> call, Throwable t) {
                    showProgress.i(false);
                    errorLiveData.k(AppUtils.createErrorData(Objects.requireNonNull(connectivityLiveData.d()), t));
                }
            };
        } else{
            // Asks for at most 50 of the user's playlists.
            call = spotifyApiService.getUserPlaylists("50");
            requestCallback = new l0.f<com.drareria.spotifyapi.model.Playlists>() {
                @Override
                public void a(l0.d<com.drareria.spotifyapi.model.Playlists> call, a0<com.drareria.spotifyapi.model.Playlists> response) {
                    try {
                        if (response.a()) {
                            Log.d(logTag, "myPlaylists onResponse: " + (response.b != null && response.b.getItems() != null ? response.b.getItems().size() : null));
                            result.clear();
                            // The item list is not null-checked on this path. A null list throws,
                            // the catch reports it, and an empty result is delivered.
                            List<PlaylistItem> spotifyPlaylists = response.b.getItems();
                            List<Playlists> converted = new ArrayList<>();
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
                            errorLiveData.k(AppUtils.createErrorData(Objects.requireNonNull(connectivityLiveData.d()), null));
                        }
                    } catch (Exception ex) {
                        errorLiveData.k(AppUtils.createErrorData(Objects.requireNonNull(connectivityLiveData.d()), ex));
                    }
                    showProgress.i(false);
                    if (callback != null) {
                        // Unlike the search path, this passes only the list and the start position
                        // 0.
                        callback.a(result, 0);
                    }
                    conditionWaiter.signal();
                }

                @Override
                public void b(l0.d<com.drareria.spotifyapi.model.Playlists> call, Throwable t) {
                    showProgress.i(false);
                    errorLiveData.k(AppUtils.createErrorData(Objects.requireNonNull(connectivityLiveData.d()), t));
                }
            };

        }
        // The request must be started before waiting, or await() would have nothing to signal it.
        call.V(requestCallback);
        conditionWaiter.await();
    }

    @Override
    public void i(f0.v.m.g params, f0.v.m.e_2<Playlists> callback) {
    }

}
