package com.garsatia.core.di.modules

import android.app.Application
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.garsatia.core.location.LocationManager
import com.garsatia.core.location.LocationProvider
import com.garsatia.core.repository.EventTracker
import com.garsatia.core.repository.EventTrackerImpl
import com.garsatia.core.repository.FingerprintRequestImpl
import com.garsatia.core.repository.GarsatiaRequest
import com.garsatia.core.repository.GarsatiaRequestService
import com.garsatia.core.repository.db.AppDatabase
import com.garsatia.core.repository.remote.EndpointClient
import com.garsatia.core.repository.remote.EndpointClientImpl
import com.garsatia.core.util.connectivity.ConnectivityManager
import com.garsatia.core.util.connectivity.ConnectivityProvider
import com.garsatia.core.util.coroutines.CoroutineContextProvider
import com.garsatia.core.util.coroutines.DefaultCoroutineContextProvider
import com.garsatia.core.util.deviceid.DeviceIdWrapper
import com.garsatia.core.util.deviceid.DeviceIdWrapperImpl
import com.garsatia.core.util.fingerprint.FingerprintGenerator
import com.garsatia.core.util.fingerprint.FingerprintGeneratorContract
import com.garsatia.core.util.payload.PayloadGenerator
import com.garsatia.core.util.payload.PayloadGeneratorImpl
import com.garsatia.core.util.permissions.PermissionsManagerContract
import com.garsatia.core.util.permissions.PermissionsManagerImpl
import com.garsatia.core.util.retrofit.RetrofitClient
import com.garsatia.core.util.rng.RandomNumberSource
import com.garsatia.core.util.rng.RandomNumbersGenerator
import com.garsatia.core.util.security.NativeRootCheckerContract
import com.garsatia.core.util.security.RootChecker
import com.garsatia.core.util.security.RootCheckerContract
import com.garsatia.core.util.security.RootCheckerNative
import com.garsatia.core.util.security.SecurityManagerContract
import com.garsatia.core.util.security.SecurityManagerImpl
import com.garsatia.core.util.session.SessionGenerator
import com.garsatia.core.util.session.SessionGeneratorContract
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import kotlin.jvm.JvmStatic

@Module
internal class CoreModule {

