/*
 * Wraps an inflated waiting-screen layout: bind casts the root to LinearLayout and fetches the
 * headphone picture, waiting message and switch button through Bindings.require, keeping all four
 * in final fields read directly or through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drareria.consumer.R;

/**
 * Waiting screen views: the headphone picture, the waiting message and the switch button.
 */
public final class HeadphonesWaitingFragmentBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView headphoneModel;

    @NonNull
    public final TextView irisWaitingMessage;

    @NonNull
    public final Button switchHeadphones;

    public HeadphonesWaitingFragmentBinding(@NonNull LinearLayout rootView,
                                            @NonNull ImageView headphoneModel,
                                            @NonNull TextView irisWaitingMessage,
                                            @NonNull Button switchHeadphones) {
        this.rootView = rootView;
        this.headphoneModel = headphoneModel;
        this.irisWaitingMessage = irisWaitingMessage;
        this.switchHeadphones = switchHeadphones;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Binds a headphones_waiting_fragment view. */
    @NonNull
    public static HeadphonesWaitingFragmentBinding bind(@NonNull View rootView) {
        // Java evaluates the arguments left to right, so the root cast is checked first, and the
        // NullPointerException names the first missing view in the order headphone_model,
        // iris_waiting_message, switch_headphones.
        return new HeadphonesWaitingFragmentBinding((LinearLayout) rootView,
                Bindings.require(rootView, R.id.headphone_model),
                Bindings.require(rootView, R.id.iris_waiting_message),
                Bindings.require(rootView, R.id.switch_headphones));
    }
}
