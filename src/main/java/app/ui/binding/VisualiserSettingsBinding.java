package app.ui.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drareria.consumer.custom.glImage.GLImageView;
import com.drareria.consumer.custom.glirisvisualiser.GLIrisVisualView;

/**
 * Visualiser settings screen views, including a GLIrisVisualView, a GLImageView and a panel
 * ConstraintLayout that is separate from the root.
 */
public final class VisualiserSettingsBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button btn1;

    @NonNull
    public final Button btn2;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final SeekBar seekBar1;

    @NonNull
    public final SeekBar seekBar2;

    @NonNull
    public final LinearLayout progressBars;

    @NonNull
    public final Button btn3;

    @NonNull
    public final SwitchCompat ledView;

    @NonNull
    public final GLIrisVisualView visualiserView;

    @NonNull
    public final GLImageView glImageView;

    @NonNull
    public final ConstraintLayout panel;

    @NonNull
    public final Button btn4;

    @NonNull
    public final Button btn5;

    @NonNull
    public final TextView label;

    @NonNull
    public final FrameLayout fileObserverContainer;

    @NonNull
    public final Button btn6;

    @NonNull
    public final SeekBar seekBar3;

    /**
     * Twenty-one positional arguments with many repeated types: six Buttons, three SeekBars, three
     * LinearLayouts and two ConstraintLayouts. A swap within one type still compiles and binds the
     * wrong view, so match each argument by its name.
     */
    public VisualiserSettingsBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextView title,
                                      @NonNull Button btn1,
                                      @NonNull Button btn2,
                                      @NonNull ImageView image1,
                                      @NonNull LinearLayout gradientLayout,
                                      @NonNull SeekBar seekBar1,
                                      @NonNull SeekBar seekBar2,
                                      @NonNull LinearLayout progressBars,
                                      @NonNull Button btn3,
                                      @NonNull SwitchCompat ledView,
                                      @NonNull GLIrisVisualView visualiserView,
                                      @NonNull LinearLayout containerLayout,
                                      @NonNull GLImageView glImageView,
                                      @NonNull ConstraintLayout panel,
                                      @NonNull Button btn4,
                                      @NonNull Button btn5,
                                      @NonNull TextView label,
                                      @NonNull FrameLayout fileObserverContainer,
                                      @NonNull Button btn6,
                                      @NonNull SeekBar seekBar3) {
        // No argument is checked. A null passed here is stored and only surfaces when the field is
        // used. The fields are final, so a new layout needs a new binding.
        this.rootView = rootView;
        this.title = title;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.image1 = image1;
        this.seekBar1 = seekBar1;
        this.seekBar2 = seekBar2;
        this.progressBars = progressBars;
        this.btn3 = btn3;
        this.ledView = ledView;
        this.visualiserView = visualiserView;
        this.glImageView = glImageView;
        this.panel = panel;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.label = label;
        this.fileObserverContainer = fileObserverContainer;
        this.btn6 = btn6;
        this.seekBar3 = seekBar3;
    }
}
