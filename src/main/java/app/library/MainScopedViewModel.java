package app.library;

import app.account.MainViewModel;
import app.common.popup.AppUtils;

public final class MainScopedViewModel extends f0.q.s0 {
    public final j.g lazyDelegate;
    public final MainViewModel mainViewModel;

    public MainScopedViewModel(MainViewModel mainViewModel2) {
        j.z.c.j_2.e(mainViewModel2, "mainViewModel");
        this.mainViewModel = mainViewModel2;
        // lazyDelegate wraps MainScopedViewModelLazyInit, whose d() builds the
        // PermissionStateLiveData.
        this.lazyDelegate = AppUtils.lazy(new MainScopedViewModelLazyInit(this));
    }
}
