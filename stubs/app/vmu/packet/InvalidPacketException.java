// Stand-in for the GAIA library's invalid-packet exception (Qualcomm GAIA/VM-upgrade code, not served).
package app.vmu.packet;

/** Thrown when bytes are too short to be a GAIA frame. */
public class InvalidPacketException extends Exception {
    public InvalidPacketException(String message) {
        super(message);
    }
}
