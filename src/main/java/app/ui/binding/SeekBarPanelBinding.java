/*
 * Binds the iris levels panel. bind finds two sliders and a close image under a LinearLayout root,
 * and the getters return them under their layout id names: seekBar1 holds iris_integration_slider,
 * seekBar2 holds iris_intensity_slider and testConnection holds iris_levels_close.
 */
package app.ui.binding;

import android.view.View;
import com.drareria.consumer.R;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

public final class SeekBarPanelBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SeekBar seekBar1;

    @NonNull
    public final SeekBar seekBar2;

    @NonNull
    public final ImageView testConnection;

    public SeekBarPanelBinding(@NonNull LinearLayout rootView,
                                @NonNull SeekBar seekBar1,
                                @NonNull SeekBar seekBar2,
                                @NonNull ImageView testConnection) {
        this.rootView = rootView;
        this.seekBar1 = seekBar1;
        this.seekBar2 = seekBar2;
        this.testConnection = testConnection;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public SeekBar getIrisIntegrationSlider() {
        return seekBar1;
    }

    @NonNull
    public SeekBar getIrisIntensitySlider() {
        return seekBar2;
    }

    @NonNull
    public ImageView getIrisLevelsClose() {
        return testConnection;
    }

    /** Binds a headphones_iris_levels_fragment view. */
    @NonNull
    public static SeekBarPanelBinding bind(@NonNull View rootView) {
        // Both sliders are SeekBars, so nothing catches a swapped lookup. iris_integration_slider
        // must come first so it lands in seekBar1 and getIrisIntegrationSlider, and
        // iris_intensity_slider second so it lands in seekBar2.
        return new SeekBarPanelBinding((LinearLayout) rootView,
                Bindings.require(rootView, R.id.iris_integration_slider),
                Bindings.require(rootView, R.id.iris_intensity_slider),
                Bindings.require(rootView, R.id.iris_levels_close));
    }
}
