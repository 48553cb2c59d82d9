/*
 * Closed set of ad failure reasons, each carrying a message. fromThrowable maps a TimeoutException
 * to InternalTimeout and wraps any other throwable's message in InternalUnknown.
 */
package com.obnenor.advertizer.common

import java.util.concurrent.TimeoutException

sealed class AdsError(val message: String) {

    object NoFill : AdsError("No Fill")
    object NoNetwork : AdsError("No Network")
    object NetworkError : AdsError("Network Error")
    object NetworkTimeout : AdsError("Network Timeout")
    object AdLoadFailed : AdsError("Ad Load Failed")
    object FullscreenAdAlreadyShowing : AdsError("Fullscreen Ad Already Showing")
    object FullscreenAdNotReady : AdsError("Fullscreen Ad Not Ready")
    object NoActivity : AdsError("No Activity")
    object DontKeepActivitiesEnabled : AdsError("Dont Keep Activities Enabled")
    object Unspecified : AdsError("Unspecified")
    /**
     * The message is the code itself, e.g. Unknown(-1) gives "-1".
     */
    data class Unknown(val errorCode: Int) : AdsError("$errorCode")

    // Internal Errors
    object InternalTimeout : AdsError("Internal Timeout")
    /**
     * A null cause falls back to the message "Internal Unknown".
     */
    data class InternalUnknown(val errorCause: String?) : AdsError(errorCause ?: "Internal Unknown")

    companion object {

        /**
         * Only the throwable's message is kept; its type and stack are dropped.
         */
        fun fromThrowable(throwable: Throwable): AdsError = when(throwable) {
            is TimeoutException -> InternalTimeout
            else -> InternalUnknown(throwable.message)
        }

    }

}
