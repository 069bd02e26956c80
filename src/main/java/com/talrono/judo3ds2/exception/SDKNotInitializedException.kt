package com.talrono.judo3ds2.exception

/**
 * Thrown by a call that needs the SDK initialized when it is not.
 */
class SDKNotInitializedException : RuntimeException("The 3DS SDK is not initialized")
