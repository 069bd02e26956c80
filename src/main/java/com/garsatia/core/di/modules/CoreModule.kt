/*
 * Supplies the core SDK's Dagger bindings, where each provider returns the instance stored in the
 * companion when one was set and otherwise builds a default from its injected dependencies. The
 * overrides are static, so every CoreModule shares them, and they must be set through initModule
 * or the setters before the component first requests a binding. A @Singleton binding that already
 * exists keeps its instance after a later setter call. Dependencies chain from RetrofitProvider to
 * FingerprintService, then to the request services and EventTracker, and on to DeviceIdWrapper and
 * FingerprintGenerator, while RootChecker feeds SecurityManager.
 */
package com.garsatia.core.di.modules

import android.app.Application
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.garsatia.core.location.LocationManager
import com.garsatia.core.location.LocationProvider
import com.garsatia.core.repository.EventTracker
import com.garsatia.core.repository.EventTrackerImpl
import com.garsatia.core.repository.GarsatiaRequest
import com.garsatia.core.repository.GarsatiaRequestService
import com.garsatia.core.repository.SendFingerprintRequest
import com.garsatia.core.repository.db.AppDatabase
import com.garsatia.core.repository.remote.FingerprintService
import com.garsatia.core.repository.remote.RemoteEventsService
import com.garsatia.core.util.connectivity.ConnectivityManager
import com.garsatia.core.util.connectivity.NetworkTransportProvider
import com.garsatia.core.util.coroutines.CoroutineContextProvider
import com.garsatia.core.util.coroutines.DispatcherHolder
import com.garsatia.core.util.deviceid.DeviceIdWrapper
import com.garsatia.core.util.deviceid.DeviceIdWrapperImpl
import com.garsatia.core.util.fingerprint.FingerprintGenerator
import com.garsatia.core.util.fingerprint.FingerprintGeneratorContract
import com.garsatia.core.util.payload.PayloadFactory
import com.garsatia.core.util.payload.PayloadGenerator
import com.garsatia.core.util.permissions.PermissionChecker
import com.garsatia.core.util.permissions.PermissionsManagerImpl
import com.garsatia.core.util.retrofit.RetrofitProvider
import com.garsatia.core.util.rng.RandomNumbersGenerator
import com.garsatia.core.util.security.InstallerVerifier
import com.garsatia.core.util.security.RootChecker
import com.garsatia.core.util.security.RootCheckerNative
import com.garsatia.core.util.security.SecurityHelper
import com.garsatia.core.util.security.SecurityManager
import com.garsatia.core.util.session.Session
import com.garsatia.core.util.session.SessionGenerator
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import kotlin.jvm.JvmStatic

@Module
internal class CoreModule {

