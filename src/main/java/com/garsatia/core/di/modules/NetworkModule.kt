/*
 * Builds the HTTP stack under CoreModule's FingerprintService. A 40 MB disk cache and two
 * interceptors feed one OkHttpClient, which Retrofit wraps with a kotlinx JSON converter. The base
 * URL comes from a system property or is derived from the API key, and the result is handed out as
 * a RetrofitProvider.
 */
package com.garsatia.core.di.modules

import android.app.Application
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.garsatia.core.util.networkingInterceptors.HandshakeLoggingInterceptor
import com.garsatia.core.util.networkingInterceptors.HeaderInterceptor
import com.garsatia.core.util.retrofit.RetrofitClientImpl
import com.garsatia.core.util.retrofit.RetrofitProvider
import dagger.Module
import dagger.Provides
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
internal class NetworkModule {

    companion object {
        /**
         * A system property that, when set, replaces the base URL the API key gives, so that a
         * host can point the SDK at another server.
         */
        const val BASE_URL_PROPERTY = "garsatia.baseUrl"

        /**
         * Decoding is lenient and skips unknown keys; coerceInputValues uses a property's default
         * when the input holds null for a non-null field or an unknown enum value. On encoding,
         * null properties are omitted and defaults are written.
         */
        private val json = Json {
            isLenient = true
            ignoreUnknownKeys = true
            allowStructuredMapKeys = true
            prettyPrint = true
            coerceInputValues = true
            explicitNulls = false
            encodeDefaults = true
        }
    }

    /**
     *
     * Default response caching directory and size. No need to handle any errors due to caching
     *
     * @return new Cache instance that is shared across the whole app
     */
    @Provides
    @Singleton
    fun provideCache(application: Application): Cache {
        val cacheDir = application.cacheDir
        // 40 × 1024 × 1024 = 41,943,040 bytes.
        val size: Long = (40 * 1024 * 1024) // 40 MB
        return Cache(cacheDir, size)
    }

    @Provides
    @Named("header interceptor")
    fun provideHeaderInterceptor(): Interceptor {
        return HeaderInterceptor()
    }

    @Provides
    @Named("network interceptor")
    fun provideNetworkInterceptor(): Interceptor {
        return HandshakeLoggingInterceptor()
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        application: Application,
        cache: Cache?,
        @Named("header interceptor") firstInterceptor: Interceptor?,
        @Named("network interceptor") secondInterceptor: Interceptor?,
    ): OkHttpClient {
        // Both interceptors are added with addInterceptor, so they run as application interceptors
        // in this order, headers first; a null one is skipped.
        return OkHttpClient.Builder().apply {
            firstInterceptor?.let {
                addInterceptor(it) // Headers
            }
            secondInterceptor?.let {
                addInterceptor(it) // Network
            }
            cache(cache)
            // Read and connect each time out after 10 seconds; other timeouts keep OkHttp's
            // defaults.
            readTimeout(10, TimeUnit.SECONDS)
            connectTimeout(10, TimeUnit.SECONDS)
        }.build()
    }

    @Provides
    @Singleton
    fun provideRetrofitClient(
        okHttpClient: OkHttpClient,
        apiKey: String,
    ): RetrofitProvider {
        val contentType = "application/json".toMediaType()
        // The system property, when present, wins over the key-derived URL; both built URLs end in
        // a slash, as Retrofit requires of a base URL.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: buildBaseUrl(apiKey))
            .addConverterFactory(
                json.asConverterFactory(contentType),
            )
            .client(okHttpClient)
            .build()
        return RetrofitClientImpl(retrofit)
    }

    /**
     * Strips the 16-character prefix, splits the rest on underscores and uses the second-to-last
     * part as a subdomain unless it is "test" or "live". For "publishable_key_abc_eu_123" the
     * parts are [abc, eu, 123], giving eu. "abc_test_123", a single part such as "abc" (index -1,
     * so null), or a key without the prefix all fall back to the live host.
     */
    fun buildBaseUrl(apiKey: String): String {
        if (apiKey.startsWith("publishable_key_")) {
            val realApiKey = apiKey.substring(16)
            val keyParts = realApiKey.split("_")
            val additionalEndpoint = keyParts.getOrNull(keyParts.size - 2)
            if (keyParts.size >= 2 &&
                additionalEndpoint != "test" &&
                additionalEndpoint != "live" &&
                additionalEndpoint != null
            ) {
                val encodedString = URLEncoder.encode(additionalEndpoint, "UTF-8")
                return "https://$encodedString.garsatia.click/v2/"
            }
        }
        return "https://live.garsatia.click/v2/"
    }
}
