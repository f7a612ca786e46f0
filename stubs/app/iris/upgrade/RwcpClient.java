// Stand-in for the RWCP library's client (Qualcomm RWCP code, not served).
package app.iris.upgrade;

import android.bluetooth.BluetoothGattCharacteristic;

import app.iris.IrisGattCallback;
import app.iris.upgrade.rwcp.RwcpProtocol;

/** Holds the RWCP protocol for the session's data characteristic (0x1103). */
public class RwcpClient implements RwcpProtocol.Listener {
    public final GaiaManager manager;
    public final RwcpProtocol protocol;
    public boolean sessionActive;

    public RwcpClient(GaiaManager manager) {
        this.manager = manager;
        this.protocol = new RwcpProtocol(this, this::write);
    }

    public void resetSession() {
        protocol.reset(true);
        sessionActive = false;
    }

    @Override
    public void onTransferProgress(int acknowledged) {
        manager.transport.onDataAcknowledged(acknowledged);
    }

    @Override
    public void onTransferFailed() {
        sessionActive = false;
    }

    @Override
    public void onTransferFinished() {
        sessionActive = false;
    }

    @SuppressWarnings("MissingPermission")
    private boolean write(byte[] bytes) {
        IrisGattCallback callback = manager.session.getPacketHandler();
        BluetoothGattCharacteristic characteristic = callback.rwcpCharacteristic;
        if (callback.gatt == null || characteristic == null) {
            return false;
        }
        characteristic.setValue(bytes);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        return callback.gatt.writeCharacteristic(characteristic);
    }
}
