// Stand-in for the RWCP library's byte utilities (Qualcomm RWCP code, not served).
package app.iris.upgrade.rwcp;

/** Hex text of RWCP segments for log lines. */
public final class RwcpBytes {
    private RwcpBytes() {
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X ", b));
        }
        return builder.toString().trim();
    }
}
