/*
 * Handles a search reply for a TracksSpotifySource. A successful status replaces the shared list's
 * contents with the mapped track items of the results. An error status or an exception sets the
 * owner's errorData. Every reply then hides progress and calls TracksSpotifySource.deliverResults,
 * so the caller waiting on the ConditionWaiter receives the list.
 */
package app.library.paging;

import com.drareria.spotifyapi.model.SearchResults;
import com.drareria.spotifyapi.model.Track;

import java.util.List;

import app.common.popup.AppUtils;
import app.mapper.TrackMapper;
import app.utils.ConditionWaiter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SearchResultsCallback implements Callback<SearchResults> {

    public final TracksSpotifySource owner;

    /**
     * The same list object the caller passed in; it is changed in place and also handed back
     * through deliverResults.
     */
    public final List songs;

    public final Object argument;

    public final ConditionWaiter callback;

    @Override
    public void onResponse(Call<SearchResults> call, Response<SearchResults> response) {

        try {
            if(response.isSuccessful()) {
                String message = "mySongs onResponse: "+response.body();
                songs.clear();
                List<Track> tracks = response.body().getTracks().getItems();
                // A null item list leaves the list empty after the clear, and it is still
                // delivered. A null body or a null tracks object throws inside the try instead and
                // is reported as an error.
                if(tracks != null) {
                    songs.addAll(TrackMapper.Companion.toTracks$default(TrackMapper.Companion, tracks,
                            null, null, null, 14));
                }
                songs.size();
            } else {
                owner.errorData.setValue(AppUtils.buildErrorData(this.owner.connectivity.getValue(),
                        null));
            }
        } catch(Exception e) {
            this.owner.errorData.setValue(AppUtils.buildErrorData(this.owner.connectivity.getValue(),
                    e));
        }
        this.owner.showProgress.postValue(false);
        TracksSpotifySource.deliverResults(this.owner, songs,
                this.argument, this.callback);
    }

    @Override
    public void onFailure(Call<SearchResults> call, Throwable t) {

        t.getMessage();
        this.owner.showProgress.postValue(false);
        this.owner.errorData.setValue(AppUtils.buildErrorData(this.owner.connectivity.getValue(), t));
        // A failed request releases loadInitial's wait with the list as it stands
        TracksSpotifySource.deliverResults(this.owner, this.songs, this.argument, this.callback);
    }

    public SearchResultsCallback(TracksSpotifySource owner, List songs, Object argument, ConditionWaiter callback) {

        this.owner = owner;
        this.songs = songs;
        this.argument = argument;
        this.callback = callback;
    }
}
