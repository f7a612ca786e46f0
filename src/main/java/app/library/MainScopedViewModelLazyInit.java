/*
 * Zero-argument initializer: each invoke builds a fresh PermissionStateLiveData, so the single
 * instance comes from the Lazy in MainScopedViewModel. Both fields refer to the same view model.
 */
package app.library;

public final class MainScopedViewModelLazyInit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final MainScopedViewModel mainScopedViewModel;

    public MainScopedViewModelLazyInit(MainScopedViewModel mainScopedViewModel2) {
        super(0);
        this.mainScopedViewModel = mainScopedViewModel2;
        this.parent = mainScopedViewModel2;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new PermissionStateLiveData(this);
    }

    /** The view model the permission state reads MainViewModel through. */
    public final MainScopedViewModel parent;
}
