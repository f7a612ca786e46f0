/*
 * Wraps a MainViewModel and exposes one LiveData, a PermissionStateLiveData that is built on first
 * request through a kotlin.Lazy. Later calls return that same instance.
 */
package app.library;

import app.account.MainViewModel;
import app.common.popup.AppUtils;

public final class MainScopedViewModel extends androidx.lifecycle.ViewModel {
    public final kotlin.Lazy lazyDelegate;
    public final MainViewModel mainViewModel;

    public MainScopedViewModel(MainViewModel mainViewModel2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainViewModel2, "mainViewModel");
        this.mainViewModel = mainViewModel2;
        this.lazyDelegate = AppUtils.lazy(new MainScopedViewModelLazyInit(this));
    }

    /** The library home's sections: 0 none, 1 Spotify, 2 local music, 3 both (PermissionStateLiveData). */
    public final androidx.lifecycle.LiveData<Integer> getLibraryViewMode() {
        // The cast holds because the lazy value is always built by
        // MainScopedViewModelLazyInit.invoke.
        return (PermissionStateLiveData) lazyDelegate.getValue();
    }
}
