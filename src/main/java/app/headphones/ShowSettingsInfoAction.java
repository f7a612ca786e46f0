package app.headphones;

import android.content.Context;
import android.widget.ImageButton;

import app.ToolbarListener;
import app.ui.binding.MainScreenBinding;
import com.drareria.consumer.R;
import com.drareria.consumer.headphones.HeadphonesFragment;

/**
 * Bound reference to the fragment's showSettingsInfo() tour step.
 */
public final class ShowSettingsInfoAction extends j.z.c.i implements j.z.b.a {
    /**
     * Final tour step. It restores the plain connections icon left marked by the previous step,
     * marks the settings button and anchors the popup there.
     */
    @Override
    public Object d() {
        HeadphonesFragment fragment = (HeadphonesFragment) this.l_2;
        MainScreenBinding binding = fragment.binding;
        // A null binding throws, so this step needs the fragment's view to exist.
        if (binding == null) {
            j.z.c.j_2.k("binding");
            throw null;
        }
        binding.headphoneConnectionsButton.setImageResource(R.drawable.bluetooth_icon);
        ToolbarListener toolbarListener = fragment.toolbarListener;
        if (toolbarListener == null) {
            j.z.c.j_2.k("toolbarListener");
            throw null;
        }
        toolbarListener.getSettingsButton().setImageResource(R.drawable.settings_icon_info);
        Context context = fragment.p0();
        j.z.c.j_2.d(context, "requireContext()");
        ToolbarListener toolbarListener1 = fragment.toolbarListener;
        if (toolbarListener1 == null) {
            j.z.c.j_2.k("toolbarListener");
            throw null;
        }
        ImageButton button = toolbarListener1.getSettingsButton();
        // Skip and next both resolve to skipTour, so either button on this popup ends the tour.
        SkipTourAction2 skipAction = new SkipTourAction2(fragment);
        SkipTourAction3 nextAction = new SkipTourAction3(fragment);
        new TourPopup(context, 103, false, button, skipAction, nextAction).show();
        return j.s.a;
    }

    public ShowSettingsInfoAction(HeadphonesFragment fragment) {
        super(0, fragment, HeadphonesFragment.class, "showSettingsInfo", "showSettingsInfo()V", 0);
    }
}
