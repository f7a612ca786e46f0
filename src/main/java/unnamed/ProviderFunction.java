package unnamed;

import j.a.a.a.w0.b.i0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Kinds 0 and 1 both return target. The cast to i0_2 is checked only when invoke runs, not at
 * construction.
 */
public final class ProviderFunction extends Lambda implements Function0 {
    public final int kind;
    public final Object target;

    public ProviderFunction(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Any other kind throws a NullPointerException.
                throw null;
            }
            return (i0_2) this.target;
        }
        return (i0_2) this.target;
    }
}
