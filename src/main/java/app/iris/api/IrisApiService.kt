/*
 * Declares two Retrofit GET endpoints and builds a client for them. createService wraps each
 * request in two OkHttp interceptors, a BODY-level logger and one that adds an Authorization
 * bearer header carrying the given token. Results come back as Retrofit Calls whose callbacks run
 * on the main executor, against the host read from ServerConfig.current when the service is built.
 */
package app.iris.api

import android.util.Log
import androidx.core.content.ContextCompat
import com.drareria.consumer.IrisApplication
import com.drareria.consumer.R
import com.drareria.consumer.data.model.hpusermanual.HpUserManualResponse
import com.drareria.consumer.data.model.spotify.AccessCodeResponse
import app.iris.main.config.ServerConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface IrisApiService {

    @GET("/headphonesContent")
    fun getHeadphonesContent(): Call<HpUserManualResponse>

    @GET("/verifyAccessCode")
    fun verifyAccessCode(@Query("code") code: String):
            Call<AccessCodeResponse>

    companion object Factory {

        private val TAG = Factory::class.java.name
        private val BACKEND_APP =
            IrisApplication.getApplicationContext().getString(R.string.BACKEND_APP)
        // A getter, so each createService call reads the host configured at that moment.
        private val baseUrl get() = ServerConfig.current.apiHost

        fun createService(bearerToken: String): IrisApiService {

            // BODY level logs request and response bodies.
            val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            }

            val headerInterceptor = Interceptor {
                val request = it.request()
                val headers = request.headers.newBuilder().add(
                    "Authorization",
                    "Bearer $bearerToken"
                ).build()
                val newRequest = request.newBuilder().headers(headers).build()
                // only header names are logged so the token stays out of the log
                Log.d(TAG, "Authorization headers: ${newRequest.headers.names()}")
                it.proceed(newRequest)
            }

            // Application interceptors run in the order added, so the logger sees the request
            // before the Authorization header is added.
            val client = OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(headerInterceptor)
                .build()

            return retrofit2.Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // results on the main thread, as Retrofit does by itself only on Dalvik
                .callbackExecutor(ContextCompat.getMainExecutor(IrisApplication.getApplicationContext()))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(IrisApiService::class.java)
        }
    }
}
