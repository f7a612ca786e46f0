package app.headphones;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import java.util.List;

public final class WaveBarsHolder {
    public final List<ImageView> bars;

    public WaveBarsHolder(List waveItems, long itemAnimationDuration, float minScale, float maxScale, int columnCount) {
        Intrinsics.checkNotNullParameter(waveItems, "waveItems");
        // The caller's list is stored, not a copy, so later changes to it show here.
        this.bars = waveItems;
    }

    /** The form the dashboard calls: the bars only, with the animation settings left at zero. */
    public WaveBarsHolder(List waveItems) {
        this(waveItems, 0L, 0f, 0f, 0);
    }
}
