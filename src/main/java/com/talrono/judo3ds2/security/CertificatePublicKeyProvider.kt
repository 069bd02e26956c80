package com.talrono.judo3ds2.security

import android.content.res.AssetManager

/**
 * Gives the public key of a directory server's certificate, read from the assets.
 */
internal class CertificatePublicKeyProvider(
    private val assets: AssetManager,
    private val directoryServerID: String
)
