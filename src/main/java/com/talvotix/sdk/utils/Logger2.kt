/*
 * Writes SDK messages to Logcat: log at debug level and logError at error level. Each tag holds
 * the SDK name and the name of the calling thread. Every call, Debug included, writes nothing
 * while enabled is false.
 */
package com.talvotix.sdk.utils

import android.util.Log

/**
 * Internal logger
 */
internal object Logger2 {

    val instance: Logger2 get() = this

    /**
     * Starts true, so messages are written until setEnabled(false) is called.
     */
    private var enabled = true

    private fun buildTag(): String = "[Talvotix][${Thread.currentThread().name}]"

    val isEnabled: Boolean
        get() = enabled

    fun setEnabled(enabled: Boolean) {
        Logger2.enabled = enabled
    }

    fun log(message: String) {
        if (!enabled) {
            return
        }
        Log.d(buildTag(), message)
    }

    /**
     * Detailed messages of the campaign and offer logic, written like the others.
     */
    object Debug {
        fun log(message: String) = Logger2.log(message)
    }

    fun logError(message: String, error: Throwable? = null) {
        if (!enabled) {
            return
        }
        if (error != null) {
            Log.e(buildTag(), message, error)
        } else {
            Log.e(buildTag(), message)
        }
    }
}
