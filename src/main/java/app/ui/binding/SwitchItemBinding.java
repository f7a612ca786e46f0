/*
 * Binds one settings row that ends in a switch. bind searches under the row root for an icon, a
 * label and a SwitchCompat, and throws NullPointerException naming the first one missing.
 * SettingsBinding uses it for the iris lighting and voice prompts rows. The icon and label ids
 * match those in SettingsItemBinding, so each row must be bound from its own root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.drareria.consumer.R;

public final class SwitchItemBinding {
    @NonNull
    public final ImageView imgHpSettingsItem;

    @NonNull
    public final TextView textHpSettingsItem;

    /**
     * Read as a public field, for example
     * settings.getHpSettingsIrisLighting().switchHpToggleStatus.
     */
    @NonNull
    public final SwitchCompat switchHpToggleStatus;

    public SwitchItemBinding(@NonNull LinearLayout rootView,
                               @NonNull ImageView imgHpSettingsItem,
                               @NonNull TextView textHpSettingsItem,
                               @NonNull SwitchCompat switchHpToggleStatus) {
        this.imgHpSettingsItem = imgHpSettingsItem;
        this.textHpSettingsItem = textHpSettingsItem;
        this.switchHpToggleStatus = switchHpToggleStatus;
        // root is declared below the constructor but is final, so it must be assigned here.
        // getRoot returns it.
        this.root = rootView;
    }

    @NonNull
    public static SwitchItemBinding bind(@NonNull View rootView) {
        // id ends up holding the first required view that could not be found
        int id;
        // id is updated before each lookup, and a failed null check falls out of the block to the
        // throw. Example: the icon and label are present but switch_hp_toggle_status is absent, so
        // id holds the switch id and the message names it.
        missingId: {
            id = R.id.hp_settings_item_icon;
            ImageView imgHpSettingsItem = rootView.findViewById(R.id.hp_settings_item_icon);
            if (imgHpSettingsItem != null) {
                id = R.id.hp_settings_item_name;
                TextView textHpSettingsItem = rootView.findViewById(R.id.hp_settings_item_name);
                if (textHpSettingsItem != null) {
                    id = R.id.switch_hp_toggle_status;
                    SwitchCompat switchHpToggleStatus = rootView.findViewById(R.id.switch_hp_toggle_status);
                    if (switchHpToggleStatus != null) {
                        // The row root must be a LinearLayout, or this cast throws
                        // ClassCastException after all three children were found.
                        return new SwitchItemBinding((LinearLayout) rootView,
                                imgHpSettingsItem,
                                textHpSettingsItem,
                                switchHpToggleStatus
                        );
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The row's root, which the callers read as root. */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** The row's icon. */
    @NonNull
    public ImageView getIcon() {
        return imgHpSettingsItem;
    }

    /** The row's label. */
    @NonNull
    public TextView getHpSettingsItemName() {
        return textHpSettingsItem;
    }
}
