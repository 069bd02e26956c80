/*
 * Controls the SDK lifecycle and the transactions created from it. initialize rejects a second
 * call and null config or context, makes sure an SDK app ID exists in shared preferences, gathers
 * device data once and stores the UI customization in a companion field. createTransaction,
 * getWarnings and getSDKVersion all throw until initialize has succeeded. cleanup needs the same
 * context used at initialization and clears the flag, so initialize can then run again.
 */
package com.talrono.judo3ds2.service

import android.content.Context

import com.talrono.judo3ds2.SharedPreferenceHelper
import com.talrono.judo3ds2.requireNotNull
import com.talrono.judo3ds2.validateMessageVersion
import com.talrono.judo3ds2.validateTenByteString
import com.talrono.judo3ds2.customization.UiCustomization
import com.talrono.judo3ds2.exception.SDKAlreadyInitializedException
import com.talrono.judo3ds2.exception.SDKNotInitializedException
import com.talrono.judo3ds2.model.ConfigParameters
import com.talrono.judo3ds2.model.DeviceData
import com.talrono.judo3ds2.model.Warning
import com.talrono.judo3ds2.parameters.DeviceParametersGatheringService
import com.talrono.judo3ds2.parameters.DeviceParametersGatheringServiceImpl
import com.talrono.judo3ds2.security.CertificatePublicKeyProvider
import com.talrono.judo3ds2.security.EncryptionService
import com.talrono.judo3ds2.transaction.Transaction
import com.talrono.judo3ds2.transaction.TransactionImpl

import java.util.Locale

internal class ThreeDS2ServiceImpl : ThreeDS2Service {

    private lateinit var initializedContext: Context
    private var isSDKInitialized: Boolean = false
    private lateinit var deviceData: DeviceData

    /**
     * Internal and mutable so another gathering service can be swapped in; it must be set before
     * initialize, which uses it to fill deviceData.
     */
    internal var parametersGatheringService: DeviceParametersGatheringService =
        DeviceParametersGatheringServiceImpl()

    override fun initialize(
        applicationContext: Context?,
        configParameters: ConfigParameters?,
        locale: Locale?,
        uiCustomization: UiCustomization?
    ) {
        if (isSDKInitialized) {
            throw SDKAlreadyInitializedException()
        }

        // parameters validation
        configParameters.requireNotNull("configParameters")
        initializedContext = applicationContext.requireNotNull("applicationContext")

        // Preloading SDK App ID
        SharedPreferenceHelper(initializedContext).getOrGenerateNewSdkAppId()

        // Device data is gathered only once here, and every transaction created later shares this
        // same snapshot.
        deviceData = parametersGatheringService.retrieveParameters(initializedContext)

        // Stored in the companion object, so it is shared by all instances and the latest
        // initialize call overwrites it.
        ThreeDS2ServiceImpl.uiCustomization = uiCustomization

        // The flag is set last, so if any step above throws, the service stays uninitialized and
        // initialize can be retried.
        isSDKInitialized = true
    }

    override fun createTransaction(directoryServerID: String?, messageVersion: String?): Transaction {
        if (!isSDKInitialized) {
            throw SDKNotInitializedException()
        }

        val directoryServerIDValidated =
            directoryServerID.validateTenByteString("directoryServerID")

        val messageVersionValidated = messageVersion.validateMessageVersion()

        // Each transaction gets a new encryption service, a new preferences helper and a
        // certificate key provider tied to the validated directory server ID.
        return TransactionImpl(
            deviceData,
            messageVersionValidated,
            directoryServerIDValidated,
            EncryptionService(),
            SharedPreferenceHelper(initializedContext),
            CertificatePublicKeyProvider(initializedContext.assets, directoryServerIDValidated)
        )
    }

    override fun getWarnings(): List<Warning> {
        if (!isSDKInitialized) {
            throw SDKNotInitializedException()
        }

        return parametersGatheringService.warnings
    }

    override fun cleanup(applicationContext: Context?) {
        val context = applicationContext.requireNotNull("applicationContext")
        // Contexts are compared with equals, so passing a different context is reported as not
        // initialized and nothing is cleaned up.
        if (!isSDKInitialized || context != initializedContext) {
            throw SDKNotInitializedException()
        }

        parametersGatheringService.cleanUp()

        // The context and device data are kept, but the next initialize overwrites both.
        isSDKInitialized = false
    }

    override fun getSDKVersion(): String {
        if (!isSDKInitialized) {
            throw SDKNotInitializedException()
        }

        return parametersGatheringService.sdkVersion
    }

    companion object {
        var uiCustomization: UiCustomization? = null
    }
}
