/*
 * Loads one page of Spotify albums for the Paging library: the user's saved albums when no search
 * term is set, otherwise album search results. loadInitial reads an access token from shared
 * preferences, enqueues an asynchronous Retrofit call and then waits on a ConditionWaiter. Each
 * way the request can end hides the progress flag, hands the collected list to the callback at
 * position 0 and signals the waiter; a failed request also reports error data built from the
 * current connectivity value. loadRange does nothing, so no pages follow the first.
 */
package app.library.paging;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.paging.PositionalDataSource;

import app.common.popup.AppUtils;
import app.mapper.AlbumMapperKt;
import app.network.touch.ConnectivityLiveData;
import app.utils.ConditionWaiter;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.model.Albums;
import com.drareria.consumer.model.ErrorData;
import com.drareria.spotifyapi.model.Album;
import com.drareria.spotifyapi.model.AlbumEntity;
import com.drareria.spotifyapi.model.AlbumItem;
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
public final class AlbumsSpotifySource extends PositionalDataSource<Albums> {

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
     * thread, so these writes depend on the thread that delivers those callbacks.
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
    public AlbumsSpotifySource(String[] searchTerms,
                               MutableLiveData<Boolean> showProgressLiveData,
                               ConnectivityLiveData connectivityLiveData,
                               MutableLiveData<ErrorData> errorLiveData,
                               LiveData<String[]> searchTermsLiveData) {

        this.searchTerms = searchTerms;
        this.showProgressLiveData = showProgressLiveData;
        this.connectivityLiveData = connectivityLiveData;
        this.errorLiveData = errorLiveData;
        this.searchTermsLiveData = searchTermsLiveData;
        this.logTag = "AlbumsSpotifySource";
    }

