package com.garsatia.core.util.stackTraceAnalysis

import com.garsatia.core.repository.ErrorReport

/**
 * Tells where on the current stack a piece of code was called from.
 */
object StackTraceAnalysis {
    /**
     * The first frame whose class name holds [filter], passing over the error reporting itself (this
     * object, [ErrorReport] and its subclasses), as `class.method(file:line)`; null when there is none.
     */
    fun getLocation(filter: String): String? =
        Thread.currentThread().stackTrace
            .firstOrNull { it.className.contains(filter) && !isErrorReporting(it.className) }
            ?.let { "${it.className}.${it.methodName}(${it.fileName}:${it.lineNumber})" }

    private fun isErrorReporting(className: String): Boolean =
        className == StackTraceAnalysis::class.java.name || runCatching {
            ErrorReport::class.java.isAssignableFrom(Class.forName(className, false, javaClass.classLoader))
        }.getOrDefault(false)
}
