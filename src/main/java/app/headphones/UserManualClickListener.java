/*
 * Opens the user manual list when the help page's more-help link is tapped. It navigates with the
 * headphones pager action from the nav controller found for the stored view.
 */
package app.headphones;

import androidx.navigation.Navigation;

import android.view.View;

import androidx.navigation.NavController;

import com.drareria.consumer.R;

import kotlin.jvm.internal.Intrinsics;

public final class UserManualClickListener implements View.OnClickListener {
    public final View view;

    public UserManualClickListener(View view) {
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        View this_findNavController = this.view;
        Intrinsics.checkParameterIsNotNull(this_findNavController, "$this$findNavController");
        // Uses the view captured at construction, not the clicked one. Navigation throws
        // IllegalStateException if that view has no NavController above it.
        NavController findNavController = Navigation.findNavController(this_findNavController);
        Intrinsics.checkExpressionValueIsNotNull(findNavController, "Navigation.findNavController(this)");
        // No arguments, options or extras. The action must be valid from the current destination,
        // or navigate throws.
        findNavController.navigate(R.id.action_headphonesPagerFragment_to_userManualListFragment, null, null, null);
    }
}
