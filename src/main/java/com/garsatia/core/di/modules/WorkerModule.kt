/*
 * Supplies networking and coroutine dependencies: interceptors, an OkHttp client, a
 * Retrofit-backed provider, the fingerprint endpoint client and a coroutine context provider.
 * initModule stores preset instances in companion state that every WorkerModule instance shares.
 * Each provide or get method returns the preset when one is set and otherwise builds a fresh
 * default without storing it. Typically the interceptors feed provideOkHttpClient, that client
 * feeds provideRetrofitClient, and its result feeds provideEndpointClient.
 */
package com.garsatia.core.di.modules

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.garsatia.core.repository.remote.FingerprintService
import com.garsatia.core.repository.remote.RemoteEventsService
import com.garsatia.core.util.coroutines.CoroutineContextProvider
import com.garsatia.core.util.coroutines.DispatcherHolder
import com.garsatia.core.util.networkingInterceptors.HandshakeLoggingInterceptor
import com.garsatia.core.util.networkingInterceptors.HeaderInterceptor
import com.garsatia.core.util.retrofit.RetrofitClientImpl
import com.garsatia.core.util.retrofit.RetrofitProvider
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class WorkerModule {
	companion object {
		/**
		 * These presets stay null until initModule runs; while null, each accessor builds a new
		 * default on every call.
		 */
		private var headerInterceptor: HeaderInterceptor? = null
		private var okHttpClient: OkHttpClient? = null
		private var retrofitClient: RetrofitProvider? = null
		private var endpointClient: FingerprintService? = null
		private var handshakeInterceptor : HandshakeLoggingInterceptor? = null
		private var coroutineContextProvider : CoroutineContextProvider? = null

		private fun setCoroutineContextProvider(coroutineContextProvider: CoroutineContextProvider) {
			this.coroutineContextProvider = coroutineContextProvider
		}

		private fun setHeaderInterceptor(interceptor: HeaderInterceptor) {
			headerInterceptor = interceptor
		}

		private fun setHandshakeInterceptor(handshakeInterceptor: HandshakeLoggingInterceptor) {
			this.handshakeInterceptor = handshakeInterceptor
		}

		private fun setOkHttpClient(okHttpClient: OkHttpClient) {
			this.okHttpClient = okHttpClient
		}

		private fun setRetrofitClient(retrofitClient: RetrofitProvider) {
			this.retrofitClient = retrofitClient
		}

		private fun setEndpointClient(endpointClient: FingerprintService) {
			this.endpointClient = endpointClient
		}

		@JvmStatic
		fun initModule(
			coroutineContextProvider: CoroutineContextProvider,
			headerInterceptor: HeaderInterceptor,
			handshakeInterceptor: HandshakeLoggingInterceptor,
			okHttpClient: OkHttpClient,
			retrofit: RetrofitProvider,
			endpointClient: FingerprintService) {

			setCoroutineContextProvider(coroutineContextProvider)
			setHeaderInterceptor(headerInterceptor)
			setHandshakeInterceptor(handshakeInterceptor)
			setOkHttpClient(okHttpClient)
			setRetrofitClient(retrofit)
			setEndpointClient(endpointClient)
		}

		/**
		 * When decoding, unknown keys are ignored, lenient input is accepted and invalid values
		 * are coerced to defaults. When encoding, default values are written and null properties
		 * are left out.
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

	fun getHandshakeInterceptor(): Interceptor {
		return handshakeInterceptor ?: HandshakeLoggingInterceptor()
	}

	fun getHeaderInterceptor(): Interceptor {
		return headerInterceptor ?: HeaderInterceptor()
	}

	fun provideEndpointClient(
		retrofitClient: RetrofitProvider
	) : FingerprintService {
		return endpointClient ?: RemoteEventsService(retrofitClient)
	}

	fun provideCoroutineContextProvider(): CoroutineContextProvider {
		return coroutineContextProvider ?: DispatcherHolder()
	}

	/**
	 * The header interceptor is added first, so it runs before the handshake interceptor on each
	 * request. Either one may be null and is then skipped. Read and connect timeouts are both 10
	 * seconds.
	 */
	fun provideOkHttpClient(
		headerInterceptor: Interceptor?,
		handshakeInterceptor: Interceptor?
	): OkHttpClient {
		return okHttpClient ?: OkHttpClient.Builder().apply {
			headerInterceptor?.let { addInterceptor(it) }
			handshakeInterceptor?.let { addInterceptor(it) }
			readTimeout(10, TimeUnit.SECONDS)
			connectTimeout(10, TimeUnit.SECONDS)
		}.build()
	}

	fun provideRetrofitClient(okHttpClient: OkHttpClient, apiKey: String): RetrofitProvider {
		// A base URL taken from the system property named by NetworkModule.BASE_URL_PROPERTY wins
		// over one derived from the API key.
		return retrofitClient ?:
			RetrofitClientImpl(
				Retrofit.Builder()
					.baseUrl(System.getProperty(NetworkModule.BASE_URL_PROPERTY) ?: buildBaseUrl(apiKey))
					.addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
					.client(okHttpClient)
					.build()
			)
	}

	private fun buildBaseUrl(publicApiKey: String): String {
		val baseUrl = "https://live.garsatia.click/v2/"
		if (!publicApiKey.startsWith("publishable_key_")) return baseUrl
		// The second-to-last part of a publishable key names its cluster host.
		val clusterParts = publicApiKey.substring("publishable_key_".length).split("_")
		// If the key's suffix is "eu_abc", the parts are [eu, abc] and the cluster is "eu". With a
		// single part the index is -1, so getOrNull gives null.
		val cluster = clusterParts.getOrNull(clusterParts.size - 2)
		// Keys with no cluster part, or whose cluster is test or live, keep the default host.
		if (clusterParts.size < 2 || cluster == "test" || cluster == "live" || cluster == null) return baseUrl
		val encodedCluster =  URLEncoder.encode(cluster, "UTF-8")
		return  "https://$encodedCluster.garsatia.click/v2/"
	}
}
