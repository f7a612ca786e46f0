/*
 * Fetches firmware metadata and image archives over HTTP and reports progress through one
 * MutableStateFlow shared with CheckForUpdatesContinuation. downloadUploadFirmwarePath runs the
 * availability check on the IO dispatcher. downloadFirmware then takes the firmware that check
 * found and either reuses cached images or downloads the zip and writes its QCC and DSP entries
 * into cacheDir. It ends in FirmwareUpgradeReadyToApply or ExtractionError. Callers observe state
 * rather than return values.
 */
package app.firmware

import iris.api.IrisApiClient as ApiClient
import app.api.HttpClientDefaults
import app.device.ble.IrisState
import com.drareria.irisapi.model.IrisAvailableFirmware
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.jvm.javaio.toInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

class FirmwareManager(host: String, private val cacheDir: File, private val httpClient: HttpClient = defaultHttpClient()) {
   companion object {
      private fun defaultHttpClient(): HttpClient {
         // the engine is built from the client's engine configuration
         return HttpClient(object : HttpClientEngineFactory<OkHttpConfig> {
            override fun create(block: OkHttpConfig.() -> Unit): HttpClientEngine =
               OkHttp.create(block)
         }) {
            install(JsonFeature, HttpClientDefaults.featureConfig)
            // downloadFirmware reads the status itself (non-2xx ends in ExtractionError), so
            // responses are not turned into exceptions
            expectSuccess = false
         }
      }
   }

   val firmwareApi = ApiClient(host, httpClient)

   /**
    * Starts at NotChecked so the first check runs; it is written both here and by
    * CheckForUpdatesContinuation.
    */
   val state = MutableStateFlow<FirmwareState>(FirmwareState.NotChecked.INSTANCE)

   suspend fun downloadFirmware(token: String, firmware: IrisAvailableFirmware) {
      val qccFile = cacheFile(firmware.qcc.imageFile)
      val dspFile = cacheFile(firmware.dsp.imageFile)
      // A null means an image name resolved outside cacheDir or to cacheDir itself, so nothing is
      // downloaded.
      if (qccFile == null || dspFile == null) {
         state.value = FirmwareState.ExtractionError(IllegalStateException())
         return
      }
      // When both images are already cached, no request is made; if only one exists, the whole
      // archive is fetched again.
      if (qccFile.exists() && dspFile.exists()) {
         state.value = FirmwareState.FirmwareUpgradeReadyToApply(firmware, qccFile, dspFile)
         return
      }

      state.value = FirmwareState.Downloading(0)

      val httpResponse = httpClient.get<HttpResponse>(firmware.url) {
         header("Authorization", "Bearer $token")
      }

      when (httpResponse.status.value) {
         in 200..299 -> {
            state.value = FirmwareState.Ready.INSTANCE
            val zipStream = ZipInputStream(BufferedInputStream(httpResponse.content.toInputStream()))

            while (true) {
               // Entries other than the two image names are skipped, and a repeated name
               // overwrites the earlier file.
               val zipEntry = zipStream.nextEntry ?: break

               when (zipEntry.name) {
                  firmware.qcc.imageFile -> qccFile
                  firmware.dsp.imageFile -> dspFile
                  else -> null
               }?.let { outFile ->
                  val outData = ByteArrayOutputStream().let {
                     // copyTo reads only up to the end of the current entry, and the whole entry
                     // is held in memory before the file is written.
                     zipStream.copyTo(it)
                     it.toByteArray()
                  }

                  FileOutputStream(outFile).use {
                     it.write(outData)
                  }
               }

               zipStream.closeEntry()
            }

            zipStream.close()
         }
      }

      // Success needs both files, so an archive lacking either entry ends in ExtractionError.
      if (qccFile.exists() && dspFile.exists()) {
         state.value = FirmwareState.FirmwareUpgradeReadyToApply(firmware, qccFile, dspFile)
      } else {
         state.value = FirmwareState.ExtractionError(IllegalStateException())
      }
   }

   private fun cacheFile(fileName: String): File? {
      val base = cacheDir.canonicalFile
      val target = File(base, fileName).canonicalFile
      // Canonical paths resolve ".." and links. With cacheDir /c, "a.bin" gives /c/a.bin and
      // passes, while "../a.bin" gives /a.bin and "." gives /c itself, and both are rejected.
      if (target == base || !target.toPath().startsWith(base.toPath())) {
         return null
      }
      return File(cacheDir, fileName)
   }

   /**
    * The update check HeadphonesFragment starts once the headset has reported its state: the
    * server's latest firmware against the headset's QCC and DSP versions, authorised by the user's
    * ID token (see CheckForUpdatesContinuation for when it runs).
    */
   suspend fun downloadUploadFirmwarePath(token: String, deviceState: IrisState) {
      // The token is passed as the continuation's url argument, and the headset's versions are
      // passed as the expected names.
      withContext(Dispatchers.IO, CheckForUpdatesContinuation(this, token, deviceState.qccFirmware, deviceState.dspFirmware))
   }
}
