package app.prinovio

import com.talvotix.sdk.network.model.Error

/**
 * Thrown when the Prinovio API returns a Prinovio-specific error.
 */
data class PrinovioErrorThrowable(val error: Error?) : Throwable(
    message = error?.message?.takeIf { it.isNotEmpty() } ?: "prinovio api error (empty message)",
)
