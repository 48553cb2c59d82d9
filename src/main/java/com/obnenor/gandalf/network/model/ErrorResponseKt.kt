/*
 * Error code 3 means an invalid token, and a null error yields false.
 */
@file:JvmName("ErrorResponseKt")

package com.obnenor.gandalf.network.model

internal val ErrorResponse.invalidTokenError: Boolean
    get() = (this.error?.code == 3)
