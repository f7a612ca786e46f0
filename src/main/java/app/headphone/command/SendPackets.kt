package app.headphone.command

import app.headphone.model.HeadphoneViewModel
import app.iris.packet.Packet

/** The receiver form of [app.device.sendPackets]. */
fun HeadphoneViewModel.sendPackets(packets: List<Packet>) = app.device.sendPackets(this, packets)
