/*
 * Handles the reply to a track-list request that TracksSpotifySource.loadInitial sends for
 * playlist, library and saved-track types. A successful reply replaces the contents of the shared
 * songs list with the mapped, non-null tracks of its items. An error status, or an exception while
 * reading the reply, is published to the source's errorData together with the current connectivity
 * value. Both onResponse and onFailure then hide progress and call deliverResults, which hands
 * songs to the paging callback and signals pendingTask so that loadInitial can return.
 */
package app.library.paging;

import app.common.popup.AppUtils;
import app.mapper.TrackMapper;
import app.utils.ConditionWaiter;

import com.drareria.spotifyapi.model.Track;
import com.drareria.spotifyapi.model.TrackItem;
import com.drareria.spotifyapi.model.TracksEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TracksResponseCallback implements Callback<TracksEntity> {

    /**
     * All four come from loadInitial: songs is the list handed to the paging callback, and
     * pendingTask is the waiter that loadInitial blocks on.
     */
    public final TracksSpotifySource source;
    public final List songs;
    public final Object callback;
    public final ConditionWaiter pendingTask;

    @Override
    public void onResponse(Call<TracksEntity> call, Response<TracksEntity> response) {
        try {
            if (response.isSuccessful()) {
                Integer itemCount = null;
                TracksEntity body = response.body();
                if (body != null) {
                    List<TrackItem> items = body.getItems();
                    if (items != null) {
                        itemCount = items.size();
                    }
                }

                String message = new StringBuilder().append("mySongs onResponse: ").append(itemCount).toString();
                // The list is cleared first, so the delivered list holds only this reply's tracks.
                songs.clear();
                List<Track> trackList = new ArrayList<>();
                TracksEntity entity = response.body();
                if (entity != null) {
                    List<TrackItem> items = entity.getItems();
                    if (items != null) {
                        // Items without a track are skipped, so three items with one null track
                        // give two mapped songs.
                        for (TrackItem item : items) {
                            Track track = item.getTrack();
                            if (track != null) {
                                trackList.add(track);
                            }
                        }
                    }
                }

                trackList.size();
                songs.addAll((Collection) TrackMapper.Companion.toTracks$default(TrackMapper.Companion, trackList, null, null, null, 14));
            } else {
                // An error status leaves songs untouched and reports an error with no throwable,
                // but the delivery below still runs.
                Boolean connected = source.connectivity.getValue();
                source.errorData.setValue(AppUtils.buildErrorData(connected, (Throwable) null));
            }
        } catch (Exception e) {
            // Any exception thrown while mapping is reported with its throwable, and the code
            // still falls through to delivery.
            Boolean connected = source.connectivity.getValue();
            source.errorData.setValue(AppUtils.buildErrorData(connected, (Throwable) e));
        }

        // Progress is hidden on every outcome before the results are delivered.
        source.showProgress.postValue(Boolean.FALSE);
        TracksSpotifySource.deliverResults(source, songs, callback, pendingTask);
    }

    @Override
    public void onFailure(Call<TracksEntity> call, Throwable t) {
        t.getMessage();
        source.showProgress.postValue(Boolean.FALSE);
        Boolean connected = source.connectivity.getValue();
        boolean isConnected = connected.booleanValue();
        source.errorData.setValue(AppUtils.buildErrorData(isConnected, t));
        // A failed request releases loadInitial's wait with the list as it stands
        TracksSpotifySource.deliverResults(source, songs, callback, pendingTask);
    }

    public TracksResponseCallback(TracksSpotifySource source, List songs, Object callback, ConditionWaiter pendingTask) {
        this.source = source;
        this.songs = songs;
        this.callback = callback;
        this.pendingTask = pendingTask;
    }

}
