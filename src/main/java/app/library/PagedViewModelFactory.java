package app.library;

import android.content.Context;

public final class PagedViewModelFactory implements f0.q.t0.b_2 {

    public final Context context;

    public PagedViewModelFactory(Context context) {
        this.context = context;
    }

    @Override
    public <T extends f0.q.s0> T a(Class<T> modelClass) {
        // Accepts PagedViewModel or any supertype of it. Every other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(PagedViewModel.class)) {
            return (T) new PagedViewModel(this.context);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
