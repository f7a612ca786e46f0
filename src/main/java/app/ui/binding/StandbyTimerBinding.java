/*
 * Holds the views of the standby-timer layout: a LinearLayout root, the RadioGroup and six
 * RadioButton options, all in final public fields set once. The constructor is the only way in, so
 * the caller finds each view and passes it; the views are stored unchecked, as @NonNull is only an
 * annotation.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

/**
 * Standby timer screen views: six options in one radio group.
 */
public final class StandbyTimerBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RadioButton option1;

    @NonNull
    public final RadioButton option2;

    @NonNull
    public final RadioButton option3;

    @NonNull
    public final RadioButton option4;

    @NonNull
    public final RadioButton option5;

    @NonNull
    public final RadioButton option6;

    @NonNull
    public final RadioGroup standbyTimerOptionsGroup;

    /**
     * Arguments follow field order, root first and group last; the six options share one type, so
     * swapping two of them compiles and shows only at run time.
     */
    public StandbyTimerBinding(@NonNull LinearLayout rootView,
                               @NonNull RadioButton option1,
                               @NonNull RadioButton option2,
                               @NonNull RadioButton option3,
                               @NonNull RadioButton option4,
                               @NonNull RadioButton option5,
                               @NonNull RadioButton option6,
                               @NonNull RadioGroup standbyTimerOptionsGroup) {
        this.rootView = rootView;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.option6 = option6;
        this.standbyTimerOptionsGroup = standbyTimerOptionsGroup;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
