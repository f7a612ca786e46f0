package app.headphones;

import android.content.Context;
import android.widget.ImageButton;

import app.ui.binding.MainScreenBinding;
import com.drareria.consumer.R;
import com.drareria.consumer.headphones.HeadphonesFragment;

/**
 * Bound reference to the fragment's showBluetoothInfo() tour step.
 */
public final class ShowBluetoothInfoAction extends j.z.c.i implements j.z.b.a {
    /**
     * Middle tour step. It marks the connections button, restores the levels icon the previous
     * step marked, and anchors the popup to the connections button.
     */
    @Override
    public Object d() {
        HeadphonesFragment fragment = (HeadphonesFragment) this.l_2;
        MainScreenBinding binding = fragment.binding;
        // Each read of binding is null-checked separately; a null at any point throws.
        if (binding == null) {
            j.z.c.j_2.k("binding");
            throw null;
        }
        binding.headphoneConnectionsButton.setImageResource(R.drawable.bluetooth_icon_info);
        MainScreenBinding binding1 = fragment.binding;
        if (binding1 == null) {
            j.z.c.j_2.k("binding");
            throw null;
        }
        binding1.headphoneIrisLevels.setImageResource(R.drawable.levels_icon);
        Context context = fragment.p0();
        j.z.c.j_2.d(context, "requireContext()");
        MainScreenBinding binding2 = fragment.binding;
        if (binding2 == null) {
            j.z.c.j_2.k("binding");
            throw null;
        }
        ImageButton connectionsButton = binding2.headphoneConnectionsButton;
        j.z.c.j_2.d(connectionsButton, "binding.headphoneConnectionsButton");
        SkipTourAction0 skipAction = new SkipTourAction0(fragment);
        // Next advances to the settings step; skip goes through SkipTourAction0.
        ShowSettingsInfoAction nextAction = new ShowSettingsInfoAction(fragment);
        new TourPopup(context, 102, true, connectionsButton, skipAction, nextAction).show();
        return j.s.a;
    }

    public ShowBluetoothInfoAction(HeadphonesFragment fragment) {
        super(0, fragment, HeadphonesFragment.class, "showBluetoothInfo", "showBluetoothInfo()V", 0);
    }
}
