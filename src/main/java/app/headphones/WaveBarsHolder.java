package app.headphones;

import android.widget.ImageView;

import java.util.List;

public final class WaveBarsHolder {
    public final List<ImageView> bars;

    public WaveBarsHolder(List waveItems, long itemAnimationDuration, float minScale, float maxScale, int columnCount) {
        j.z.c.j_2.e(waveItems, "waveItems");
        // The caller's list is stored, not a copy, so later changes to it show here.
        this.bars = waveItems;
    }
}
