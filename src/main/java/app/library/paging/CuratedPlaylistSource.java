/*
 * Supplies a paging list of playlists whose first entry is a locally built playlist, followed by
 * playlists fetched from a fixed user account over the web API with a limit argument of 50.
 * loadInitial reads the stored access token, enqueues one asynchronous Retrofit request, converts
 * each returned item into a Playlists value and then puts the local entry at index 0 before
 * handing the list to the paging callback. Progress and errors are reported through the shared
 * LiveData fields. loadRange adds nothing, so the whole list comes from the initial load.
 */
package app.library.paging;

import android.util.Log;

import com.drareria.consumer.model.ErrorData;
import com.drareria.consumer.model.Playlists;
import com.drareria.spotifyapi.model.Image;
import com.drareria.spotifyapi.model.PlaylistItem;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


import app.common.popup.AppUtils;
import app.network.touch.ConnectivityLiveData;
import app.utils.PreferencesKt;
import spotify.api.SpotifyApiService;

public final class CuratedPlaylistSource extends androidx.paging.PositionalDataSource<Playlists> {
    public final MutableLiveData<Boolean> showProgress;
    public final ConnectivityLiveData connectivityLiveData;
    public final MutableLiveData<ErrorData> errorLiveData;
    /**
     * Built once in the constructor with an empty track-id array and no tracks link; the same
     * instance is prepended to every delivered list.
     */
    public final Playlists embeddedPlaylist;
    public final String logTag = "CuratedPlSpotifySource";
    /**
     * Account whose playlists are requested; passed as the first argument of getPlaylistsOfUser.
     */
    public final String  curatedPlaylistId = "ol01a5b2f8r5rsgxlra1f2ml0";

    /**
     * Only the embedded id is converted to text, so an id of 7 becomes the playlist id "7".
     */
    public CuratedPlaylistSource(String[]  playlistIds, MutableLiveData<Boolean> showProgress, ConnectivityLiveData connectivityLiveData, MutableLiveData<ErrorData> errorLiveData, int embeddedPlaylistId, String embeddedPlaylistImageUri) {
        this.showProgress = showProgress;
        this.connectivityLiveData = connectivityLiveData;
        this.errorLiveData = errorLiveData;
        embeddedPlaylist = new Playlists(String.valueOf(embeddedPlaylistId), "IRIS Playlist", new String[0], null, embeddedPlaylistImageUri);
    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<Playlists> callback) {
        // Shared by the callbacks below and filled only after a successful response, so every
        // error path delivers just the embedded entry.
        final List<Playlists> result = new ArrayList<>();
        String accessToken = PreferencesKt.getSpotifyToken();
        // An empty stored token skips the network entirely and goes to the else branch, which
        // delivers only the embedded playlist.
        if (!(accessToken.length()==0)) {
            showProgress.postValue(true);
            SpotifyApiService.SpotifyApiHolder.withAccessToken(PreferencesKt.getSpotifyToken()).getPlaylistsOfUser(curatedPlaylistId, "50").enqueue(new retrofit2.Callback<com.drareria.spotifyapi.model.Playlists>() {
                @Override
                public void onResponse(retrofit2.Call<com.drareria.spotifyapi.model.Playlists> call, retrofit2.Response<com.drareria.spotifyapi.model.Playlists> response) {
                    try {
                        if (response.isSuccessful()) {
                            Log.d(logTag, "getUserPlaylists onResponse: " + (response.body() != null && response.body().getItems() != null ? response.body().getItems().size() : null));
                            result.clear();
                            List<PlaylistItem> spotifyPlaylists = response.body().getItems();
                            List<Playlists> converted = new ArrayList<>();
                            for (PlaylistItem item : spotifyPlaylists) {
                                // A missing id throws here before addAll runs, so one bad item
                                // drops the whole fetched page and the catch block reports the
                                // error.
                                String id = Objects.requireNonNull(item.getId());
                                String name = item.getName();
                                String tracksHref = item.getTracks().getHref();
                                List<Image> images = item.getImages();
                                // Takes the first image's URL, or null when the image list is
                                // absent or empty.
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
                    // Inserted after conversion so it lands ahead of fetched items: with two
                    // fetched playlists the list becomes embedded, first, second, reported as
                    // starting at position 0.
                    result.add(0, embeddedPlaylist);
                    if (callback != null) {
                        callback.onResult(result, 0);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<com.drareria.spotifyapi.model.Playlists> call, Throwable t) {
                    showProgress.postValue(false);
                    errorLiveData.setValue(AppUtils.buildErrorData(Objects.requireNonNull(connectivityLiveData.getValue()), t));
                    // A failed request still delivers the embedded playlist, as the error paths do
                    result.add(0, embeddedPlaylist);
                    callback.onResult(result, 0);
                }
            });
        }else{
            showProgress.postValue(false);
            result.add(0, embeddedPlaylist);
            callback.onResult(result, 0);
        }
    }

    /**
     * Left empty because loadInitial delivers every item in one go.
     */
    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<Playlists> callback) {
    }

}
