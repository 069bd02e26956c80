package com.talrono.judo3ds2

/**
 * Protocol versions covered by SDK_REFERENCE_NUMBER (020200).
 */
private val SUPPORTED_MESSAGE_VERSIONS = setOf("2.1.0", "2.2.0")

internal fun <T : Any> T?.requireNotNull(name: String): T =
    this ?: throw IllegalArgumentException("$name must not be null")

/**
 * The value, when it is ten bytes long in UTF-8.
 */
internal fun String?.validateTenByteString(name: String): String =
    requireNotNull(name).also {
        require(it.toByteArray(Charsets.UTF_8).size == 10) { "$name must be 10 bytes long" }
    }

/**
 * The message version, when the SDK supports it.
 */
internal fun String?.validateMessageVersion(): String =
    requireNotNull("messageVersion").also {
        require(it in SUPPORTED_MESSAGE_VERSIONS) { "messageVersion $it is not supported" }
    }