    companion object {
        private var coroutineContextProvider: CoroutineContextProvider? = null
        private var preferences: SharedPreferences? = null
        private var fingerprintGenerator: FingerprintGeneratorContract? = null
        private var payloadGenerator: PayloadGenerator? = null
        private var deviceIdWrapper: DeviceIdWrapper? = null
        private var connectivityManager: ConnectivityProvider? = null
        @Named("garsatia fingerprint request")
        private var fingerprintRequest: GarsatiaRequestService? = null
        private var rootCheckerNative: NativeRootCheckerContract? = null
        private var rootChecker: RootCheckerContract? = null
        private var sessionGenerator: SessionGeneratorContract? = null
        private var garsatiaRequest: GarsatiaRequestService? = null
        private var eventTracker: EventTracker? = null
        private var endpointClient: EndpointClient? = null
        private var securityManager: SecurityManagerContract? = null
        private var randomNumbersGenerator: RandomNumberSource? = null

        /**
         * The setters take non-null values, so an override cannot be removed through them, only
         * replaced.
         */
        fun setCoroutineContextProvider(coroutineContextProvider: CoroutineContextProvider) {
            this.coroutineContextProvider = coroutineContextProvider
        }

        fun setPreferences(defaultPreferences: SharedPreferences) {
            this.preferences = defaultPreferences
        }

        fun setFingerprintGenerator(fingerprintGenerator: FingerprintGeneratorContract) {
            this.fingerprintGenerator = fingerprintGenerator
        }

        fun setPayloadGenerator(payloadGenerator: PayloadGenerator) {
            this.payloadGenerator = payloadGenerator
        }

        fun setDeviceIdWrapper(deviceIdWrapper: DeviceIdWrapper) {
            this.deviceIdWrapper = deviceIdWrapper
        }

        fun setConnectivityManager(connectivityManager: ConnectivityProvider) {
            this.connectivityManager = connectivityManager
        }

        fun setFingerprintRequest(fingerprintRequest: GarsatiaRequestService) {
            this.fingerprintRequest = fingerprintRequest
        }

        fun setRootCheckerNative(rootCheckerNative: NativeRootCheckerContract) {
            this.rootCheckerNative = rootCheckerNative
        }

        fun setRootChecker(rootChecker: RootCheckerContract) {
            this.rootChecker = rootChecker
        }

        fun setSessionGenerator(sessionGenerator: SessionGeneratorContract) {
            this.sessionGenerator = sessionGenerator
        }

        fun setGarsatiaRequest(garsatiaRequest: GarsatiaRequestService) {
            this.garsatiaRequest = garsatiaRequest
        }

        fun setEventTracker(eventTracker: EventTracker) {
            this.eventTracker = eventTracker
        }

        fun setEndpointClient(endpointRequestService: EndpointClient) {
            this.endpointClient = endpointRequestService
        }

        fun setSecurityManager(securityManager: SecurityManagerContract) {
            this.securityManager = securityManager
        }

        fun setRandomNumbersGenerator(randomNumbersGenerator: RandomNumberSource) {
            this.randomNumbersGenerator = randomNumbersGenerator
        }

        @JvmStatic
        fun initModule(
            coroutineContextProvider: CoroutineContextProvider,
            eventTracker: EventTracker,
            preferences: SharedPreferences,
            fingerprintGenerator: FingerprintGeneratorContract,
            payloadGenerator: PayloadGenerator,
            deviceIdWrapper: DeviceIdWrapper,
            connectivityManager: ConnectivityProvider,
            fingerprintRequest: GarsatiaRequestService,
            rootCheckerNative: NativeRootCheckerContract,
            rootChecker: RootCheckerContract,
            sessionGenerator: SessionGeneratorContract,
            garsatiaRequest: GarsatiaRequestService,
            endpointClient: EndpointClient,
            securityManager: SecurityManagerContract,
            randomNumbersGenerator: RandomNumberSource,
        ) {
            // Order does not matter here: each call only stores a field and builds nothing.
            setCoroutineContextProvider(coroutineContextProvider)
            setEventTracker(eventTracker)
            setPreferences(preferences)
            setFingerprintGenerator(fingerprintGenerator)
            setPayloadGenerator(payloadGenerator)
            setDeviceIdWrapper(deviceIdWrapper)
            setConnectivityManager(connectivityManager)
            setFingerprintRequest(fingerprintRequest)
            setRootCheckerNative(rootCheckerNative)
            setRootChecker(rootChecker)
            setSessionGenerator(sessionGenerator)
            setGarsatiaRequest(garsatiaRequest)
            setEndpointClient(endpointClient)
            setSecurityManager(securityManager)
            setRandomNumbersGenerator(randomNumbersGenerator)
        }
    }

    @Provides
    @Singleton
    fun randomNumbersGenerator(): RandomNumberSource {
        return randomNumbersGenerator ?: RandomNumbersGenerator()
    }

    @Provides
    @Singleton
    fun coroutineContextProvider(): CoroutineContextProvider {
        return coroutineContextProvider ?: DefaultCoroutineContextProvider()
    }

    @Provides
    @Singleton
    fun nativeCodeRootChecker(): NativeRootCheckerContract {
        return rootCheckerNative ?: RootCheckerNative()
    }

    /**
     * There is no override hook. It always wraps the application context, which outlives any
     * Activity.
     */
    @Provides
    @Singleton
    fun provideLocationManager(
        app: Application,
    ): LocationProvider {
        return LocationManager(app.applicationContext)
    }

    /**
     * Dagger builds randomNumbersGenerator before this body runs, even when a sessionGenerator
     * override leaves it unused.
     */
    @Provides
    @Singleton
    fun provideSessionGenerator(
        randomNumbersGenerator: RandomNumberSource,
    ): SessionGeneratorContract {
        return sessionGenerator ?: SessionGenerator(randomNumbersGenerator)
    }

    @Provides
    @Singleton
    fun payloadGenerator(
        sessionGenerator: SessionGeneratorContract,
    ): PayloadGenerator {
        return payloadGenerator ?: PayloadGeneratorImpl(sessionGenerator)
    }

    @Provides
    @Named("garsatia request")
    fun provideGarsatiaRequest(
        app: Application,
        apiKey: String?,
        endpointService: EndpointClient,
    ): GarsatiaRequestService {
        return garsatiaRequest ?: GarsatiaRequest(app, apiKey, endpointService)
    }

