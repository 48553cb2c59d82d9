/*
 * Unchecked exception whose message and cause both default to null.
 */
package com.talvotix.sdk.state.model

class SyncStateException(message: String? = null, cause: Throwable? = null) :
    RuntimeException(message, cause)
