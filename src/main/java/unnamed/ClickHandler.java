/*
 * Serves five MainActivity controls with one listener class: the kind fixed at construction picks
 * the branch in onClick, which reads the activity's view models, views and fragment at click time
 * rather than caching them. An unrecognised kind is only caught on the first click, with
 * IllegalArgumentException.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.drareria.consumer.MainActivity;
import com.drareria.consumer.R;

import control.headphones.HeadphoneControlsKt;

/**
 * MainActivity's click listeners, chosen by kind: 0 the Iris switch, 1 the search box, 2 the mini
 * player, 3 the back button, 4 the mini player's play button.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ClickHandler(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Connected headphones take the switch; otherwise the player's engine does.
                boolean checked = ((SwitchCompat) activity.findViewById(R.id.iris_switch_widget)).isChecked();
                if (HeadphoneControlsKt.isConnected(activity.headphoneModel)) {
                    HeadphoneControlsKt.setHeadphonesEnabled(activity.headphoneModel, checked);
                } else {
                    activity.playerViewModel.setIrisEnabled(checked);
                }
                return;
            }
            case 1:
                activity.searchViewModel.getFlagLiveData().setValue(Boolean.TRUE);
                return;
            case 2:
                // A tap while the player is already added does not show it a second time.
                if (!activity.playerFragment.isAdded()) {
                    activity.playerFragment.show(activity.getSupportFragmentManager(), "Player");
                }
                return;
            case 3:
                activity.onBackPressed();
                return;
            case 4:
                // Boolean.TRUE.equals reads a null playing value as not playing, so that tap
                // plays.
                if (Boolean.TRUE.equals(activity.playerViewModel.getPlayerState().getPlaying().getValue())) {
                    activity.playerViewModel.pauseIris();
                } else {
                    activity.playerViewModel.playIris();
                }
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
