// Stand-in for the GAIA library's utilities (Qualcomm GAIA/VM-upgrade code, not served).
package app.headphone;

import app.iris.upgrade.rwcp.RwcpBytes;
import app.vmu.upgrade.message.UpgradeMessageException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Formatting for log lines and reading of the upgrade image. */
public final class HeadphoneActions {
    private HeadphoneActions() {
    }

    public static String hex(byte[] bytes) {
        return RwcpBytes.toHexString(bytes);
    }

    public static String opcodeName(int opcode) {
        return "VMU opcode " + opcode;
    }

    public static String commandName(int command) {
        return String.format("GAIA command 0x%04X", command);
    }

    public static String dataString(byte[] data) {
        return hex(data);
    }

    public static byte[] readFile(File file) throws UpgradeMessageException {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UpgradeMessageException("Cannot read " + file + ": " + e.getMessage());
        }
    }
}
