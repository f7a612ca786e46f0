/*
 * Builds a PagedViewModel with the stored Context. isAssignableFrom also accepts supertypes such
 * as ViewModel, and any other class throws IllegalArgumentException.
 */
package app.library;

import android.content.Context;

public final class PagedViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {

    public final Context context;

    public PagedViewModelFactory(Context context) {
        this.context = context;
    }

    @Override
    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(PagedViewModel.class)) {
            // The unchecked cast holds because the check above means T is PagedViewModel or one of
            // its supertypes.
            return (T) new PagedViewModel(this.context);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
