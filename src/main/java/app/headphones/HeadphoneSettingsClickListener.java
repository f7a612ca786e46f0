/*
 * Click listener that navigates from the given fragment to the headphone settings destination.
 */
package app.headphones;

import androidx.navigation.fragment.NavHostFragment;

import android.view.View;

import com.drareria.consumer.R;
import com.drareria.consumer.headphones.HeadphonesFragment;

public final class HeadphoneSettingsClickListener implements View.OnClickListener {
    public final HeadphonesFragment fragment;

    @Override
    public final void onClick(View view) {
        // findNavController resolves the controller of the NavHostFragment that contains this
        // fragment. The three nulls mean no arguments, no navigation options and no navigator
        // extras.
        NavHostFragment.findNavController(fragment).navigate(R.id.action_headphone_settings, null, null, null);
    }

    public HeadphoneSettingsClickListener(HeadphonesFragment headphonesFragment) {
        this.fragment = headphonesFragment;
    }
}
