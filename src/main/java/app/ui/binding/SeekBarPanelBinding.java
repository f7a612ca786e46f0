package app.ui.binding;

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
}
