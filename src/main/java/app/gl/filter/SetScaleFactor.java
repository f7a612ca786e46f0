/*
 * Kotlin no-argument function that, when invoked, sets the filter's scale to the reciprocal of the
 * captured factor: 4 gives 0.25, and 0.1 gives 10.
 */
package app.gl.filter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetScaleFactor extends Lambda implements Function0 {
    public final PixelateFilter this$0;
    public final float $factor;

    @Override
    public Object invoke() {
        this.this$0.scale = 1.0f / this.$factor;
        return Unit.INSTANCE;
    }

    public SetScaleFactor(PixelateFilter pixelateFilter, float factor) {
        super(0);
        this.this$0 = pixelateFilter;
        this.$factor = factor;
    }
}
