package app.library;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.data.model.SongColumns;

public final class PagedViewModel extends f0.q.s0 {

    public final Context context;
    /**
     * Null until assigned from outside; the constructor only stores the context.
     */
    public LiveData<f0.v.h<SongColumns>> searchResults;

    public PagedViewModel(Context context) {
        this.context = context;
    }
}
