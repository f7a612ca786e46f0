/*
 * Callbacks a running command uses to report packets, progress, errors and completion.
 */
package app.device.ble;

import app.iris.packet.Packet;

public interface CommandListener {
    void onComplete();

    void onConfirm(Packet packet);

    void onError(Response response);

    void onProgress(int progress);

    void onRequest(Packet packet);
}
