/*
 * Wraps a frame layout holding three image views; MainScreenBinding takes an instance as its
 * upgradeDialogBinding argument.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public final class EmptyViewBinding {
    public EmptyViewBinding(@NonNull FrameLayout rootView,
                             @NonNull ImageView aiSearchingImage,
                             @NonNull ImageView discoveringImage,
                             @NonNull ImageView timeoutDdImage) {
    }
}