    /**
     * - loadRange callback
     */
    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<Albums> callback) {
        // Only the initial page is loaded
    }

    /**
     * - loadInitial callback
     */
    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<Albums> callback) {

        // Paired with the await at the end of this method; each path that finishes the request
        // calls signal once.
        final ConditionWaiter waiter = new ConditionWaiter();

        // postValue can be called from any thread, unlike the setValue used for errors.
        showProgressLiveData.postValue(true);

        /**
         * - Load Spotify Access Token
         */
        final String defaultStringValue = "";
        Context context = IrisApplication.Companion.getApplicationContext();
        String sharedPref = "IRIS_PREFERENCES";
        SharedPreferences sharedPreferences = context.
                getSharedPreferences(sharedPref, Context.MODE_PRIVATE
                );
        String akey = "PREF_SPOTIFY_TOKEN";

        // A missing preference yields defaultStringValue instead of null.
        String spotifyToken = sharedPreferences.getString(
                akey, defaultStringValue
        );

        final SpotifyApiService spotifyApi = SpotifyApiService.SpotifyApiHolder.withAccessToken(spotifyToken);

        // Shared by both request paths. It stays empty on every error path, so the callback then
        // receives an empty list.
        final List<Albums> result = new ArrayList<>();

        try {

            // Example: a LiveData holding {null} with searchTerms {"jazz"} picks "jazz". A
            // LiveData holding {"blue"} picks "blue". A null LiveData value with null searchTerms
            // gives null, which loads saved albums.
            final String[] terms = searchTermsLiveData != null ?
                    searchTermsLiveData.getValue() : null;
            // Falls back to the initial search terms when the LiveData has no first term
            final String firstSearchTerm = terms != null && terms[0] != null ?
                    terms[0] : searchTerms != null ?
                    searchTerms[0] : null;

            /**
             * - Load Normal User Saved Albums
             */
            if(firstSearchTerm == null || firstSearchTerm.length() == 0) {
                // Saved albums are requested with a limit of 50, passed as a string. enqueue
                // returns at once, so control moves straight on to the await below while the
                // callback runs later.
                spotifyApi.
                        getSavedAlbums("50").
                        enqueue(new Callback<AlbumEntity>() {


                            @Override
                            public void onResponse(Call<AlbumEntity> call,
                                                   Response<AlbumEntity> response) {

                                try {

                                    if (response.isSuccessful()) {

                                        // Cleared before filling, so the list holds only this
                                        // response's albums.
                                        result.clear();

                                        AlbumEntity albumEntity = response.body();

                                        // Each saved item wraps an Album, and the loop unwraps
                                        // them so the mapper gets a plain list. A null body or
                                        // item list throws here and is reported by the catch
                                        // below.
                                        List<AlbumItem> spotifyAlbums = albumEntity.getItems();

                                        final List<Album> albums = new ArrayList<>();

                                        for (AlbumItem albumItem : spotifyAlbums) {

                                            Album album = albumItem.getAlbum();

                                            albums.add(album);

                                        }

                                        /**
                                         * - Map
                                         */
                                        List<Albums> mappedAlbums = AlbumMapperKt.toAlbums(albums);
                                        result.
                                                addAll(
                                                mappedAlbums
                                        );
                                    } else {
                                        //ErrorData
                                        errorLiveData.
                                                setValue(AppUtils.buildErrorData(
                                                        connectivityLiveData.getValue(),
                                                        null)
                                                )
                                        ;
                                    }

                                } catch (Exception e) {
                                    //ErrorData
                                    errorLiveData.
                                            setValue(AppUtils.buildErrorData(
                                                    connectivityLiveData.getValue(),
                                                    e)
                                            )
                                    ;
                                }

                                // Reached after success and after a handled error alike, so the
                                // flag is always cleared and the callback always runs.
                                showProgressLiveData.
                                        postValue(
                                                false
                                        );

                                // Position 0 with no total count delivers the list as the start of
                                // the data with its size unknown.
                                callback.onResult(result, 0);

                                waiter.signal();

                            }

                            @Override
                            public void onFailure(Call<AlbumEntity> call,
                                                  Throwable t) {

                                // Covers network and request failures; the Throwable itself goes
                                // into the error data.
                                showProgressLiveData.
                                        postValue(
                                                false
                                        );

                                //ErrorData
                                errorLiveData.
                                        setValue(AppUtils.buildErrorData(
                                                connectivityLiveData.getValue(),
                                                t)
                                        )
                                ;

                                // A failed request releases the wait with an empty list, as the error paths do
                                callback.onResult(result, 0);

                                waiter.signal();

                            }

                        });
            } else {
                /**
                 * - Search Albums
                 */
                spotifyApi.
                        search(
                                firstSearchTerm,
                                "album",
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

                                        // The search uses type "album" with a limit of 20. A null
                                        // body or a missing albums section throws here and is
                                        // reported by the catch below, while a null item list only
                                        // leaves the result empty.
                                        final com.drareria.spotifyapi.model.Albums albums = searchResults.getAlbums();

                                        List<Album> spotifyAlbums = albums.getItems();

                                        if (spotifyAlbums != null) {
                                            /**
                                             * - MAP
                                             */
                                            List<Albums> mappedAlbums = AlbumMapperKt.toAlbums(spotifyAlbums);
                                            result.
                                                    addAll(
                                                    mappedAlbums
                                            );
                                        }

                                    } else {

                                        //ErrorData
                                        errorLiveData.
                                                setValue(AppUtils.buildErrorData(
                                                        connectivityLiveData.getValue(),
                                                        null)
                                                )
                                        ;

                                    }
                                } catch (Exception e) {
                                    //ErrorData
                                    errorLiveData.
                                            setValue(AppUtils.buildErrorData(
                                                    connectivityLiveData.getValue(),
                                                    e)
                                            )
                                    ;
                                }

                                showProgressLiveData.
                                        postValue(
                                                false
                                        );

                                // A null callback skips delivery, but the waiter is still
                                // signalled.
                                if (callback != null) {
                                    callback.
                                            onResult(
                                                    result,
                                                    0
                                            );
                                }

                                waiter.signal();

                            }

                            @Override
                            public void onFailure(Call<SearchResults> call,
                                                  Throwable t) {

                                showProgressLiveData.
                                        postValue(
                                                false
                                        );

                                //ErrorData
                                errorLiveData.
                                        setValue(AppUtils.buildErrorData(
                                                connectivityLiveData.getValue(),
                                                t)
                                        )
                                ;

                                // A failed request releases the wait with an empty list, as the error paths do
                                callback.onResult(result, 0);

                                waiter.signal();

                            }

                        });
            }
        } catch (Throwable t) {
            // Catches anything thrown while choosing the term or building and enqueuing a request.
            // It completes with the empty list and signals the waiter but sets no error data.
            showProgressLiveData.postValue(false);

            callback.onResult(result, 0);
            waiter.signal();
        }

        // Waits for the signal sent by whichever path finished the request.
        waiter.await();
    }

}
