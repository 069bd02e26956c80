/*
 * Contract for generating session ids; the format is up to the implementation.
 */
package com.garsatia.core.util.session

interface Session {
    fun generateSessionId(): String
}
