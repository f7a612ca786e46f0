package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

public final class ScrollFragmentBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * Both references are kept as given and stay fixed for the binding's lifetime. Null is not
     * rejected.
     */
    public ScrollFragmentBinding(@NonNull NestedScrollView rootView,
                                  @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }
}
