/*
 * Acts as a timeout for a headphone connection attempt. When the countdown ends while the
 * fragment's connecting flag is still set, it unchecks the connection switch in the given view,
 * clears the flag and sets the shared progress indicator to false. The device and connected-state
 * arguments are accepted but not kept.
 */
package app.headphones;

import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.account.MainViewModel;
import app.iris.param.KnownDevice;

import com.drareria.consumer.R;
import com.drareria.consumer.headphones.HeadphonesDeviceConnectionsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionStatusTimer extends CountDownTimer {
    public final HeadphonesDeviceConnectionsFragment fragment;
    public final View view;

    public ConnectionStatusTimer(long currentMillis,
                                 long countDownInterval, HeadphonesDeviceConnectionsFragment fragment,
                                 KnownDevice device, boolean deviceConnected, View view) {
        super(currentMillis, countDownInterval);
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) { }

    @Override
    public void onFinish() {
        // If connecting was already cleared, the attempt has been settled some other way, and
        // finishing does nothing.
        if (fragment.connecting) {
            SwitchCompat switchConn = (SwitchCompat) view.findViewById(R.id.switch_hp_connection_status);
            Intrinsics.checkNotNullExpressionValue(switchConn, "view.switch_hp_connection_status");
            switchConn.setChecked(false);
            fragment.connecting = false;
            MainViewModel mainViewModel = fragment.mainViewModel;
            if (mainViewModel != null) {
                mainViewModel.getShowProgress().setValue(Boolean.FALSE);
            } else {
                // This Kotlin helper always throws, so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                throw null;
            }
        }
    }
};
