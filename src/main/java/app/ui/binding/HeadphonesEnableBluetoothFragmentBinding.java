/*
 * Wraps an inflated Bluetooth-off layout: bind casts the root to LinearLayout and fetches the
 * enable button through Bindings.require, and the holder keeps both in final fields that callers
 * read directly or through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.drareria.consumer.R;

/**
 * Bluetooth-off screen views: the button that asks the system to turn Bluetooth on.
 */
public final class HeadphonesEnableBluetoothFragmentBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button enableBluetoothButton;

    public HeadphonesEnableBluetoothFragmentBinding(@NonNull LinearLayout rootView,
                                                    @NonNull Button enableBluetoothButton) {
        this.rootView = rootView;
        this.enableBluetoothButton = enableBluetoothButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Binds a headphones_enable_bluetooth_fragment view. */
    @NonNull
    public static HeadphonesEnableBluetoothFragmentBinding bind(@NonNull View rootView) {
        // Fails at bind time: a root of another class throws ClassCastException before the lookup,
        // and a missing button throws a NullPointerException naming its id.
        return new HeadphonesEnableBluetoothFragmentBinding((LinearLayout) rootView,
                Bindings.require(rootView, R.id.enable_bluetooth_button));
    }
}
