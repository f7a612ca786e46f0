package com.iris.headphone.actions

import app.device.sendPackets
import app.headphone.model.HeadphoneViewModel
import app.iris.packet.Packet

/** Headset commands sent from the connections screen. */
object HeadphoneActions {
    /** Sends the forget packet and the paired-list request that follows it. */
    fun forgetKnownDevice(model: HeadphoneViewModel, packets: List<Packet>) = sendPackets(model, packets)
}
