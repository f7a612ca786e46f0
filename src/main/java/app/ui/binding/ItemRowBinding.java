/*
 * Binds a row with an icon, an action button and a title under a LinearLayout root. bind finds the
 * three children by id, and the constructor stores them as public fields.
 */
package app.ui.binding;

import android.view.View;
import com.drareria.consumer.R;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemRowBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView title;

    public ItemRowBinding(@NonNull LinearLayout rootView,
                           @NonNull ImageView icon,
                           @NonNull Button actionButton,
                           @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.actionButton = actionButton;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Binds a firmware_upgrade_whats_new_fragment view. */
    @NonNull
    public static ItemRowBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so the LinearLayout cast is checked before icon,
        // action_button and title are looked up. A root of another type throws ClassCastException.
        return new ItemRowBinding((LinearLayout) rootView,
                Bindings.require(rootView, R.id.icon),
                Bindings.require(rootView, R.id.action_button),
                Bindings.require(rootView, R.id.title));
    }
}
