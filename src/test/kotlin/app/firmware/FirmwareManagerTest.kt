/*
 * Drives FirmwareManager's version check and download against a BackendStandIn started for each
 * test, and reads the outcome from the manager's state after every call. @Before points
 * ServerConfig at the backend, and each manager gets its own cache directory, so no finished check
 * or unpacked file carries over between managers. A check leads to upgrade-available, unavailable
 * or check-error. A download then ends in ready-to-apply with both images, or in extraction-error.
 */
package app.firmware

import app.iris.backend.BackendStandIn
import app.iris.main.config.ServerConfig
import app.device.ble.IrisState
import app.headphone.model.HeadphonePrefs
import app.headphone.model.HeadphoneViewModel
import app.headphone.model.loadFirmware
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Firmware check and download against the backend stand-in, with the manager built as MainActivity builds it. */
@RunWith(RobolectricTestRunner::class)
class FirmwareManagerTest {
    private lateinit var backend: BackendStandIn
    private val token = "id-token-of-the-user"

    @Before
    fun start() {
        backend = BackendStandIn(BackendStandIn.DEFAULT_DATA, 0)
        // Both hosts go to the same backend; newManager reads fwHost from here, so this must run
        // before any manager is built.
        ServerConfig.current = ServerConfig.Hosts(backend.baseUrl(), backend.baseUrl())
    }

    @After
    fun stop() = backend.close()

    private fun newManager(): FirmwareManager {
        // nanoTime gives every manager its own directory, so two managers in one test never share
        // downloaded images.
        val cacheDir = File(RuntimeEnvironment.getApplication().cacheDir, "fw-" + System.nanoTime()).apply { mkdirs() }
        return FirmwareManager(ServerConfig.current.fwHost, cacheDir)
    }

    private fun device(qcc: String, dsp: String) =
        IrisState(true, 80, "Iris", "SN1", qcc, dsp, false, false, 0f, false, 0, 0f, 0f, 0f, 0f, false, emptyList())

    /** As HeadphonesFragment starts it once the headset reports its state. */
    private fun FirmwareManager.check(token: String, qcc: String, dsp: String) = runBlocking {
        downloadUploadFirmwarePath(token, device(qcc, dsp))
    }

    @Test
    fun newerFirmwareIsFlaggedAndTheSameIsNot() {
        val older = newManager()
        // qcc 1.1.0 is below the 1.2.0 the backend offers, so the check reports an upgrade with
        // that version and the backend's zip URL.
        older.check(token, "1.1.0", "1.0.5")
        val state = older.state.value as FirmwareState.FirmwareUpgradeAvailable
        assertEquals("1.2.0", state.firmware.qcc.version)
        assertEquals(backend.baseUrl() + "/firmware/iris-firmware.zip", state.firmware.url)

        val current = newManager()
        // qcc 1.2.0 and dsp 1.0.5 are the versions of the images the backend ships, so nothing
        // newer exists and state becomes Unavailable.
        current.check(token, "1.2.0", "1.0.5")
        assertSame(FirmwareState.Unavailable.INSTANCE, current.state.value)
        // a finished check is not repeated
        current.check(token, "1.0.0", "1.0.0")
        assertSame(FirmwareState.Unavailable.INSTANCE, current.state.value)
    }

    @Test
    fun refusedCheckIsACheckErrorAndIsRetried() {
        val manager = newManager()
        // An empty token is refused, giving CheckError; unlike a finished check, the error leaves
        // the manager free to check again.
        manager.check("", "1.1.0", "1.0.4")
        assertTrue(manager.state.value is FirmwareState.CheckError)
        manager.check(token, "1.1.0", "1.0.4")
        assertTrue(manager.state.value is FirmwareState.FirmwareUpgradeAvailable)

        // loadFirmware runs the same check for the view model's manager with the token it is given
        val app = RuntimeEnvironment.getApplication()
        val model = HeadphoneViewModel(app, HeadphonePrefs(app.getSharedPreferences("iris_headphone_prefs", 0)))
        model.fwManager = newManager()
        // qcc is current here, but dsp 1.0.4 is older than the offered 1.0.5, so an upgrade is
        // still found.
        runBlocking { loadFirmware(model, token, device("1.2.0", "1.0.4")) }
        assertTrue(model.fwManager.state.value is FirmwareState.FirmwareUpgradeAvailable)
    }

    @Test
    fun downloadUnpacksBothImages() {
        val manager = newManager()
        manager.check(token, "1.1.0", "1.0.4")
        val firmware = (manager.state.value as FirmwareState.FirmwareUpgradeAvailable).firmware
        runBlocking { manager.downloadFirmware(token, firmware) }
        val ready = manager.state.value as FirmwareState.FirmwareUpgradeReadyToApply
        assertSame(firmware, ready.firmware)
        val data = File(BackendStandIn.DEFAULT_DATA, "firmware")
        // The unpacked images must match the backend's source files byte for byte.
        assertArrayEquals(File(data, "iris_qcc_1.2.0.bin").readBytes(), ready.qccImage.readBytes())
        assertArrayEquals(File(data, "iris_dsp_1.0.5.bin").readBytes(), ready.dspImage.readBytes())
    }

    @Test
    fun failedDownloadEndsInExtractionError() {
        val manager = newManager()
        manager.check(token, "1.1.0", "1.0.4")
        val firmware = (manager.state.value as FirmwareState.FirmwareUpgradeAvailable).firmware
        // A URL the backend has no file for makes the download fail, and that failure is reported
        // as ExtractionError.
        runBlocking { manager.downloadFirmware(token, firmware.copy(url = backend.baseUrl() + "/firmware/missing.zip")) }
        assertTrue(manager.state.value is FirmwareState.ExtractionError)
        // an image name that leaves the cache directory is refused before any download
        runBlocking { manager.downloadFirmware(token, firmware.copy(dsp = firmware.dsp.copy(imageFile = "../dsp.bin"))) }
        assertTrue(manager.state.value is FirmwareState.ExtractionError)
    }
}
