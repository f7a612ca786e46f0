package app.headphones;

import android.view.View;

import androidx.navigation.NavController;

import com.drareria.consumer.R;

import j.z.c.j_2;

public final class UserManualClickListener implements View.OnClickListener {
    public final View view;

    public UserManualClickListener(View view) {
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // The controller is looked up from the inflated help page, not from the clicked view.
        View this_findNavController = this.view;
        j_2.f(this_findNavController, "$this$findNavController");
        NavController findNavController = f0.m.a.h(this_findNavController);
        j_2.b(findNavController, "Navigation.findNavController(this)");
        // The action starts at the pager destination, so the help page must be shown inside it.
        findNavController.e(R.id.action_headphonesPagerFragment_to_userManualListFragment, null, null, null);
    }
}
