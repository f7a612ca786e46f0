/*
 * Finds a view a layout must contain, typed as the caller expects, failing at once with its
 * resource name when absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The required-view lookup the bindings share.
 */
final class Bindings {

    private Bindings() {
    }

    /**
     * Finds a required child of rootView, throwing a NullPointerException that names the missing
     * view's resource.
     */
    @NonNull
    static <T extends View> T require(@NonNull View rootView, int id) {
        // T is inferred by the caller, so a view of the wrong class throws ClassCastException at
        // that call site.
        T view = rootView.findViewById(id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