    /**
     * Takes the "garsatia request" binding. Both qualified bindings are GarsatiaRequestService, so
     * the qualifier alone decides which one is injected.
     */
    @Provides
    @Singleton
    fun eventTracker(
        apiKey: String,
        secondaryKey: String?,
        app: Application,
        @Named("garsatia request") garsatiaRequest: GarsatiaRequestService,
    ): EventTracker {
        return eventTracker ?: EventTrackerImpl(apiKey, secondaryKey, app, garsatiaRequest)
    }

    @Provides
    @Singleton
    fun encryptedPreferences(context: Application): SharedPreferences {
        return preferences ?: run {
            // The master key is kept in the Android Keystore under the default alias.
            val keyGenSpec = MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            // Keys are encrypted deterministically with AES256_SIV, so the same key name always
            // maps to the same stored entry and lookups work. Values use AES256_GCM. Changing the
            // file name, alias or schemes leaves data stored earlier unreadable or not found.
            EncryptedSharedPreferences.create(
                context,
                "my_secret_shared_pref_data",
                keyGenSpec,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }
    }

    /**
     * Uses the "app context provider" Application binding rather than the unqualified one. Lazy
     * defers creating the native checker until get() is first called.
     */
    @Provides
    @Singleton
    fun rootChecker(
        @Named("app context provider") appProvider: Application,
        rootCheckerNative: Lazy<NativeRootCheckerContract>,
    ): RootCheckerContract {
        return rootChecker ?: RootChecker(appProvider, rootCheckerNative)
    }

    /**
     * Receives the SharedPreferences binding above, which is the encrypted file unless an override
     * is set.
     */
    @Provides
    @Singleton
    fun securityManager(
        rootChecker: RootCheckerContract,
        preferences: SharedPreferences,
    ): SecurityManagerContract {
        return securityManager ?: SecurityManagerImpl(rootChecker, preferences)
    }

    /**
     * There is no override hook. The singleton scope lets fingerprintGenerator and
     * connectivityManager share one instance within a component.
     */
    @Provides
    @Singleton
    fun permissionsManager(): PermissionsManagerContract {
        return PermissionsManagerImpl()
    }

    /**
     * All seven dependencies are built before this body runs, even when the override is returned
     * instead.
     */
    @Provides
    @Singleton
    fun fingerprintGenerator(
        app: Application,
        eventTracker: EventTracker,
        securityManager: SecurityManagerContract,
        deviceIdWrapper: DeviceIdWrapper,
        permissionsManager: PermissionsManagerContract,
        locationManager: LocationProvider,
        connectivityManager: ConnectivityProvider,
    ): FingerprintGeneratorContract {
        return fingerprintGenerator ?: FingerprintGenerator(
            app,
            eventTracker,
            securityManager,
            deviceIdWrapper,
            permissionsManager,
            locationManager,
            connectivityManager,
        )
    }

    @Provides
    @Singleton
    fun deviceIdWrapper(
        db: AppDatabase,
        eventTracker: EventTracker,
    ): DeviceIdWrapper {
        return deviceIdWrapper ?: DeviceIdWrapperImpl(
            db,
            eventTracker,
        )
    }

    /**
     * ConnectivityManager here is the com.garsatia.core class from the imports, not the Android
     * system service.
     */
    @Provides
    @Singleton
    fun connectivityManager(
        application: Application,
        permissionsManager: PermissionsManagerContract,
    ): ConnectivityProvider {
        return connectivityManager ?: ConnectivityManager(
            application,
            permissionsManager,
        )
    }

    /**
     * Unscoped like provideGarsatiaRequest, so each injection gets a new FingerprintRequestImpl
     * when no override is set.
     */
    @Provides
    @Named("garsatia fingerprint request")
    fun fingerprintRequest(
        app: Application,
        apiKey: String?,
        endpointService: EndpointClient,
    ): GarsatiaRequestService {
        return fingerprintRequest ?: FingerprintRequestImpl(app, apiKey, endpointService)
    }

    /**
     * RetrofitClient comes from NetworkModule's binding.
     */
    @Provides
    @Singleton
    fun endpointClient(
        retrofitClient: RetrofitClient,
    ): EndpointClient {
        return endpointClient ?: EndpointClientImpl(retrofitClient)
    }
}
