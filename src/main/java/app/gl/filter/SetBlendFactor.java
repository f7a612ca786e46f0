/*
 * Kotlin no-argument function that, when invoked, writes the captured factor into the filter's
 * blendFactor and returns Unit; creating it changes nothing.
 */
package app.gl.filter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetBlendFactor extends Lambda implements Function0 {
    public final PixelateFilter this$0;
    public final float $factor;

    @Override
    public Object invoke() {
        this.this$0.blendFactor = this.$factor;
        return Unit.INSTANCE;
    }

    public SetBlendFactor(PixelateFilter pixelateFilter, float factor) {
        super(0);
        this.this$0 = pixelateFilter;
        this.$factor = factor;
    }
}
