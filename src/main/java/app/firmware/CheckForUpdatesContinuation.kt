package app.firmware

import app.api.FirmwareApiResult
import kotlinx.coroutines.CoroutineScope

/**
 * Checks for available firmware, but only while no check has been done yet or the last one failed.
 */
class CheckForUpdatesContinuation(private val manager: FirmwareManager,
                                  private val url: String,
                                  private val expectedFileName: String,
                                  private val expectedSignatureName: String) {
   suspend fun CoroutineScope.invokeSuspend() {
      when (manager.state.value) {
         is FirmwareState.NotChecked,
         is FirmwareState.CheckError -> {
            manager.state.value = FirmwareState.Checking

            when (val getLatestFirmwareResult = manager.firmwareApi.getAvailableFirmware(url)) {
               is FirmwareApiResult.Success -> {
                  val firmware = getLatestFirmwareResult.firmware
                  if (firmware.qcc.name == expectedFileName ||
                     firmware.dsp.name == expectedSignatureName) {
                     manager.state.value = FirmwareState.FirmwareUpgradeAvailable(firmware)

                  } else {
                     manager.state.value = FirmwareState.Unavailable
                  }

               }
               is FirmwareApiResult.Error -> {
                  manager.state.value = FirmwareState.CheckError(getLatestFirmwareResult.exception)
               }
            }

         }
         else -> {}
      }
   }
}
