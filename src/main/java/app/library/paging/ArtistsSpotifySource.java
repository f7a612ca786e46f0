/*
 * Loads one page of Spotify artists for the Paging library: the user's followed artists when no
 * search term is set, otherwise artist search results. loadInitial reads the access token from
 * shared preferences, posts the progress flag, enqueues a Retrofit call and then waits on a
 * ConditionWaiter. Each callback maps items to Artists carrying the id, the name and the first
 * image URL. It then clears the progress flag, passes the list to the Paging callback at position
 * 0 and signals the waiter. loadRange does nothing, so only the first page loads.
 */
package app.library.paging;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.paging.PositionalDataSource;

import app.common.popup.AppUtils;
import app.network.touch.ConnectivityLiveData;
import app.utils.ConditionWaiter;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.model.Artists;
import com.drareria.consumer.model.ErrorData;
import com.drareria.spotifyapi.model.ArtistItem;
import com.drareria.spotifyapi.model.ArtistsEntity;
import com.drareria.spotifyapi.model.Image;
import com.drareria.spotifyapi.model.SearchResults;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spotify.api.SpotifyApiService;

/**
 * - Loading Spotify Library Data
 */
public final class ArtistsSpotifySource extends PositionalDataSource<Artists> {

    /**
     * Paging Params
     */
    public final String[] searchTerms;
    /**
     * LiveData
     */
    public final MutableLiveData<Boolean> showProgressLiveData;
    /**
     * Only its current value is read, to build error data.
     */
    public final ConnectivityLiveData connectivityLiveData;
    /**
     * Written with setValue inside the Retrofit callbacks, and setValue must be called on the main
     * thread.
     */
    public final MutableLiveData<ErrorData> errorLiveData;
    /**
     * Its current value wins over searchTerms whenever its first entry is non-null.
     */
    public final LiveData<String[]> searchTermsLiveData;
    /**
     * - Log tag
     */
    public final String logTag;

    /**
     * - Constructor
     */
    public ArtistsSpotifySource(String[] searchTerms,
                                MutableLiveData<Boolean> showProgressLiveData,
                                ConnectivityLiveData connectivityLiveData,
                                MutableLiveData<ErrorData> errorLiveData,
                                LiveData<String[]> searchTermsLiveData) {

        this.searchTerms = searchTerms;
        this.showProgressLiveData = showProgressLiveData;
        this.connectivityLiveData = connectivityLiveData;
        this.errorLiveData = errorLiveData;
        this.searchTermsLiveData = searchTermsLiveData;
        this.logTag = "ArtistsSpotifySource";
    }

