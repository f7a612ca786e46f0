/*
 * Binds the rename screen. inflate builds headphones_rename_fragment, adds it to the parent on
 * request, then looks up the continue button, the name field, its layout and the title under the
 * new root. getDeviceName returns the email field, which holds the device_name view, and
 * getContinueButton returns btnSendEmail, which holds the continue_button view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.drareria.consumer.R;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFormBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnSendEmail;

    @NonNull
    public final TextInputEditText email;

    public InputFormBinding(@NonNull ConstraintLayout rootView,
                             @NonNull Button btnSendEmail,
                             @NonNull TextInputEditText email,
                             @NonNull TextInputLayout layoutEmail,
                             @NonNull TextView subscribe) {
        this.rootView = rootView;
        this.btnSendEmail = btnSendEmail;
        this.email = email;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The name field of the rename screen. */
    @NonNull
    public TextInputEditText getDeviceName() {
        return email;
    }

    /** The continue button of the rename screen. */
    @NonNull
    public Button getContinueButton() {
        return btnSendEmail;
    }

    /** Inflates headphones_rename_fragment and binds it. */
    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // the parent without adding the view, so attaching happens below and only on request.
        View root = inflater.inflate(R.layout.headphones_rename_fragment, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookup order must follow the constructor's parameters: continue_button becomes
        // btnSendEmail and device_name becomes email.
        return new InputFormBinding((ConstraintLayout) root,
                Bindings.require(root, R.id.continue_button),
                Bindings.require(root, R.id.device_name),
                Bindings.require(root, R.id.device_name_layout),
                Bindings.require(root, R.id.rename_title));
    }
}
