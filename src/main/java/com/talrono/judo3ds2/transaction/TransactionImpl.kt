package com.talrono.judo3ds2.transaction

import com.talrono.judo3ds2.SharedPreferenceHelper
import com.talrono.judo3ds2.model.DeviceData
import com.talrono.judo3ds2.security.CertificatePublicKeyProvider
import com.talrono.judo3ds2.security.EncryptionService

/**
 * A transaction over the device data gathered at initialize, for one directory server and
 * message version.
 */
internal class TransactionImpl(
    val deviceData: DeviceData,
    val messageVersion: String,
    val directoryServerID: String,
    private val encryptionService: EncryptionService,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val certificatePublicKeyProvider: CertificatePublicKeyProvider
) : Transaction
