/*
 * View model that holds a context and a paged song list field, which nothing in this class fills
 * in.
 */
package app.library;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import app.data.model.SongColumns;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryViewModel2 extends ViewModel {

    public final Context context;

    /**
     * Nothing in this class assigns items, so it stays null unless other code sets it.
     */
    public LiveData<PagedList<SongColumns>> items;

    public LibraryViewModel2(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}
