/*
 * Binds the firmware update banner. bind finds two buttons and a title text under a RelativeLayout
 * root and keeps the root and both buttons. SettingsBinding calls bind on the view it finds by
 * upgrade_banner, and MainScreenBinding receives a ready-made instance through its constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drareria.consumer.R;

public final class FirmwareUpgradeBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button firmwareUpdateButton;

    @NonNull
    public final Button firmwareWhatsNewButton;

    public FirmwareUpgradeBinding(@NonNull RelativeLayout rootView,
                                   @NonNull Button firmwareUpdateButton,
                                   @NonNull Button firmwareWhatsNewButton,
                                   @NonNull TextView upgradeTile) {
        this.rootView = rootView;
        this.firmwareUpdateButton = firmwareUpdateButton;
        this.firmwareWhatsNewButton = firmwareWhatsNewButton;
    }

    @NonNull
    public static FirmwareUpgradeBinding bind(@NonNull View rootView) {
        // id ends up holding the first required view that could not be found
        int id;
        // The labeled block sends every failed check to the single throw below. id is set before
        // each lookup, so it always names the lookup that came back null. Example: the update
        // button is found but firmware_whats_new_button is not, so id holds that id and the
        // message names it.
        missingId: {
            id = R.id.firmware_update_button;
            Button firmwareUpdateButton = rootView.findViewById(R.id.firmware_update_button);
            if (firmwareUpdateButton != null) {
                id = R.id.firmware_whats_new_button;
                Button firmwareWhatsNewButton = rootView.findViewById(R.id.firmware_whats_new_button);
                if (firmwareWhatsNewButton != null) {
                    id = R.id.upgrade_tile;
                    TextView upgradeTile = rootView.findViewById(R.id.upgrade_tile);
                    if (upgradeTile != null) {
                        // Reached only when all three lookups succeeded. The root must be a
                        // RelativeLayout, or this cast throws ClassCastException.
                        return new FirmwareUpgradeBinding((RelativeLayout) rootView,
                                firmwareUpdateButton,
                                firmwareWhatsNewButton,
                                upgradeTile);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName returns the package-qualified name in the package:type/entry form, which
        // the exception message then carries.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
