/*
 * Holds the main headphone screen, with every view handed in through the constructor, including a
 * nested FirmwareUpgradeBinding for the update banner. The fields keep layout-style names. The
 * getters and three alias fields expose the same objects under screen-role names such as
 * getPlayButton, getProgress and getPanel. Aliases are plain references, so connectToHpButton,
 * headphoneLearnButton and getPlayButton all reach one ImageButton.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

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

    /**
     * The constructor takes this nested binding ready-made, so the caller builds it first, for
     * example with FirmwareUpgradeBinding.bind on the banner's root.
     */
    @NonNull
    public final FirmwareUpgradeBinding upgradeDialogComponents;

    /**
     * Three ImageButtons arrive as connectToHpButton, menuButton and aiStopButtonImage. Passing
     * them in another order would compile but would attach every alias and getter to the wrong
     * button.
     */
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
        this.upgradeDialogComponents = upgradeDialogComponents;
        // The three aliases are final and take their values from constructor arguments, so they
        // are set here even though they are declared below. Each points at an object already
        // stored in another field.
        this.headphoneLearnButton = connectToHpButton;
        this.headphoneIrisLevels = menuButton;
        this.headphoneConnectionsButton = aiStopButtonImage;
    }

    /** The learn (user manual) button, as the tour names it. */
    @NonNull
    public final ImageButton headphoneLearnButton;

    /** The iris levels button, as the tour names it. */
    @NonNull
    public final ImageButton headphoneIrisLevels;

    /** The connections button, as the tour names it. */
    @NonNull
    public final ImageButton headphoneConnectionsButton;

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The learn (user manual) button. */
    @NonNull
    public ImageButton getPlayButton() {
        // headphoneLearnButton is the object the constructor received as connectToHpButton.
        return headphoneLearnButton;
    }

    /** The iris levels button. */
    @NonNull
    public ImageButton getNextButton() {
        // headphoneIrisLevels is the object the constructor received as menuButton.
        return headphoneIrisLevels;
    }

    /** The headphone model picture. */
    @NonNull
    public ImageView getArtwork() {
        return splashImage;
    }

    /** The charging mark beside the battery level. */
    @NonNull
    public ImageView getIcon() {
        return aiIcon;
    }

    /** The battery level text. */
    @NonNull
    public TextView getTitle() {
        return aiStatusTitle;
    }

    /** The battery level bar. */
    @NonNull
    public ProgressBar getProgress() {
        return aiSearchingProgressBar;
    }

    /** The connected-phones count. */
    @NonNull
    public TextView getSubtitle() {
        // This is the aiStopButtonMsg argument. Its sibling arguments aiStopButton and
        // aiStopButtonImage are reached through getContainer and the headphoneConnectionsButton
        // alias.
        return aiStopButtonMsg;
    }

    /** The connections tile. */
    @NonNull
    public FrameLayout getContainer() {
        return aiStopButton;
    }

    /** The controls panel (learn, levels, connections). */
    @NonNull
    public ConstraintLayout getPanel() {
        return companyInfoContainer;
    }

    /** The firmware update banner. */
    @NonNull
    public FirmwareUpgradeBinding getUpgradeBinding() {
        // The banner's buttons are reached through this object, for example
        // getUpgradeBinding().firmwareUpdateButton.
        return upgradeDialogComponents;
    }
}
