/*
 * Holds the views of a layout built around a CircleView, all passed in by the caller, and exposes
 * the progress label through getUpdateProgress.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareria.consumer.headphones.view.CircleView;

public final class CircleViewBinding {
    public final RelativeLayout rootView;

    public final CircleView circleView;
    public final TextView label;

    public CircleViewBinding(RelativeLayout rootView,
                               CircleView circleView,
                               ImageView delayedIcon,
                               FrameLayout delayedClose,
                               TextView delayedVolume,
                               TextView delayedVolumeLabel) {
        this.rootView = rootView;
        this.circleView = circleView;
        // label comes from the last constructor argument, delayedVolumeLabel, so getUpdateProgress
        // returns the view passed in that position.
        this.label = delayedVolumeLabel;
    }

    /** The progress text under the circle. */
    public TextView getUpdateProgress() {
        return label;
    }
}
