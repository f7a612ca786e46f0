package app.firmware

import app.api.ApiClient
import app.api.HttpClientDefaults
import com.drareria.irisapi.model.IrisAvailableFirmware
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.jvm.javaio.toInputStream
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

class FirmwareManager(host: String, private val cacheDir: File, private val httpClient: HttpClient = defaultHttpClient()) {
   companion object {
      private fun defaultHttpClient(): HttpClient {
         // the engine is built from the client's engine configuration
         return HttpClient(object : HttpClientEngineFactory<e.a.a.k.o.d> {
            override fun create(block: e.a.a.k.o.d.() -> Unit): HttpClientEngine =
               e.a.a.k.o.a(e.a.a.k.o.d().apply(block))
         }) {
            install(e.a.a.a.b.c.b, HttpClientDefaults.featureConfig)
         }
      }
   }

   val firmwareApi = ApiClient(host, httpClient)

   val state = MutableStateFlow<FirmwareState>(FirmwareState.NotChecked)

   suspend fun downloadFirmware(token: String, firmware: IrisAvailableFirmware) {
      val qccFile = cacheFile(firmware.qcc.fileName)
      val dspFile = cacheFile(firmware.dsp.fileName)
      if (qccFile == null || dspFile == null) {
         state.value = FirmwareState.ExtractionError(IllegalStateException())
         return
      }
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
            state.value = FirmwareState.Ready
            val zipStream = ZipInputStream(BufferedInputStream(httpResponse.content.toInputStream()))

            while (true) {
               val zipEntry = zipStream.nextEntry ?: break

               when (zipEntry.name) {
                  firmware.qcc.fileName -> qccFile
                  firmware.dsp.fileName -> dspFile
                  else -> null
               }?.let { outFile ->
                  val outData = ByteArrayOutputStream().let {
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

      if (qccFile.exists() && dspFile.exists()) {
         state.value = FirmwareState.FirmwareUpgradeReadyToApply(firmware, qccFile, dspFile)
      } else {
         state.value = FirmwareState.ExtractionError(IllegalStateException())
      }
   }

   private fun cacheFile(fileName: String): File? {
      val base = cacheDir.canonicalFile
      val target = File(base, fileName).canonicalFile
      if (target == base || !target.toPath().startsWith(base.toPath())) {
         return null
      }
      return File(cacheDir, fileName)
   }
}
