/*
 * Pages the signed-in user's Spotify top tracks as a single initial load with no later ranges.
 * loadInitial shows progress. When a stored token exists, it requests 20 tracks, or 4 when from is
 * "library", and fills a list from the asynchronous Retrofit reply with the non-null tracks mapped
 * to Song. Errors go to errorLiveData together with the current connectivity value, and progress
 * is hidden. Each path ends in one onResult(list, 0) call.
 */
package app.library.paging;

import androidx.paging.PositionalDataSource;

import com.drareria.consumer.model.ErrorData;
import com.drareria.consumer.model.Song;
import com.drareria.spotifyapi.model.Track;
import com.drareria.spotifyapi.model.Tracks;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import app.network.touch.ConnectivityLiveData;
import app.mapper.TrackMapper;
import app.common.popup.AppUtils;
import app.utils.PreferencesKt;
import spotify.api.SpotifyApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SpotifyTopTracksDataSource extends PositionalDataSource<Song> {

    public final String[] filters;

    /**
     * Source label that sets how many top tracks are requested.
     */
    public final String from;

    /**
     * Receives true when a load starts and false when it ends; postValue lets either value be sent
     * from any thread.
     */
    public final MutableLiveData<Boolean> showProgressLiveData;

    public final ConnectivityLiveData connectivityLiveData;

    public final MutableLiveData<ErrorData> errorLiveData;

    public final String TAG;

    /**
     * Loads the top tracks of the Spotify user and passes them to the callback.
     */
    @Override
    public void loadInitial(LoadInitialParams params, final LoadInitialCallback<Song> callback) {

        showProgressLiveData.postValue(true);

        // Built from the stored token before the token is checked, and used only when the token is
        // non-empty.
        SpotifyApiService spotifyApi = SpotifyApiService.SpotifyApiHolder.withAccessToken(PreferencesKt.getSpotifyToken());

        // Filled inside the asynchronous reply, after loadInitial has returned. Without a token it
        // is delivered empty.
        final List<Song> list = new ArrayList<>();
        if(!PreferencesKt.getSpotifyToken().isEmpty()) {

            new StringBuilder().append("filter: ").append(filters).append(" from: ").append(from)
                    .append(" spotifyToken: ").append(PreferencesKt.getSpotifyToken()).toString();
            int limit = 20;
            // The false argument makes the comparison case-sensitive, so "Library" keeps the limit
            // of 20.
            if(kotlin.text.StringsKt.equals(from, "library", false)) {
                limit = 4;
            }

            // enqueue returns at once, so loadInitial finishes before the list is filled, and the
            // paging callback receives its result later from this reply.
            spotifyApi.getTopTracks(String.valueOf(limit)).enqueue(new Callback<Tracks>() {
                @Override
                public void onResponse(Call<Tracks> call, Response<Tracks> response) {

                    try {
                        if(response.isSuccessful()) {
                            new StringBuilder().append("myTopTracks onResponse: ").append(
                                    ((response.body() != null) && (response.body().getItems() != null))
                                            ? response.body().getItems().size() : null).toString();
                            // Cleared only on a successful status; a null body and null items both
                            // leave it empty.
                            list.clear();
                            ArrayList<Track> tracks = new ArrayList<>();
                            if(response.body() != null) {
                                List<Track> items = response.body().getItems();
                                if(items != null) {
                                    for(Track t: items) {
                                        // Null entries are dropped before mapping, so the mapper
                                        // receives only non-null tracks.
                                        if(t != null) tracks.add(t);
                                    }
                                }
                            }
                            tracks.size();
                            list.addAll(TrackMapper.Companion.toTracks$default(TrackMapper.Companion, tracks,
                                    null, null, null, 14));
                        } else {
                            // An error status is reported with a null throwable; the list stays
                            // empty and is still delivered below.
                            errorLiveData.setValue(AppUtils.buildErrorData(connectivityLiveData.getValue(), null));
                        }
                    } catch(Exception e) {
                        e.getMessage();
                        errorLiveData.setValue(AppUtils.buildErrorData(connectivityLiveData.getValue(), e));
                    }
                    showProgressLiveData.postValue(false);
                    // Position 0 with no total count: the list is placed at the start and no item
                    // count is given.
                    callback.onResult(list, 0);
                }

                @Override
                public void onFailure(Call<Tracks> call, Throwable t) {

                    t.getMessage();
                    showProgressLiveData.postValue(false);
                    errorLiveData.setValue(AppUtils.buildErrorData(connectivityLiveData.getValue(), t));
                    // A failed request still delivers the (empty) list, as the error paths do
                    callback.onResult(list, 0);
                }
            });
        } else {
            showProgressLiveData.postValue(false);
            callback.onResult(list, 0);
        }
    }

    @Override
    public void loadRange(LoadRangeParams params,
                          LoadRangeCallback<Song> callback) {

        // Only the initial page is loaded.
    }

    /**
     * Only stores its arguments; no request is made until loadInitial runs.
     */
    public SpotifyTopTracksDataSource(String[] filters, String from,
                                      MutableLiveData<Boolean> showProgressLiveData,
                                      ConnectivityLiveData connectivityLiveData,
                                      MutableLiveData<ErrorData> errorLiveData) {

        this.filters = filters;
        this.from = from;
        this.showProgressLiveData = showProgressLiveData;
        this.connectivityLiveData = connectivityLiveData;
        this.errorLiveData = errorLiveData;

        this.TAG = "TopTrcksArtstsSptfySrc";
    }
}
