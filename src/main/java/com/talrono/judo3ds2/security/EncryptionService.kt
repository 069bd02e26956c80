package com.talrono.judo3ds2.security

/**
 * Encrypts the device data of a transaction.
 */
internal class EncryptionService
