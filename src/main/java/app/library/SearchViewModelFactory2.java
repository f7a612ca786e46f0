package app.library;

import f0.q.s0;
import f0.q.t0;
import j.z.c.j_2;

public final class SearchViewModelFactory2 implements t0.b_2 {

    @Override
    public <T extends s0> T a(Class<T> modelClass) {
        j_2.e(modelClass, "modelClass");
        // Each call returns a fresh SearchViewModel with no shared state; other classes are
        // rejected.
        if (modelClass.isAssignableFrom(SearchViewModel.class)) {
            return (T) new SearchViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
