/*
 * Binds one settings row. bind searches under the row's own root for an icon, a label and a value
 * text, and throws NullPointerException naming the first one it cannot find. SettingsBinding calls
 * bind once per row with the row root it found, which is why the same child ids can repeat across
 * rows.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drareria.consumer.R;

public final class SettingsItemBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imgHpSettingsItem;

    @NonNull
    public final TextView textHpSettingsItem;

    @NonNull
    public final TextView textHpSettingsItemStatus;

    public SettingsItemBinding(@NonNull LinearLayout rootView,
                                @NonNull ImageView imgHpSettingsItem,
                                @NonNull TextView textHpSettingsItem,
                                @NonNull TextView textHpSettingsItemStatus) {
        this.rootView = rootView;
        this.imgHpSettingsItem = imgHpSettingsItem;
        this.textHpSettingsItem = textHpSettingsItem;
        this.textHpSettingsItemStatus = textHpSettingsItemStatus;
    }

    @NonNull
    public static SettingsItemBinding bind(@NonNull View rootView) {
        // id ends up holding the first required view that could not be found
        int id;
        // No break is needed here: when a null check fails, control falls off the end of the block
        // to the throw below. Example: the icon is found but hp_settings_item_name is missing. id
        // was set to that id before the lookup, so the message names it and hp_settings_item_value
        // is never searched.
        missingId: {
            id = R.id.hp_settings_item_icon;
            ImageView imgHpSettingsItem = rootView.findViewById(R.id.hp_settings_item_icon);
            if (imgHpSettingsItem != null) {
                id = R.id.hp_settings_item_name;
                TextView textHpSettingsItem = rootView.findViewById(R.id.hp_settings_item_name);
                if (textHpSettingsItem != null) {
                    id = R.id.hp_settings_item_value;
                    TextView textHpSettingsItemStatus = rootView.findViewById(R.id.hp_settings_item_value);
                    if (textHpSettingsItemStatus != null) {
                        // The row root must be a LinearLayout. Any other type throws
                        // ClassCastException here, and only after all three children were found.
                        return new SettingsItemBinding((LinearLayout) rootView,
                                imgHpSettingsItem,
                                textHpSettingsItem,
                                textHpSettingsItemStatus
                        );
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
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

    /** The row's value. */
    @NonNull
    public TextView getHpSettingsItemValue() {
        // Holds the view found by hp_settings_item_value, stored in the field
        // textHpSettingsItemStatus.
        return textHpSettingsItemStatus;
    }
}
