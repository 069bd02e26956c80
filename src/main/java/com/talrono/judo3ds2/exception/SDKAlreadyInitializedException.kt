package com.talrono.judo3ds2.exception

/**
 * Thrown by initialize when the SDK is already initialized.
 */
class SDKAlreadyInitializedException : RuntimeException("The 3DS SDK is already initialized")