    /**
     * Optional overrides, one per replaceable binding; null means the matching provider builds its
     * default. Neither the location manager nor the permissions manager has a field here.
     */
    companion object {
        private var coroutineContextProvider: CoroutineContextProvider? = null
        private var preferences: SharedPreferences? = null
        private var fingerprintGenerator: FingerprintGeneratorContract? = null
        private var payloadGenerator: PayloadGenerator? = null
        private var deviceIdWrapper: DeviceIdWrapper? = null
        private var connectivityManager: NetworkTransportProvider? = null
        @Named("garsatia fingerprint request")
        private var fingerprintRequest: GarsatiaRequestService? = null
        private var rootCheckerNative: SecurityHelper? = null
        private var rootChecker: RootChecker? = null
        private var sessionGenerator: Session? = null
        private var garsatiaRequest: GarsatiaRequestService? = null
        private var eventTracker: EventTracker? = null
        private var endpointClient: FingerprintService? = null
        private var securityManager: SecurityManager? = null
        private var randomNumbersGenerator: RandomNumbersGenerator? = null

        /**
         * Each setter only stores its argument, so it has no effect on a scoped binding the
         * component has already created.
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

        fun setConnectivityManager(connectivityManager: NetworkTransportProvider) {
            this.connectivityManager = connectivityManager
        }

        fun setFingerprintRequest(fingerprintRequest: GarsatiaRequestService) {
            this.fingerprintRequest = fingerprintRequest
        }

        fun setRootCheckerNative(rootCheckerNative: SecurityHelper) {
            this.rootCheckerNative = rootCheckerNative
        }

        fun setRootChecker(rootChecker: RootChecker) {
            this.rootChecker = rootChecker
        }

        fun setSessionGenerator(sessionGenerator: Session) {
            this.sessionGenerator = sessionGenerator
        }

        fun setGarsatiaRequest(garsatiaRequest: GarsatiaRequestService) {
            this.garsatiaRequest = garsatiaRequest
        }

        fun setEventTracker(eventTracker: EventTracker) {
            this.eventTracker = eventTracker
        }

        fun setEndpointClient(endpointRequestService: FingerprintService) {
            this.endpointClient = endpointRequestService
        }

        fun setSecurityManager(securityManager: SecurityManager) {
            this.securityManager = securityManager
        }

        fun setRandomNumbersGenerator(randomNumbersGenerator: RandomNumbersGenerator) {
            this.randomNumbersGenerator = randomNumbersGenerator
        }

        /**
         * Stores all fifteen overrides in one call, so every provider below that has a field
         * returns the given object instead of a default. fingerprintRequest and garsatiaRequest
         * share a type, so swapping those two arguments still compiles but hands each request
         * service to the other's injection points.
         */
        @JvmStatic
        fun initModule(
            coroutineContextProvider: CoroutineContextProvider,
            eventTracker: EventTracker,
            preferences: SharedPreferences,
            fingerprintGenerator: FingerprintGeneratorContract,
            payloadGenerator: PayloadGenerator,
            deviceIdWrapper: DeviceIdWrapper,
            connectivityManager: NetworkTransportProvider,
            fingerprintRequest: GarsatiaRequestService,
            rootCheckerNative: SecurityHelper,
            rootChecker: RootChecker,
            sessionGenerator: Session,
            garsatiaRequest: GarsatiaRequestService,
            endpointClient: FingerprintService,
            securityManager: SecurityManager,
            randomNumbersGenerator: RandomNumbersGenerator,
        ) {
            // The setters write separate fields and read nothing, so their order here does not
            // matter.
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

    /**
     * One generator per component, which the default session generator below receives.
     */
    @Provides
    @Singleton
    fun randomNumbersGenerator(): RandomNumbersGenerator {
        return randomNumbersGenerator ?: RandomNumbersGenerator()
    }

    @Provides
    @Singleton
    fun coroutineContextProvider(): CoroutineContextProvider {
        return coroutineContextProvider ?: DispatcherHolder()
    }

    @Provides
    @Singleton
    fun nativeCodeRootChecker(): SecurityHelper {
        return rootCheckerNative ?: RootCheckerNative()
    }

    /**
     * No override field exists for this binding, so a LocationManager is always built, once per
     * component.
     */
    @Provides
    @Singleton
    fun provideLocationManager(
        app: Application,
    ): LocationProvider {
        return LocationManager(app.applicationContext)
    }

    /**
     * The injected RandomNumbersGenerator may itself be an override; an overriding Session ignores
     * it.
     */
    @Provides
    @Singleton
    fun provideSessionGenerator(
        randomNumbersGenerator: RandomNumbersGenerator,
    ): Session {
        return sessionGenerator ?: SessionGenerator(randomNumbersGenerator)
    }

    /**
     * PayloadFactory depends on the Session binding, so replacing the session generator also
     * changes what the default payload factory uses.
     */
    @Provides
    @Singleton
    fun payloadGenerator(
        sessionGenerator: Session,
    ): PayloadGenerator {
        return payloadGenerator ?: PayloadFactory(sessionGenerator)
    }

    /**
     * Not scoped: without an override each injection point gets a new GarsatiaRequest, while with
     * one every point shares that single object. Because it is unscoped, the override is read on
     * every call, so a setter called later still affects injections made after it.
     */
    @Provides
    @Named("garsatia request")
    fun provideGarsatiaRequest(
        app: Application,
        apiKey: String?,
        endpointService: FingerprintService,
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
        // Takes a non-null apiKey, while the request providers accept a nullable one; secondaryKey
        // may be null.
        return eventTracker ?: EventTrackerImpl(apiKey, secondaryKey, app, garsatiaRequest)
    }

    @Provides
    @Singleton
    fun encryptedPreferences(context: Application): SharedPreferences {
        // With no override, this builds a master key under the default alias with the AES256-GCM
        // scheme, which the security-crypto library keeps in the Android Keystore. It then opens
        // the preferences file with deterministic AES256-SIV for key names, so a given key always
        // maps to the same stored name, and AES256-GCM for values. The file name is fixed, so
        // values written in one launch can be read in the next, and renaming it would leave
        // earlier data unreachable.
        return preferences ?: run {
            val masterKey = MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            EncryptedSharedPreferences.create(
                context,
                "my_secret_shared_pref_data",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }
    }

    /**
     * The Application here comes from the "app context provider" qualifier, a separate binding
     * from the unqualified Application used elsewhere in this module. The native checker is passed
     * as a Dagger Lazy, so it is only created when RootChecker first calls get() on it.
     */
    @Provides
    @Singleton
    fun rootChecker(
        @Named("app context provider") app: Application,
        rootCheckerNative: Lazy<SecurityHelper>,
    ): RootChecker {
        return rootChecker ?: RootChecker(app, rootCheckerNative)
    }

    @Provides
    @Singleton
    fun securityManager(
        rootChecker: RootChecker,
        preferences: SharedPreferences,
    ): SecurityManager {
        // The default InstallerVerifier shares the same encrypted preferences singleton as the
        // rest of the component.
        return securityManager ?: InstallerVerifier(rootChecker, preferences)
    }

    @Provides
    @Singleton
    fun permissionsManager(): PermissionChecker {
        // Has no override field, so this always returns a PermissionsManagerImpl; both the
        // fingerprint generator and the connectivity manager receive it.
        return PermissionsManagerImpl()
    }

    @Provides
    @Singleton
    fun fingerprintGenerator(
        app: Application,
        eventTracker: EventTracker,
        securityManager: SecurityManager,
        deviceIdWrapper: DeviceIdWrapper,
        permissionsManager: PermissionChecker,
        locationManager: LocationProvider,
        connectivityManager: NetworkTransportProvider,
    ): FingerprintGeneratorContract {
        // The default generator draws on seven bindings, each of which can be replaced through its
        // own override without replacing the generator. Dagger still resolves all seven parameters
        // even when an override makes this return without using them.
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
        // AppDatabase is not provided by this module, so the component takes it from another
        // binding.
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
        permissionsManager: PermissionChecker,
    ): NetworkTransportProvider {
        return connectivityManager ?: ConnectivityManager(
            application,
            permissionsManager,
        )
    }

    /**
     * Unscoped like provideGarsatiaRequest, so each injection gets a new SendFingerprintRequest
     * when no override is set.
     */
    @Provides
    @Named("garsatia fingerprint request")
    fun fingerprintRequest(
        app: Application,
        apiKey: String?,
        endpointService: FingerprintService,
    ): GarsatiaRequestService {
        return fingerprintRequest ?: SendFingerprintRequest(app, apiKey, endpointService)
    }

    /**
     * RetrofitProvider comes from NetworkModule's binding.
     */
    @Provides
    @Singleton
    fun endpointClient(
        retrofitClient: RetrofitProvider,
    ): FingerprintService {
        // This single FingerprintService is passed to both request providers, so GarsatiaRequest
        // and SendFingerprintRequest share it.
        return endpointClient ?: RemoteEventsService(retrofitClient)
    }
}