    /**
     * - loadRange callback
     */
    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<Artists> callback) {
        // Only the initial page is loaded
    }

    /**
     * - loadInitial callback
     */
    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<Artists> callback) {

        // Paired with the await at the end of this method; each completion callback below signals
        // it once.
        final ConditionWaiter waiter = new ConditionWaiter();

        // Reads the token from the same preferences file and key as the album source, with an
        // empty default when the key is absent.
        final SpotifyApiService spotifyApi = SpotifyApiService.SpotifyApiHolder
                .withAccessToken(
                        IrisApplication.Companion.getApplicationContext().getSharedPreferences(
                                "IRIS_PREFERENCES",
                                Context.MODE_PRIVATE
                        ).
                        getString(
                                "PREF_SPOTIFY_TOKEN",
                                ""
                        ));

        // Shared by both request paths and left empty on every error path.
        final List<Artists> result = new ArrayList<>();

        // postValue can be called from any thread; here the flag is raised after the API holder is
        // built.
        showProgressLiveData.
                postValue(
                true
        );

        // Example: a LiveData holding {null} with searchTerms {"indie"} picks "indie". A LiveData
        // holding {"soul"} picks "soul". Null in both places gives null, which loads followed
        // artists.
        final String[] terms = searchTermsLiveData != null ?
                searchTermsLiveData.getValue() : null;
        // Falls back to the initial search terms when the LiveData has no first term
        final String firstSearchTerm = terms != null && terms[0] != null ?
                terms[0] : searchTerms != null ?
                searchTerms[0] : null;

        /**
         * - Load Normal User Followed Artists
         */
        if(firstSearchTerm == null || firstSearchTerm.length() == 0) {
            // Followed artists are requested with type "artist" and a limit of 50, both passed as
            // strings.
            spotifyApi.
                    getFollowedArtists("artist",
                            "50"
                    ).
                    enqueue(new Callback<ArtistsEntity>() {


                        @Override
                        public void onResponse(Call<ArtistsEntity> call, Response<ArtistsEntity> response) {

                            try {
                                if (response.isSuccessful()) {

                                    // Cleared before filling, so the list holds only this
                                    // response's artists.
                                    result.clear();

                                    /**
                                     * - MAP
                                     */
                                    List<ArtistItem> spotifyArtists = response.body() != null ?
                                            response.body().getArtists().getItems() : null;

                                    // A null body leaves spotifyArtists null, so the loop throws
                                    // and the catch below reports an error.
                                    List<Artists> mappedArtists = new ArrayList<>();
                                    for (ArtistItem artistItem : spotifyArtists) {
                                        String id = artistItem.getId();
                                        String name = artistItem.getName();
                                        List<Image> images = artistItem.getImages();
                                        // Only the first image is kept. Images [a, b] yield a's
                                        // URL, and an empty or null list yields null.
                                        String imageUrl = images != null && !images.isEmpty() ?
                                                images.get(0).getUrl() : null;
                                        // Only id, name and image URL are filled; the three middle
                                        // arguments are null.
                                        mappedArtists.add(new Artists(id, name, null, null, null, imageUrl));
                                    }
                                    result.addAll(mappedArtists);
                                } else {

                                    // An unsuccessful status gives error data with no Throwable,
                                    // only the connectivity value.
                                    errorLiveData.
                                            setValue(
                                    AppUtils.buildErrorData(
                                            connectivityLiveData.getValue(),
                                            null)
                                    );

                                }

                            } catch (Exception e) {
                                //ErrorData
                                errorLiveData.
                                        setValue(
                                AppUtils.buildErrorData(
                                        connectivityLiveData.getValue(),
                                        e)
                                        );

                            }

                            // Reached after success and after a handled error alike, so the flag
                            // is always cleared and the callback always runs.
                            showProgressLiveData.
                                    postValue(
                                            false
                                    );

                            // Position 0 with no total count delivers the list as the start of the
                            // data with its size unknown.
                            callback.onResult(
                                    result,
                                    0
                            );

                            waiter.signal();

                        }

                        @Override
                        public void onFailure(Call<ArtistsEntity> call, Throwable t) {

                            // Covers network and request failures; the Throwable itself goes into
                            // the error data.
                            showProgressLiveData.
                                    postValue(
                                            false
                                    );

                            //ErrorData
                            errorLiveData.setValue(
                    AppUtils.buildErrorData(
                            connectivityLiveData.getValue(),
                            t)
                            );

                            // A failed request releases the wait with an empty list, as the error paths do
                            callback.onResult(result, 0);

                            waiter.signal();

                        }

                    });
        } else {
            /**
             * - Search Artists
             */
            spotifyApi.
                    search(
                            firstSearchTerm,
                            "artist",
                            "20"
                    ).
                    enqueue(new Callback<SearchResults>() {

                        @Override
                        public void onResponse(Call<SearchResults> call,
                                               Response<SearchResults> response) {

                            try {

                                if (response.isSuccessful()) {

                                    result.clear();

                                    final SearchResults searchResults = response.body();

                                    // The search uses type "artist" with a limit of 20. A null
                                    // body throws here and is reported by the catch below, while a
                                    // null artists section leaves the result empty.
                                    final com.drareria.spotifyapi.model.Artists artists = searchResults.getArtists();

                                    if (artists != null) {
                                        /**
                                         * - MAP
                                         */
                                        List<ArtistItem> spotifyArtists = artists.getItems();

                                        List<Artists> myArtists = new ArrayList<>();
                                        // Same mapping as the followed-artists path; a null item
                                        // list throws and is reported by the catch below.
                                        for (ArtistItem artistItem : spotifyArtists) {
                                            String id = artistItem.getId();
                                            String name = artistItem.getName();
                                            List<Image> images = artistItem.getImages();
                                            String imageUrl = images != null && !images.isEmpty() ?
                                                    images.get(0).getUrl() : null;
                                            myArtists.add(new Artists(id, name, null, null, null, imageUrl));
                                        }

                                        result.
                                                addAll(
                                                myArtists
                                        );
                                    }

                                } else {

                                    //ErrorData
                                    errorLiveData.
                                            setValue(
                                                    AppUtils.buildErrorData(
                                                            connectivityLiveData.getValue(),
                                                            null)
                                    );

                                }
                            } catch (Exception e) {

                                //ErrorData
                                errorLiveData.
                                        setValue(
                                        AppUtils.buildErrorData(
                                                connectivityLiveData.getValue(),
                                                e)
                                        );

                            }

                            showProgressLiveData.
                                    postValue(
                                            false
                                    );

                            // A null callback skips delivery, but the waiter is still signalled.
                            if (callback != null) {
                                callback.
                                        onResult(result,
                                                0
                                        );
                            }

                            waiter.signal();

                        }

                        @Override
                        public void onFailure(Call<SearchResults> call, Throwable t) {

                            showProgressLiveData.
                                    postValue(
                                            false
                                    );

                            //ErrorData
                            errorLiveData.
                                    setValue(
                                    AppUtils.buildErrorData(
                                            connectivityLiveData.getValue(),
                                            t)
                                    );


                            // A failed request releases the wait with an empty list, as the error paths do
                            callback.onResult(result, 0);

                            waiter.signal();

                        }

                    });
        }

        // Waits for the signal sent by whichever callback finished the request.
        waiter.await();
    }

}
