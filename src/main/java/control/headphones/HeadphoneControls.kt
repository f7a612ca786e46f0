/*
 * Headset commands: each is one checksummed PacketFactory packet, an op code plus a payload,
 * handed to sendPackets.
 */
package control.headphones

import app.device.sendPackets
import app.headphone.model.ConnectedState
import app.headphone.model.HeadphoneViewModel
import app.iris.packet.PacketFactory
import okio.Buffer

/** True while a headset is connected and its state is synced. */
fun isConnected(model: HeadphoneViewModel): Boolean = model.connectionState.value == ConnectedState.INSTANCE

/** DSP op 5 switches Iris on, op 6 off; the ack carries the op back and updates the state. */
fun setHeadphonesEnabled(model: HeadphoneViewModel, enabled: Boolean) {
    // The op carries no payload, so an empty array is passed.
    sendPackets(model, listOf(PacketFactory.INSTANCE.createChecksummed(if (enabled) 5 else 6, ByteArray(0))))
}

/** DSP op 1 sets an audio setting (0 integration, 1 EQ mode, 2 attenuation, 3 intensity) to a 0..1 value. */
fun setHeadphonesValue(model: HeadphoneViewModel, setting: Int, value: Float) {
    // Five-byte payload: the setting byte, then the float's IEEE 754 bits in little-endian order;
    // setting 3 with 1.0f gives 03 00 00 80 3F.
    val data = Buffer().writeByte(setting).writeIntLe(java.lang.Float.floatToIntBits(value)).readByteArray()
    sendPackets(model, listOf(PacketFactory.INSTANCE.createChecksummed(1, data)))
}
