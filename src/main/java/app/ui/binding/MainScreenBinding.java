package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Main screen views. The firmware upgrade buttons are reached through the nested
 * upgradeDialogComponents binding rather than through fields of their own.
 */
public final class MainScreenBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView aiIcon;

    @NonNull
    public final ProgressBar aiSearchingProgressBar;

    @NonNull
    public final TextView aiStatusTitle;

    @NonNull
    public final FrameLayout aiStopButton;

    @NonNull
    public final ImageButton aiStopButtonImage;

    @NonNull
    public final TextView aiStopButtonMsg;

    @NonNull
    public final ConstraintLayout companyInfoContainer;

    @NonNull
    public final ImageButton connectToHpButton;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final ImageView splashImage;

    @NonNull
    public final FirmwareUpgradeBinding upgradeDialogComponents;

    public MainScreenBinding(@NonNull ConstraintLayout rootView,
                              @NonNull TextView aiDescription,
                              @NonNull ImageView aiIcon,
                              @NonNull ProgressBar aiSearchingProgressBar,
                              @NonNull TextView aiStatusTitle,
                              @NonNull FrameLayout aiStopButton,
                              @NonNull ImageButton aiStopButtonImage,
                              @NonNull TextView aiStopButtonMsg,
                              @NonNull ConstraintLayout companyInfoContainer,
                              @NonNull ImageButton connectToHpButton,
                              @NonNull ImageButton menuButton,
                              @NonNull ImageView splashImage,
                              @NonNull ImageView upgradeDialogBackground,
                              @NonNull EmptyViewBinding upgradeDialogBinding,
                              @NonNull FirmwareUpgradeBinding upgradeDialogComponents) {
        this.rootView = rootView;
        this.aiIcon = aiIcon;
        this.aiSearchingProgressBar = aiSearchingProgressBar;
        this.aiStatusTitle = aiStatusTitle;
        this.aiStopButton = aiStopButton;
        this.aiStopButtonImage = aiStopButtonImage;
        this.aiStopButtonMsg = aiStopButtonMsg;
        this.companyInfoContainer = companyInfoContainer;
        this.connectToHpButton = connectToHpButton;
        this.menuButton = menuButton;
        this.splashImage = splashImage;
        // The reference is stored as given, so changes made through either holder are seen by
        // both.
        this.upgradeDialogComponents = upgradeDialogComponents;
    }
}
