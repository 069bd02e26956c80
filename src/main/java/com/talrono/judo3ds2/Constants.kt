/*
 * Shared string constants: error messages for algorithm, RSA, EC, JWE, JWS and ACS failures and
 * for an empty or undecryptable CRes, a fixed SDK reference number, the single-letter Y and N
 * flags, directory server IDs for card schemes and test servers, certificate key IDs, and counter
 * messages.
 */
package com.talrono.judo3ds2

const val UNSUPPORTED_ALGORITHM = "Unsupported algorithm"
const val ENCRYPTION_OR_DECRYPTION_FAILED = "Encryption/Decryption failed"
const val RSA_ENCRYPTION_FAILED = "RSA encryption failed"
const val EC_ENCRYPTION_FAILED = "EC encryption failed"
const val JWE_PARSING_FAILED = "JWE parsing failed"
const val JWS_PARSING_FAILED = "JWS parsing failed"
const val JWS_VALIDATION_FAILED = "JWS validation failed."
const val ACS_ERROR_MESSAGE = "ACS communication failed"
const val CRES_EMPTY = "CRes is empty"
const val CRES_DECRYPTION_FAILED = "CRes decryption failed"
const val SDK_REFERENCE_NUMBER = "3DS_LOA_SDK_ALPL_020200_00454"
const val YES_INDICATOR = "Y"
const val NO_INDICATOR = "N"

const val TEST_RSA_DIRECTORY_SERVER_ID = "F000000000"
const val FABRICK_TEST_RSA_DIRECTORY_SERVER_ID = "F121535344"
const val TEST_EC_DIRECTORY_SERVER_ID = "F000000001"
const val UL_TEST_RSA_DIRECTORY_SERVER_ID = "F055545342"
const val UL_TEST_EC_DIRECTORY_SERVER_ID = "F155545342"
const val VISA_DIRECTORY_SERVER_ID = "A000000003"
const val AMEX_DIRECTORY_SERVER_ID = "A000000025"
const val MASTERCARD_DIRECTORY_SERVER_ID = "A000000004"

const val MASTERCARD_CERT_KEY_ID = "116f90eee124062e2ca9c8efeb54802c34d963a0"
const val VISA_CERT_KEY_ID = "747da056-476c-4296-a7c4-7e853e235ef0"

/**
 * Message texts named for the SDKCounterStoA and SDKCounterAtoS values reaching zero.
 */
const val SDK_COUNTER_S_TO_A_ZERO = "SDKCounterStoA zero"
const val SDK_COUNTER_A_TO_S_ZERO = "SDKCounterAtoS zero"
