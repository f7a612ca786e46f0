/*
 * Holds a Context and a LiveData of paged song lists, which stays null until a caller assigns it.
 */
package app.library;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.data.model.SongColumns;

public final class PagedViewModel extends androidx.lifecycle.ViewModel {

    public final Context context;
    public LiveData<androidx.paging.PagedList<SongColumns>> searchResults;

    public PagedViewModel(Context context) {
        this.context = context;
    }
}
