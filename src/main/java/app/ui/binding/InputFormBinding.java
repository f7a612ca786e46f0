package app.ui.binding;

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

    /**
     * email must be the TextInputEditText itself, not its TextInputLayout wrapper, which is passed
     * separately. Nothing here checks the arguments for null.
     */
    public InputFormBinding(@NonNull ConstraintLayout rootView,
                             @NonNull Button btnSendEmail,
                             @NonNull TextInputEditText email,
                             @NonNull TextInputLayout layoutEmail,
                             @NonNull TextView subscribe) {
        this.rootView = rootView;
        this.btnSendEmail = btnSendEmail;
        this.email = email;
    }
}
