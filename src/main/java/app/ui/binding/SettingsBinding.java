package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Settings screen views. Four settings rows, two switch rows and the firmware upgrade controls are
 * each held as their own nested binding.
 */
public final class SettingsBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView disconnectHeadphones;

    @NonNull
    public final Button button1;

    @NonNull
    public final TextView linkToWeb;

    @NonNull
    public final TextView sign;

    @NonNull
    public final SettingsItemBinding firstSettingsItem;

    @NonNull
    public final SwitchItemBinding firstSwitchItem;

    @NonNull
    public final SettingsItemBinding secondSettingsItem;

    @NonNull
    public final SettingsItemBinding thirdSettingsItem;

    @NonNull
    public final SettingsItemBinding fourthSettingsItem;

    @NonNull
    public final SwitchItemBinding secondSwitchItem;

    @NonNull
    public final FirmwareUpgradeBinding upgradeDialogComponents;

    /**
     * Rows of the same binding type are told apart only by argument position. Swapping two of them
     * compiles and silently mislabels them, and nothing here rejects null.
     */
    public SettingsBinding(@NonNull LinearLayout rootView,
                            @NonNull TextView disconnectHeadphones,
                            @NonNull Button button1,
                            @NonNull TextView linkToWeb,
                            @NonNull TextView sign,
                            @NonNull SettingsItemBinding firstSettingsItem,
                            @NonNull SwitchItemBinding firstSwitchItem,
                            @NonNull SettingsItemBinding secondSettingsItem,
                            @NonNull SettingsItemBinding thirdSettingsItem,
                            @NonNull SettingsItemBinding fourthSettingsItem,
                            @NonNull SwitchItemBinding secondSwitchItem,
                            @NonNull FirmwareUpgradeBinding upgradeDialogComponents) {
        this.rootView = rootView;
        this.disconnectHeadphones = disconnectHeadphones;
        this.button1 = button1;
        this.linkToWeb = linkToWeb;
        this.sign = sign;
        // Each row binding must have been bound against its own row root, because all rows share
        // the same child ids and findViewById returns the first match.
        this.firstSettingsItem = firstSettingsItem;
        this.firstSwitchItem = firstSwitchItem;
        this.secondSettingsItem = secondSettingsItem;
        this.thirdSettingsItem = thirdSettingsItem;
        this.fourthSettingsItem = fourthSettingsItem;
        this.secondSwitchItem = secondSwitchItem;
        this.upgradeDialogComponents = upgradeDialogComponents;
    }
}
