/*
 * Inflates the headphones host layout, a NestedScrollView holding a FragmentContainerView, and
 * keeps both. getHeadphonesNavigationHost returns the container found by the
 * headphones_navigation_host id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.drareria.consumer.R;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

public final class ScrollFragmentBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    public ScrollFragmentBinding(@NonNull NestedScrollView rootView,
                                  @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /** The nav host of the headphone screens. */
    @NonNull
    public FragmentContainerView getHeadphonesNavigationHost() {
        return fragmentContainer;
    }

    /** Inflates headphones_host_fragment and binds it. */
    @NonNull
    public static ScrollFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding afterwards lets the parent supply layout
        // params while attaching stays optional. If attachToParent is true and parent is null,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.headphones_host_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ScrollFragmentBinding((NestedScrollView) root, Bindings.require(root, R.id.headphones_navigation_host));
    }
}
