/*
 * Fetches the latest firmware description from the given host using a bearer token, and wraps the
 * outcome in a ReadyState instead of throwing.
 */
package iris.api

import com.drareria.irisapi.model.IrisAvailableFirmware
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header

class IrisApiClient(
    private val host: String,
    private val client: HttpClient
) {
    suspend fun getAvailableFirmware(token: String): ReadyState<IrisAvailableFirmware> {
        val endpoint = "$host/getLatestFirmwareVersion"
        return try {
            val firmware = client.get<IrisAvailableFirmware>(endpoint) {
                header("Authorization", "Bearer $token")
            }
            ReadyState.Success(firmware)
        } catch (e: Exception) {
            ReadyState.Failure(e)
        }
    }
}
