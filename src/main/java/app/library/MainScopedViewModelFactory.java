/*
 * ViewModelProvider factory that creates a MainScopedViewModel from the MainViewModel it holds.
 */
package app.library;

import app.account.MainViewModel;

public final class MainScopedViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
    public final MainViewModel mainViewModel;

    public MainScopedViewModelFactory(MainViewModel mainViewModel2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainViewModel2, "mainViewModel");
        this.mainViewModel = mainViewModel2;
    }

    @Override // ViewModelProvider.Factory
    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> cls) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cls, "modelClass");
        // Also accepts supertypes such as ViewModel itself. Each call returns a new
        // MainScopedViewModel wrapping the same MainViewModel, and any other class throws.
        if (cls.isAssignableFrom(MainScopedViewModel.class)) {
            return (T) new MainScopedViewModel(this.mainViewModel);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
