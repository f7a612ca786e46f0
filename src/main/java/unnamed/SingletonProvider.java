package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import n.b.m.b_2;
import n.b.m.j_2;
import n.b.m.n_2;

/**
 * Function0 returning a static value picked by kind. The five shared instances hold no state
 * besides kind.
 */
public final class SingletonProvider extends Lambda implements Function0 {
    public static final SingletonProvider FIRST = new SingletonProvider(0);
    public static final SingletonProvider SECOND = new SingletonProvider(1);
    public static final SingletonProvider THIRD = new SingletonProvider(2);
    public static final SingletonProvider FOURTH = new SingletonProvider(3);
    public static final SingletonProvider FIFTH = new SingletonProvider(4);
    // selects which singleton's value is returned
    public final int kind;

    public SingletonProvider(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            // Kinds outside 0 to 4 throw a NullPointerException.
                            throw null;
                        }
                        b_2 instance = b_2.b;
                        return b_2.a_4;
                    }
                    n.b.m.m instance = n.b.m.m.b;
                    return n.b.m.m.a_4;
                }
                j_2 instance = j_2.b_5;
                return j_2.a_4;
            }
            n.b.m.l instance = n.b.m.l.b;
            return n.b.m.l.a;
        }
        n_2 instance = n_2.b_5;
        // Kind 0 yields n_2.a_4; kinds 1 to 4 map to l.a, j_2.a_4, m.a_4 and b_2.a_4.
        return n_2.a_4;
    }
}
