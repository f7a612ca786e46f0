/*
 * Holds a status screen's root, connect button, logo and tap-to-connect text. These four are
 * stored as public fields out of a longer list of views the constructor receives from the same
 * layout.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class StatusBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button connectBtn;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView tapToConnect;

    /**
     * Many parameters share a type: five are image-based views and three are TextViews. The caller
     * must follow this exact order, with logo eleventh, tapToConnect thirteenth and connectBtn
     * last.
     */
    public StatusBinding(@NonNull ConstraintLayout rootView,
                          @NonNull ImageView discovering,
                          @NonNull ProgressBar loader,
                          @NonNull TextView discoveringTxt,
                          @NonNull FrameLayout goBackBtn,
                          @NonNull ImageButton leftBtn,
                          @NonNull TextView goBackTxt,
                          @NonNull ConstraintLayout linksFooter,
                          @NonNull ImageButton rightBtn,
                          @NonNull ImageButton trackBtn,
                          @NonNull ImageView logo,
                          @NonNull ImageView vuMeterBackground,
                          @NonNull TextView tapToConnect,
                          @NonNull Button connectBtn) {
        this.rootView = rootView;
        this.logo = logo;
        this.tapToConnect = tapToConnect;
        this.connectBtn = connectBtn;
    }
}
