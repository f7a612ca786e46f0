/*
 * Runs a one-shot firmware availability check as a suspend block and records the outcome in the
 * manager's shared state flow. It acts only from NotChecked or CheckError, leaving a running or
 * finished check alone. It publishes Checking first, then maps the API result to an available
 * upgrade, Unavailable or CheckError.
 */
package app.firmware

import iris.api.ReadyState as FirmwareApiResult
import kotlinx.coroutines.CoroutineScope

/**
 * Checks for available firmware, but only while no check has been done yet or the last one failed.
 */
class CheckForUpdatesContinuation(private val manager: FirmwareManager,
                                  private val url: String,
                                  private val expectedFileName: String,
                                  private val expectedSignatureName: String) : suspend (CoroutineScope) -> Unit {
   suspend fun CoroutineScope.invokeSuspend() {
      when (manager.state.value) {
         is FirmwareState.NotChecked,
         is FirmwareState.CheckError -> {
            // Publishing Checking before the request makes a later invocation fall into the else
            // branch instead of starting another check.
            manager.state.value = FirmwareState.Checking.INSTANCE

            when (val getLatestFirmwareResult = manager.firmwareApi.getAvailableFirmware(url)) {
               is FirmwareApiResult.Success -> {
                  val firmware = getLatestFirmwareResult.firmware
                  // A mismatch in either version counts as an upgrade; an equal QCC version with a
                  // different DSP version still yields FirmwareUpgradeAvailable.
                  if (firmware.qcc.version != expectedFileName ||
                     firmware.dsp.version != expectedSignatureName) {
                     manager.state.value = FirmwareState.FirmwareUpgradeAvailable(firmware)

                  } else {
                     manager.state.value = FirmwareState.Unavailable.INSTANCE
                  }

               }
               is FirmwareApiResult.Failure -> {
                  manager.state.value = FirmwareState.CheckError(getLatestFirmwareResult.exception)
               }
            }

         }
         else -> {}
      }
   }

   /** Runs the check where a suspend block is expected, e.g. withContext(dispatcher, this). */
   override suspend fun invoke(scope: CoroutineScope) = scope.invokeSuspend()
}
