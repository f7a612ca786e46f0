package app.api

import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.serialization.json.Json

/**
 * Settings shared by the app's ktor clients.
 */
object HttpClientDefaults {
    /** JSON bodies through kotlinx.serialization; keys a model does not declare are skipped. */
    val featureConfig: JsonFeature.Config.() -> Unit = {
        serializer = KotlinxSerializer(Json { ignoreUnknownKeys = true })
    }
}
