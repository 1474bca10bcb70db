/*
 * Uncaught-exception handler that reads the runtime's memory figures and then passes the thread
 * and exception on to the handler it wraps, if one was given.
 */
package com.weldetor.Utils

class CrashlyticsHandler(val defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    val runtime: Runtime  by lazy {
        Runtime.getRuntime()
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        val maxMemory = runtime.maxMemory()
        val allocated = runtime.freeMemory()
        val totalAvailable = runtime.totalMemory()
        defaultUncaughtExceptionHandler?.uncaughtException(thread, ex)
    }
}
