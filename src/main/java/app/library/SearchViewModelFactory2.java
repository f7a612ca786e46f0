/*
 * Creates SearchViewModel instances for a ViewModelProvider. The view model takes no arguments, so
 * the factory holds no state and each call returns a new instance. Any requested class that
 * SearchViewModel cannot be assigned to is rejected.
 */
package app.library;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchViewModelFactory2 implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        if (modelClass.isAssignableFrom(SearchViewModel.class)) {
            return (T) new SearchViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
