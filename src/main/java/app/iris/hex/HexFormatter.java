package app.iris.hex;

import j.z.b.l;
import j.z.c.j_2;
import j.z.c.k;

import java.util.Arrays;

/** Formats a single byte as two upper-case hex digits. */
public final class HexFormatter extends k implements l {
    /**
     * Shared instance; the class holds no state.
     */
    public static final HexFormatter INSTANCE = new HexFormatter();

    public HexFormatter() {
        super(1);
    }

    @Override
    public Object l(Object number) {
        // Narrowing to a byte first means 255 and -1 both give "FF", 256 gives "00" and 10 gives
        // "0A".
        String format = String.format("%02X", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) number).byteValue())}, 1));
        j_2.d(format, "java.lang.String.format(format, *args)");
        return format;
    }
}
