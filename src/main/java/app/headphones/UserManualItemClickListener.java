/*
 * Opens the user manual details screen when a list row is clicked, passing the row's position as
 * the navigation argument.
 */
package app.headphones;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import com.drareria.consumer.R;

import kotlin.Pair;

public final class UserManualItemClickListener implements View.OnClickListener {
    public final UserManualAdapter adapter;
    public final int position;

    public UserManualItemClickListener(UserManualAdapter adapter, UserManualAdapter.UserManualViewHolder holder, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The position stored at bind time becomes the int that
        // UserManualDetailsFragmentArgs.fromBundle reads back under this same key.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("userManualItem", position));
        this.adapter.navController.navigate(R.id.action_userManualListFragment_to_userManualDetailsFragment,
                bundle, null, null);
    }

}
