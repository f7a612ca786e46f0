package app.library;

public final class MainScopedViewModelLazyInit extends j.z.c.k implements j.z.b.a {
    public final MainScopedViewModel mainScopedViewModel;

    public MainScopedViewModelLazyInit(MainScopedViewModel mainScopedViewModel2) {
        super(0);
        this.mainScopedViewModel = mainScopedViewModel2;
    }

    @Override // j.z.b.a
    public Object d() {
        return new PermissionStateLiveData(this);
    }
}
