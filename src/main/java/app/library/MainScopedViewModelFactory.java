package app.library;

import app.account.MainViewModel;

public final class MainScopedViewModelFactory implements f0.q.t0.b_2 {
    public final MainViewModel mainViewModel;

    public MainScopedViewModelFactory(MainViewModel mainViewModel2) {
        j.z.c.j_2.e(mainViewModel2, "mainViewModel");
        this.mainViewModel = mainViewModel2;
    }

    @Override // f0.q.t0.b_2
    public <T extends f0.q.s0> T a(Class<T> cls) {
        j.z.c.j_2.e(cls, "modelClass");
        // Only MainScopedViewModel or its supertypes are built, each call a new instance on the
        // same MainViewModel; other classes throw IllegalArgumentException.
        if (cls.isAssignableFrom(MainScopedViewModel.class)) {
            return (T) new MainScopedViewModel(this.mainViewModel);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
