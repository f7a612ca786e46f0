/*
 * Serves five MainActivity LiveData feeds with one Observer class: the kind fixed at construction
 * picks the reaction, and each value is first reduced to a flag where only Boolean.TRUE counts as
 * on, so null and any other value read as off. An unrecognised kind throws on the first change it
 * sees.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import com.drareria.consumer.MainActivity;
import com.drareria.consumer.R;

import control.headphones.HeadphoneControlsKt;

/**
 * MainActivity's observers, chosen by kind: 0 the engine's Iris state, 1 and 2 the network state,
 * 3 the playing state, 4 whether the player service is bound.
 */
public final class ObserverHandler<T> implements Observer<T> {
    public final int kind;
    public final MainActivity activity;

    public ObserverHandler(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(T value) {
        boolean on = Boolean.TRUE.equals(value);
        switch (kind) {
            case 0:
                // While headphones are connected the switch follows the headphones instead.
                if (!HeadphoneControlsKt.isConnected(activity.headphoneModel)) {
                    ((SwitchCompat) activity.findViewById(R.id.iris_switch_widget)).setChecked(on);
                }
                return;
            case 1:
                // Only a loss is reported; regaining the network shows nothing.
                if (!on) {
                    activity.showErrorMessage(activity.getString(R.string.no_network_connection));
                }
                return;
            case 2:
                // Only hides the progress indicator; an off value leaves it as it is.
                if (on) {
                    activity.setProgressVisible(false);
                }
                return;
            case 3:
                ((ImageButton) activity.findViewById(R.id.play_btn_widget)).setImageResource(on ? R.drawable.ic_pause_icon : R.drawable.ic_play_icon);
                return;
            case 4:
                // When unbound, this disables the play button and skips the replay below.
                activity.findViewById(R.id.play_btn_widget).setEnabled(on);
                // The service hears the storage state only while bound (SearchStateObserver): a state
                // set before the binding is told once it is bound (posted: the messenger is set after
                // the connected flag).
                if (on) new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                    // Read when the posted task runs, so the latest value is replayed; a null
                    // value sends nothing.
                    Boolean storage = activity.getMainViewModel().getPlayerReadyState().getValue();
                    if (storage != null) new com.drareria.consumer.SearchStateObserver<Boolean>(0, activity).onChanged(storage);
                });
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
