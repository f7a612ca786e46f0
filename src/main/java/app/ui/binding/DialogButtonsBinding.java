/*
 * Binds a dialog-style layout with two buttons. bind looks up five child views by id under the
 * given root and passes them to the constructor, which keeps the root and both buttons as public
 * fields.
 */
package app.ui.binding;

import android.view.View;
import com.drareria.consumer.R;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DialogButtonsBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    public DialogButtonsBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull Button primaryButton,
                                 @NonNull Button secondaryButton,
                                 @NonNull TextView title,
                                 @NonNull TextView message,
                                 @NonNull ImageView icon) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Binds a headphones_add_or_buy_fragment view. */
    @NonNull
    public static DialogButtonsBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, or this cast throws ClassCastException. Java
        // evaluates the arguments left to right, so the cast is checked first and the lookups then
        // run from primary_button to icon.
        return new DialogButtonsBinding((ConstraintLayout) rootView,
                Bindings.require(rootView, R.id.primary_button),
                Bindings.require(rootView, R.id.secondary_button),
                Bindings.require(rootView, R.id.title),
                Bindings.require(rootView, R.id.message),
                Bindings.require(rootView, R.id.icon));
    }
}
