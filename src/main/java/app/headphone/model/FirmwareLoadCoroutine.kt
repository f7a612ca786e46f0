/*
 * Checks for firmware updates against the headset's reported QCC and DSP versions, off the main
 * thread.
 */
package app.headphone.model

import app.device.ble.IrisState as DeviceState
import app.firmware.CheckForUpdatesContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadFirmware(viewModel: HeadphoneViewModel, token: String, device: DeviceState) {
    // Throws if fwManager was never assigned.
    val fwManager = viewModel.fwManager
    withContext(
        Dispatchers.IO,
        CheckForUpdatesContinuation(
            fwManager,
            token,
            device.qccFirmware,
            device.dspFirmware
        )
    )
}
