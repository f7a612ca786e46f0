/*
 * Holds a layout's root and its stop button, both handed in through the constructor and kept as
 * public fields.
 */
package app.ui.binding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SimpleButtonBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageButton stopButton;

    /**
     * Two ImageButtons arrive, settingsButton first. stopButton must be the second argument to
     * land in the stored field.
     */
    public SimpleButtonBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageButton settingsButton,
                                @NonNull ImageButton stopButton,
                                @NonNull TextView stopButtonTitle,
                                @NonNull TextView stopButtonSubtitle) {
        this.rootView = rootView;
        this.stopButton = stopButton;
    }
}
