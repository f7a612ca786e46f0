/*
 * Binds the headphone settings screen, either by inflating headphones_settings_fragment through
 * inflate or by calling bind on an existing view. bind looks up four direct views, then finds each
 * row's root by id and passes it to SettingsItemBinding.bind or SwitchItemBinding.bind; it passes
 * the banner's root to FirmwareUpgradeBinding.bind. The result nests one binding per row. Field
 * names differ from the layout ids, and the getters restore the id names.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drareria.consumer.R;

public final class SettingsBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Holds the app_version view. Likewise button1 holds btn_disconnect, linkToWeb holds
     * hp_firmware_version and sign holds hp_serial_number, which is what getAppVersion,
     * getBtnDisconnect, getHpFirmwareVersion and getHpSerialNumber return.
     */
    @NonNull
    public final TextView disconnectHeadphones;

    @NonNull
    public final Button button1;

    @NonNull
    public final TextView linkToWeb;

    @NonNull
    public final TextView sign;

    /**
     * The four SettingsItemBinding fields hold, in order, the hp_settings_connections,
     * hp_settings_name, hp_settings_standby_time and hp_settings_user_manual rows. The two
     * SwitchItemBinding fields hold hp_settings_iris_lighting and hp_settings_voice_prompts.
     */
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

    /**
     * The same binding type MainScreenBinding uses for its banner, here filled from the
     * upgrade_banner view.
     */
    @NonNull
    public final FirmwareUpgradeBinding upgradeDialogComponents;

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
        this.firstSettingsItem = firstSettingsItem;
        this.firstSwitchItem = firstSwitchItem;
        this.secondSettingsItem = secondSettingsItem;
        this.thirdSettingsItem = thirdSettingsItem;
        this.fourthSettingsItem = fourthSettingsItem;
        this.secondSwitchItem = secondSwitchItem;
        this.upgradeDialogComponents = upgradeDialogComponents;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public TextView getAppVersion() {
        return disconnectHeadphones;
    }

    @NonNull
    public Button getBtnDisconnect() {
        return button1;
    }

    @NonNull
    public TextView getHpFirmwareVersion() {
        return linkToWeb;
    }

    @NonNull
    public TextView getHpSerialNumber() {
        return sign;
    }

    @NonNull
    public SettingsItemBinding getHpSettingsConnections() {
        return firstSettingsItem;
    }

    @NonNull
    public SwitchItemBinding getHpSettingsIrisLighting() {
        return firstSwitchItem;
    }

    @NonNull
    public SettingsItemBinding getHpSettingsName() {
        return secondSettingsItem;
    }

    @NonNull
    public SettingsItemBinding getHpSettingsStandbyTime() {
        return thirdSettingsItem;
    }

    @NonNull
    public SettingsItemBinding getHpSettingsUserManual() {
        return fourthSettingsItem;
    }

    @NonNull
    public SwitchItemBinding getHpSettingsVoicePrompts() {
        return secondSwitchItem;
    }

    @NonNull
    public FirmwareUpgradeBinding getUpgradeBanner() {
        return upgradeDialogComponents;
    }

    /** Inflates headphones_settings_fragment and binds it. */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets the parent supply layout params without adding the view. When
        // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.headphones_settings_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before binding, so if a lookup inside bind throws, the inflated view
        // is already in the parent.
        return bind(root);
    }

    /** Binds a headphones_settings_fragment view; each row is bound against its own root. */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Each row is bound against its own root because the rows reuse the same child ids, such
        // as hp_settings_item_icon. Searching from the screen root would return the first row's
        // icon for every row. Arguments are evaluated left to right, so the first failing lookup
        // in this order stops binding. For example, a missing switch inside
        // hp_settings_iris_lighting is reported before any problem in hp_settings_name.
        return new SettingsBinding((LinearLayout) rootView,
                Bindings.require(rootView, R.id.app_version),
                Bindings.require(rootView, R.id.btn_disconnect),
                Bindings.require(rootView, R.id.hp_firmware_version),
                Bindings.require(rootView, R.id.hp_serial_number),
                SettingsItemBinding.bind(Bindings.require(rootView, R.id.hp_settings_connections)),
                SwitchItemBinding.bind(Bindings.require(rootView, R.id.hp_settings_iris_lighting)),
                SettingsItemBinding.bind(Bindings.require(rootView, R.id.hp_settings_name)),
                SettingsItemBinding.bind(Bindings.require(rootView, R.id.hp_settings_standby_time)),
                SettingsItemBinding.bind(Bindings.require(rootView, R.id.hp_settings_user_manual)),
                SwitchItemBinding.bind(Bindings.require(rootView, R.id.hp_settings_voice_prompts)),
                FirmwareUpgradeBinding.bind(Bindings.require(rootView, R.id.upgrade_banner)));
    }
}
