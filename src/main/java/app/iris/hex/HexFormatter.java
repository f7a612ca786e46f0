/*
 * A shared one-argument function object for byte-to-hex conversion that callers pass wherever a
 * Function1 is expected, for example when joining bytes into text.
 */
package app.iris.hex;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

/** Formats a single byte as two upper-case hex digits. */
public final class HexFormatter extends Lambda implements Function1 {
    public static final HexFormatter INSTANCE = new HexFormatter();

    public HexFormatter() {
        super(1);
    }

    @Override
    public Object invoke(Object number) {
        // byteValue keeps only the low 8 bits, and %X prints a negative Byte as unsigned. For
        // example, 300 becomes "2C" and -1 becomes "FF".
        String format = String.format("%02X", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) number).byteValue())}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        return format;
    }
}
