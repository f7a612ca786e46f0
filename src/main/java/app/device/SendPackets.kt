/*
 * The model's session is read once, so every packet in the list goes to that same session.
 */
package app.device

import app.headphone.model.HeadphoneViewModel
import app.iris.packet.Packet

/** Queues the packets, in order, on the connected headset; without a session nothing is sent. */
fun sendPackets(model: HeadphoneViewModel, packets: List<Packet>) {
    model.device?.let { session -> packets.forEach(session::enqueueCommand) }
}
