package com.garsatia.core.util.stackTraceAnalysis

/**
 * Tells where on the current stack a piece of code was called from.
 */
object StackTraceAnalysis {
    /**
     * The first frame, below this one, whose class name holds [filter], as
     * `class.method(file:line)`; null when there is none.
     */
    fun getLocation(filter: String): String? =
        Thread.currentThread().stackTrace
            .firstOrNull { it.className.contains(filter) && it.className != StackTraceAnalysis::class.java.name }
            ?.let { "${it.className}.${it.methodName}(${it.fileName}:${it.lineNumber})" }
}
