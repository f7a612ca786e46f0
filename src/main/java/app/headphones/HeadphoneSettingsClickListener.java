package app.headphones;

import android.view.View;

import com.drareria.consumer.R;
import com.drareria.consumer.headphones.HeadphonesFragment;

/**
 * Every click passes R.id.action_headphone_settings with three nulls; the clicked view is not
 * used.
 */
public final class HeadphoneSettingsClickListener implements View.OnClickListener {
    public final HeadphonesFragment fragment;

    @Override
    public final void onClick(View view) {
        f0.m.a.i(fragment).e(R.id.action_headphone_settings, null, null, null);
    }

    public HeadphoneSettingsClickListener(HeadphonesFragment headphonesFragment) {
        this.fragment = headphonesFragment;
    }
}
